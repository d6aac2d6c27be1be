/*
 * Hosts the native Cocos2d-x game. It loads the native library, stacks a text field and a GL ES
 * 2.0 surface in a frame layout, and puts the ad manager view on top as an overlay. Engine
 * callbacks are routed from here: purchase requests go to the billing service or the ad manager,
 * and numeric messages toggle ads, track pages, ask for a rating or open the "More" dialog.
 * Lifecycle events are passed on to the ad manager and the GL view. Devices without OpenGL ES 2.0
 * get a toast and the activity finishes.
 */
package com.talrira.game;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ConfigurationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrira.billing.BillingService;
import com.talrira.wuyahgoajf.R;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class MainActivity extends Cocos2dxActivity {
	private Cocos2dxGLSurfaceView mGLView;

	/**
	 * Static and set to null in onDestroy, which is why onMessage checks it before use.
	 */
	private static AdManager mAdManager=null;

	private Dialog mMoreDlg=null;

	private BillingService mBillingService = null;

	/**
	 * Both callbacks are empty; the connection object does no work when the service connects or
	 * disconnects.
	 */
	private ServiceConnection mBillingServiceConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder iservice) {
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
		}
	};


	static {
		// Runs when the class loads, so the engine's native code is available before onCreate.
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("activity","onCreate");

		// Created before the layout exists; it is only attached later by addContentView, with
		// bottom-centre gravity set here.
		mAdManager=new AdManager(this);
		mAdManager.setGravity(Gravity.BOTTOM);
		mAdManager.setHorizontalGravity(Gravity.CENTER);

		//Initialize billing service
		mBillingService = new BillingService();
		// The billing service is given the base context rather than the activity itself.
		mBillingService.setContext(getBaseContext());

		//Check if Google Play billing is supported on this device
		if(mBillingService.checkBillingSupported() != true){
			// Show error toast if billing is not supported.
			Toast.makeText(this, "Unable to connect to Android market billing",Toast.LENGTH_SHORT).show();
		}

		if(detectOpenGLES20()) {

			// Get the application package name.
			String packageName = getApplication().getPackageName();
			// Passes the application package name to the engine base class.
			super.setPackageName(packageName);

			ViewGroup.LayoutParams framelayout_params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			FrameLayout framelayout = new FrameLayout(this);
			framelayout.setLayoutParams(framelayout_params);

			ViewGroup.LayoutParams edittext_layout_params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			Cocos2dxEditText edittext = new Cocos2dxEditText(this);
			edittext.setLayoutParams(edittext_layout_params);

			// The edit text is added before the GL view, so the surface is drawn over it; it still
			// serves as the engine's input field through setTextField.
			framelayout.addView(edittext);

			mGLView = new Cocos2dxGLSurfaceView(this);
			Log.d("activity","Cocos2dxGLSurfaceView created");
			framelayout.addView(mGLView);			

            // The GL ES client version is set before the renderer is attached, as GLSurfaceView
            // requires.
            mGLView.setEGLContextClientVersion(2);
            mGLView.setCocos2dxRenderer(new Cocos2dxRenderer());
            mGLView.setTextField(edittext);
            Log.d("activity","Renderer set");
            
            setContentView(framelayout);
            // Added after setContentView as a full-size layer over the game, so ads draw on top of
            // the GL surface.
            addContentView(mAdManager,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

            Log.d("activity","Activity created");
		} else {
			Log.d("activity","Your device doesn't support OpenGLES 2.0");
			Toast.makeText(this, "Your device doesn't support OpenGLES 2.0", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void onRestart(){
		super.onRestart();
		Log.d("activity","onStop");
	}

	@Override
	public void onStop(){
		Log.d("activity","onStop");
		super.onStop();
	}

	@Override
	public void onDestroy(){
		Log.d("activity","onDestroy");
		if(mAdManager!=null){
			mAdManager.onDestroy();
			mAdManager=null;
		}

		// Releases the billing service binding before the activity is torn down.
		mBillingService.unbind();

		super.onDestroy();
	}

	//Google play billing code

	@Override
	public void onRequestGooglePlayIAP(String productID){
		// A false result from requestPurchase means the request could not be sent, and the user
		// gets a dialog telling them to update or retry.
		if(mBillingService.requestPurchase(productID, null)==false){
			showMessageBox("Unable to use Google Play","Make sure you have updated to recent Google Play version, or just try again later.");
		}
	}

	@Override
	public void onRequestGooglePlayIAPRestore(){
	}

	//GetJar billing code

	@Override
	public void onRequestGetJarIAP(String productID,String name,String desc ,int price){
		// Purchases through this second provider are handled entirely by the ad manager.
		mAdManager.requestGetJarIAP(productID,name,desc ,price);
	}

	@Override
	public void onMessage(int message, String param) {
		// The engine sends message codes: 5 tracks a page named by param, 6 and 7 enable and
		// disable ads, 10 asks for a rating, and 8 opens the "More" dialog. Any other code is
		// ignored.
		switch(message) {
		case 5: // track page view
			if(mAdManager!=null)
				AdManager.trackPageView(param);
			break;

		case 6: // enable ads
			if(mAdManager!=null)
				mAdManager.enableAds();
			break;
		case 7: // disable ads
			if(mAdManager!=null)
				mAdManager.disableAds();
			break;
		case 10: // show rating
			if(mAdManager!=null)
				mAdManager.askRating();
			break;

		case 8: // show "More" dialog
			// Unlike the other cases, this one does not check mAdManager, because trackPageView is
			// a static call.
			AdManager.trackPageView("more");
			// Kept in a field so the item click listener below can dismiss it after any choice.
			mMoreDlg=new Dialog(this);
			mMoreDlg.setContentView(R.layout.about);
			mMoreDlg.setTitle("More");
			ListView moreList = (ListView)mMoreDlg.findViewById(R.id.morelist);
			// The order of these six items fixes the positions 0 to 5 that the click listener
			// handles.
			List<AboutListViewItem> values = new ArrayList<AboutListViewItem>();
			values.add(new AboutListViewItem(R.drawable.icon_moreapps,"More apps","Find more cool apps and games developed by Acme Games"));
			values.add(new AboutListViewItem(R.drawable.icon_share,"Share","Share "+getAppName()+" with your friends"));
			values.add(new AboutListViewItem(R.drawable.icon_about,"About","People involved in creating this game"));
			values.add(new AboutListViewItem(R.drawable.icon_facebook,"Acme Games at Facebook","Stay tuned for all new cool releases and updates in Facebook"));
			values.add(new AboutListViewItem(R.drawable.icon_twitter,"Acme Games at Twitter","Follow all new cool releases and updates in Twitter"));
			values.add(new AboutListViewItem(R.drawable.icon_google_plus,"Acme Games at Google+","Stay tuned for all new releases and updates in Google+"));

			AboutViewListAdapter adapter = new AboutViewListAdapter(this, R.layout.about_listitem, values);
			moreList.setAdapter(adapter);
			moreList.setOnItemClickListener(new AdapterView.OnItemClickListener() 
            {  
                @Override
                public void onItemClick(AdapterView<?> a, View v, int position, long id) 
                { 
                	// Each branch first tracks a "more/..." page and then opens a market search,
                	// the share chooser, the credits dialog or a social page.
                	if(position==0){
                		AdManager.trackPageView("more/moreapps");
                		Intent intent = new Intent(Intent.ACTION_VIEW);
        				intent.setData(Uri.parse("market://search?q=pub:AcmeGames"));
        				startActivity(intent);		
                	}else if(position==1){
                		AdManager.trackPageView("more/shareapp");
                		shareApp();
                	}else if(position==2){
                		AdManager.trackPageView("more/credits");
        				// The credits dialog uses the activity returned by the ad manager as its
        				// context.
        				Dialog dlg = new Dialog(AdManager.getMainActivity());
        				dlg.setContentView(R.layout.credits);
        				dlg.setTitle("Credits");
        				TextView text = (TextView)dlg.findViewById(R.id.textView);
        				String str=
        						"Hill Climb Racing\n"+
        						"Developed by Acme Games 2012\n\n"+
        						"Website:\n"+
        						"www.acme.example\n\n"+
        						"Support:\n"+
        						"support@acme.example\n\n\n"+
        						
        						"Programming:\n"+
        						"Alex Example\n\n"+
        						"Graphics:\n"+
        						"Sam Sample\n"+
        						"Robin Placeholder\n"+
        						"Jamie Doe\n"+
        						"Chris Roe\n\n"+
        						"Testing:\n"+
        						"Robin Placeholder\n"+
        						"Taylor Test\n\n"+
        						"Other resources:\n"+
        						"Cocos2D-X:\n"+
        						"www.cocos2d-x.org\n\n"+
        						"Stage lock icon:\n"+
        						"http://icons.example\n\n\n"+
        						"Music\n"+
        						"In-game music:\n"+
        						"www.playonloop.com/2010-music-loops/lucky-cop\n\n"+
        						"Menu music:\n"+
        						"http://www.playonloop.com/2011-music-loops/funk-break\n\n\n"+
        						"Sounds:\n"+
        						"Coin pickup:\n"+
        						"www.freesound.org/people/sounduser1/sounds/146723\n\n"+
        						"Bone crack:\n"+
        						"www.freesound.org/people/sounduser2/sounds/21914\n\n"+
        						"Text splash (bonuses etc):\n"+
        						"www.freesound.org/people/sounduser3/sounds/29542\n\n"+
        						"Menu click:\n"+
        						"www.freesound.org/people/sounduser4/sounds/157539\n\n"+
        						"Fuel low warning:\n"+
        						"www.freesound.org/people/sounduser5/sounds/49166\n\n"+
        						"Purchase sound:\n"+
		        				"www.freesound.org/people/sounduser6/sounds/91924\n\n"+
		        				"Camera sound:\n"+
		        				"www.freesound.org/people/sounduser7/sounds/42862/\n\n\n"+
		        				"Car engine sounds were created using a microphone :)\n\n"+
		        				"Thanks for playing and we hope you enjoy the game!\n";
        				text.setText(str);
        				// Turns the web addresses in the credits text into tappable links.
        				Linkify.addLinks(text, Linkify.ALL);
        				dlg.show();
        			}else if(position==3){
        				//Facebook
        				AdManager.trackPageView("more/facebook");
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("http://www.facebook.com/AcmeGames"));
						startActivity(intent);		        				
        			}else if(position==4){
        				//Twitter
        				AdManager.trackPageView("more/twitter");
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("http://twitter.com/#!/AcmeGames"));
						startActivity(intent);		        				
        				
        			}else if(position==5){
        				//Google+
        				AdManager.trackPageView("more/googleplus");
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("http://plus.google.com/000000000000000000000/posts"));
						startActivity(intent);		        				
        				
        			}
                	// Closes the list dialog after every click, including positions that open a
                	// further dialog.
                	mMoreDlg.dismiss();
                } 
            });
			mMoreDlg.show();			
			break;
		}		
	}


	public void shareApp(){
		AdManager.trackPageView("shareapp");
		Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		// The shared text is the store listing URL built from this app's package name.
		sendIntent.putExtra(android.content.Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id="+getPackageName());
		startActivity(Intent.createChooser(sendIntent, "Share with"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d("activity","onPause");
		// Pause is passed to ads and then to the GL view after the base class has paused.
		mAdManager.onPause();
		mGLView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("activity","onResume");
		mAdManager.onResume();
		mGLView.onResume();
	}

	public void viewAds(){
		//Enable ads
		mAdManager.startAdView();
	}

	public void hideAds(){
		//disable ads
		mAdManager.stopAdView();
	}

	private boolean detectOpenGLES20() {
		ActivityManager am =
				(ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = am.getDeviceConfigurationInfo();
		// reqGlEsVersion keeps the major version in the upper 16 bits and the minor in the lower
		// 16 bits. For example, 0x20000 (2.0) and 0x30000 (3.0) pass, while 0x10001 (1.1) fails.
		return (info.reqGlEsVersion >= 0x20000);
	}

	public String getAppName(){
		// Read from string resources and used in the "Share" item's description.
		return getString(R.string.app_name);
	}

	void onGetJarProductPurchase(String productID){
		// Only confirms the purchase to the user; the OK handler is empty, so tapping it just
		// closes the dialog.
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle("GetJar: "+productID)
				.setMessage("GetJar purchase completed succesfully")
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).create();
		dialog.show();
	}

}
