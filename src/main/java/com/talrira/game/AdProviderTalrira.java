/*
 * Shows a house banner fetched over HTTP instead of an SDK ad. adProviderCreate starts an
 * AsyncTask whose background step sends the package name and locale country to a server, reads
 * back an image URL and a click link, and then downloads the image. onPostExecute runs on the UI
 * thread, wraps the image in a clickable ImageView and adds it to the bottom of the manager's
 * layout. mImageLink and mRetrievedImage carry the results from the background step to
 * onPostExecute. Any network or parse failure leaves them unset, so no view is added and the
 * manager is not told.
 */
package com.talrira.game;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class AdProviderTalrira 
extends AdManager.AdProvider 
{
	AdManager mAdManager;	
	ImageView mImageView = null;
	String mImageLink = "";
	Drawable mRetrievedImage = null;
	AdLoader mLoader = null;
	
	AdProviderTalrira(AdManager manager) {     
		this.mAdManager = manager;
	}

	@Override
	public void adProviderCreate(boolean testMode) {
		mLoader = new AdLoader();
		mLoader.execute(mAdManager);		
	}
	
	@Override
	public void adProviderClose() {
	}
	
	private class AdLoader extends AsyncTask<AdManager, Void, Void> {
		MainActivity mActivity = null;
				
		@Override
		protected Void doInBackground(AdManager... params) {
			String imageAddress = "";
			try {
				String selectedLocale = AdManager.mActivity.getResources().getConfiguration().locale.getCountry(); 
				String selectedApp = AdManager.mActivity.getPackageName();
				URL url = new URL("http://www.acmegames.example/mobileads/requestad.php?appid=" + selectedApp + "&locale=" + selectedLocale);
				BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream())); 
				String inputLine;
				// The response is read line by line. Lines other than imageUrl and imageLink are
				// ignored, and a repeated key keeps its last value.
				while ((inputLine = in.readLine()) != null) {                    
	                if (inputLine.startsWith("imageUrl=")) {
	                	// "imageUrl=" is 9 characters long, so substring(9) keeps only the value;
	                	// the same holds for the 10 characters of "imageLink=" below.
	                	imageAddress = inputLine.substring(9);
	                } else if (inputLine.startsWith("imageLink=")) {
	                	mImageLink = inputLine.substring(10);                 
	                }
	            }
	            in.close();
			} catch (MalformedURLException e) {
			} catch (IOException e) {
			}
			
			// check if data is valid. If not just exit
			if ((imageAddress.length() > 1) && (mImageLink.length() > 1)) {
				try {
		            URL url = new URL(imageAddress);		
				    InputStream stream = (InputStream) url.getContent();
				    mRetrievedImage = Drawable.createFromStream(stream, "src");
				    stream.close();
				}
				catch (MalformedURLException e) {}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
						
			return null;
		}
		
		@Override
		protected void onPostExecute(Void rslt) {
			// Both checks must pass again here, because an image download that failed leaves
			// mRetrievedImage null even when the link is present.
			if ((mRetrievedImage != null) && (mImageLink.length() > 1)) {
				mImageView = new ImageView(AdManager.mActivity);
	            mImageView.setImageDrawable(mRetrievedImage);
	            mImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AdManager.trackPageView("adclicked/acmegames");
						// The click opens the stored link with ACTION_VIEW, which hands it to
						// whichever app handles that URI.
						Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mImageLink));
						AdManager.mActivity.startActivity(myIntent);
					}
				});
	                    
				// Sizes the view as a 320 by 48 dp banner, and adding 0.5f rounds to the nearest
				// pixel. At density 1.5 the width is 480.5, truncated to 480, and the height is
				// 72.5, truncated to 72.
				final float scale = AdManager.mActivity.getResources().getDisplayMetrics().density;
	        	int width = (int) (320 * scale + 0.5f);
	            int height = (int) (48 * scale + 0.5f);
	                
	            // attach to layout
	            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
	            // ALIGN_PARENT_BOTTOM pins the banner to the bottom edge of the manager's layout.
	            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	            mAdManager.addView(mImageView, params);
	            AdManager.trackPageView("adreceived/acmegames");
			}
		}
	}
}
