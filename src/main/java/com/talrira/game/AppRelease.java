/*
 * Offers the player a dialog promoting another app. The candidates are fetched over HTTP and
 * filtered against a persisted, comma-separated list of package ids not to offer again. execute
 * loads that ignore list and any release info cached by an earlier run. A complete cached entry is
 * shown at once and the cache is cleared. Otherwise InfoLoader downloads candidate entries in the
 * background, skips ignored and installed packages, and picks one whose icon downloads. It then
 * either shows that entry or, when mCanShowDialog is false, saves it for a later execute. All
 * state lives in one SharedPreferences file plus an icon file in app storage.
 */
package com.talrira.game;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrira.wuyahgoajf.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class AppRelease {
	/**
	 * Name of the SharedPreferences file that holds the "ignore" list and the cached entry fields
	 * keyed below.
	 */
	static final String APPRELEASE_DATAFILE = "ignored_appreleases";
	static final String APPRELEASE_TITLE_ID = "app_title";
	static final String APPRELEASE_APPNAME_ID = "app_name";
	static final String APPRELEASE_DESCRIPTION_ID = "app_desc";
	static final String APPRELEASE_PACKAGE_ID = "app_package_id";
	
	AdManager mAdManager;	
	/**
	 * When false, a downloaded entry is saved to disk instead of shown, so execute can show it on
	 * a later run.
	 */
	boolean mCanShowDialog = true;
	/**
	 * The entry InfoLoader picked. downloadIcon reads its icon URL from here, so this field must
	 * be assigned before that call.
	 */
	AppInfo mShowInfo = null;
	Dialog mAppDlg = null;
	InfoLoader mLoader = null;
	/**
	 * Comma-separated package ids never to offer, such as "a.b,c.d". The Never button appends to
	 * it, and so does InfoLoader for installed apps.
	 */
	String mIgnoreList = "";
	
	class AppInfo {
		String mTitle = null;
		String mAppname = null;
		String mDesc = null;
		String mPackageId = null;
		String mIconURL = null;
		Drawable mIcon = null;
		
		/**
		 * An entry needs every text field plus either an icon URL (fresh from the server) or a
		 * decoded icon (restored from disk).
		 */
		boolean isValid() {
			return 		(mTitle != null) && (mAppname != null) && 
						(mDesc != null) && (mPackageId != null) &&
						((mIconURL != null) || (mIcon != null));
		}
		
		/**
		 * Restores the entry written by save. It returns true only if all text fields are present
		 * and the icon file decodes, because no icon URL is stored to fetch the icon again.
		 */
		boolean load(SharedPreferences pref) {					            
			mTitle = pref.getString(APPRELEASE_TITLE_ID, null);
			mAppname = pref.getString(APPRELEASE_APPNAME_ID, null);
			mDesc = pref.getString(APPRELEASE_DESCRIPTION_ID, null);
			mPackageId = pref.getString(APPRELEASE_PACKAGE_ID, null);
			
			try {			
				FileInputStream ins = AdManager.getMainActivity().openFileInput("release_icon.png");
				mIcon = Drawable.createFromStream(ins, "src");
				ins.close();
				
				if (this.isValid() && (mIcon != null)) {
					return true;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				}
				
			return false;
		}
		
		boolean downloadIcon() {
			try {		
	            // Reads the URL through mShowInfo rather than from this entry. InfoLoader sets
	            // mShowInfo to this same entry just before calling.
	            URL iconURL = new URL(mShowInfo.mIconURL);
	            InputStream is = (InputStream) iconURL.getContent();
	            mIcon = Drawable.createFromStream(is, "src");	            
	            is.close();
	            return true;
			}
			catch (MalformedURLException e) {
				e.printStackTrace();					
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			return false;
		}

		/**
		 * Writes the icon as a PNG file and the text fields to preferences. Nothing is saved when
		 * there is no icon, and any failure is printed and swallowed, possibly after the file was
		 * already written.
		 */
		void save(SharedPreferences pref) {
			if (mIcon != null) {
				try {
					Bitmap bm = Utils.drawableToBitmap(mIcon);
					FileOutputStream ostr = AdManager.getMainActivity().openFileOutput("release_icon.png", Context.MODE_PRIVATE);
					// The quality value of 100 is ignored by the PNG encoder, which is lossless.
					bm.compress(Bitmap.CompressFormat.PNG, 100, ostr);
					ostr.flush();
					ostr.close();
								        
					// store release info in shared preferences
					SharedPreferences.Editor editor =  pref.edit();
					editor.putString(APPRELEASE_TITLE_ID, mTitle);
					editor.putString(APPRELEASE_APPNAME_ID, mAppname);
					editor.putString(APPRELEASE_DESCRIPTION_ID, mDesc);
					editor.putString(APPRELEASE_PACKAGE_ID, mPackageId);
					editor.commit();
					Utils.showToast("Release info saved", AdManager.getMainActivity());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		/**
		 * Builds and shows the dialog, or returns false without showing it when the entry is
		 * incomplete or building fails. Each button records its choice as a page view before
		 * dismissing the dialog.
		 */
		boolean show() {
			if (isValid() && (mIcon != null)) {
				try {					
					mAppDlg = new Dialog(AdManager.getMainActivity());
		            mAppDlg.setContentView(R.layout.apprelease);
		            mAppDlg.setTitle(mTitle);
		            
		            // Fill data into dialog
		            ImageView appIcon = (ImageView) mAppDlg.findViewById(R.id.apprelease_app_icon);
		            TextView appName = (TextView) mAppDlg.findViewById(R.id.apprelease_app_name);
		            TextView appDesc = (TextView) mAppDlg.findViewById(R.id.apprelease_app_desc);
		            Button buttonYes = (Button) mAppDlg.findViewById(R.id.apprelease_button_yes);
		            Button buttonNo = (Button) mAppDlg.findViewById(R.id.apprelease_button_no);
		            Button buttonNever = (Button) mAppDlg.findViewById(R.id.apprelease_button_never);
		            appName.setText(mAppname);
		            appDesc.setText(mDesc);
		            appIcon.setImageDrawable(mIcon);
		        
		            buttonYes.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AdManager.trackPageView("apprelease/" + mPackageId + "/yes");
							Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mPackageId));
							AdManager.mActivity.startActivity(myIntent);
							mAppDlg.dismiss();
						}
					});
		            
		            buttonNo.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AdManager.trackPageView("apprelease/" + mPackageId + "/no");
							mAppDlg.dismiss();
						}
					});

		            buttonNever.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AdManager.trackPageView("apprelease/" + mPackageId + "/never");
							
							// The comma is only a separator: starting from "", adding "a.b" gives
							// "a.b", and then adding "c.d" gives "a.b,c.d".
							if (mIgnoreList.length() > 0)
								mIgnoreList += "," + mPackageId;
							else
								mIgnoreList += mPackageId;
																		
							// Committed on the click itself, because the other writes of the list
							// happen before the non-blocking dialog is answered.
							SharedPreferences.Editor editor =  AdManager.getMainActivity().getSharedPreferences(
		                            APPRELEASE_DATAFILE, Context.MODE_PRIVATE).edit();
							editor.putString("ignore", mIgnoreList);		        
							editor.commit();
							mAppDlg.dismiss();
						}
					});
		            
		            AdManager.trackPageView("apprelease/" + mPackageId + "/show");
		            mAppDlg.show();
		            return true;
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			return false;
		}
	}
	
	private class InfoLoader extends AsyncTask<AdManager, Void, Void> {
				
		@Override
		protected Void doInBackground(AdManager... params) {
			// Entries keyed by package id, assembled from lines of the form id/field=value.
			Map<String, AppInfo> infos = new HashMap<String, AppInfo>();
			
			try {
				// Download file
				String selectedLocale = AdManager.mActivity.getResources().getConfiguration().locale.getCountry(); 
				String selectedApp = AdManager.mActivity.getPackageName();
				URL url = new URL("http://ads.acmegames.example/mobile/apprelease" + 
						"?appid=" + selectedApp + 
						"&locale=" + selectedLocale + 
						"&platform=android");
				
				BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream())); 
				String inputLine;
				while ((inputLine = in.readLine()) != null) {
					// Lines starting with # are skipped. A line must split into exactly two parts
					// on '=', so a value containing '=' is dropped, and its key must contain
					// exactly one '/'.
					if (!inputLine.startsWith("#")) {
						String[] sub = inputLine.split("=");
						if (sub.length == 2) {
							String[] keys = sub[0].split("/");
							if (keys.length == 2) {
								String pid = keys[0];
								
								// ignore the ones we don't want to see anymore
								if (!("," + mIgnoreList + ",").contains("," + pid + ",")) {
									AppInfo info;
									if (infos.containsKey(pid))
										info = infos.get(pid);
									else {
										info = new AppInfo();
										infos.put(pid, info);
										info.mPackageId = pid;
									}
									
									// Unknown field names are ignored. The entry still exists, and
									// it fails isValid later if required fields are missing.
									if (keys[1].equals("title"))
										info.mTitle = sub[1];
									else if (keys[1].equals("appname"))
										info.mAppname = sub[1];
									else if (keys[1].equals("description"))
										info.mDesc = sub[1];
									else if (keys[1].equals("icon"))
										info.mIconURL = sub[1];
								}				
							}
						}
					}
	            }
	            in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				// HashMap order is unspecified, so which eligible entry is offered is not fixed.
				// The loop stops at the first valid entry whose icon downloads. If every download
				// fails, mShowInfo keeps the last entry tried with no icon, and show and save both
				// refuse it.
				for (Map.Entry<String, AppInfo> info : infos.entrySet()) {
					if (params[0].isPackageInstalled(info.getKey())) {
						// add to ignore list.. no need to ask if the app is already installed
						mIgnoreList += (mIgnoreList.length() > 0 ? "," : "") + info.getKey();
					}
					else if (info.getValue().isValid()) {
						mShowInfo = info.getValue();
						if (mShowInfo.downloadIcon())
							break;
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
									
			return null;
		}
	
		@Override
		protected void onPostExecute(Void rslt) {
			// Runs on the UI thread after doInBackground, so the ignore list built there is
			// persisted before anything is shown.
			try {
				// get shared preferences
		        SharedPreferences sp =  AdManager.getMainActivity().getSharedPreferences(
		                APPRELEASE_DATAFILE, Context.MODE_PRIVATE);
		        
		        // write new ignore list
		        SharedPreferences.Editor editor = sp.edit();
				editor.putString("ignore", mIgnoreList);		        
				editor.commit();
				
				if (mShowInfo != null) {
					if (mCanShowDialog) {
						mShowInfo.show();
					}
					else {
						// write the data to disk
						mShowInfo.save(sp);			
					}			
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	AppRelease(AdManager manager) {
		mAdManager = manager;
	}
			
	void execute() {
		SharedPreferences spignored = AdManager.getMainActivity().getSharedPreferences(
                AppRelease.APPRELEASE_DATAFILE, Context.MODE_PRIVATE);
		mIgnoreList = spignored.getString("ignore", "");
		System.out.println("AdManager: release ignore list: " + mIgnoreList);
		
		// load the currently saved release info from disk
		AppInfo info = new AppInfo();		
		// On success the cached entry is shown and the file is cleared except for the ignore list.
		// The next execute then fails load and downloads afresh, even though the icon file stays
		// on disk.
		if (info.load(AdManager.getMainActivity().getSharedPreferences(
                AppRelease.APPRELEASE_DATAFILE, Context.MODE_PRIVATE)) == true) {
			info.show();
			SharedPreferences.Editor editor = AdManager.getMainActivity().getSharedPreferences(
	                AppRelease.APPRELEASE_DATAFILE, Context.MODE_PRIVATE).edit();
			editor.clear();
			editor.putString("ignore", mIgnoreList);
			editor.commit();
		} else {
			mLoader = new InfoLoader();
			mLoader.execute(mAdManager);
		}			
	}
}
