/*
 * Stand-in for the MobFox SDK's banner, which asks for an ad when it is made. No ad network is
 * reachable here: the request is answered "no ad" on the main looper.
 */
package com.adsdk.sdk.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.adsdk.sdk.AdListener;

public class AdView extends FrameLayout {
	private AdListener mListener;

	public AdView(Context context, String requestURL, String publisherId, boolean includeLocation, boolean animation) {
		super(context);
		// Always reports no ad, unlike the real banner, which fetches one over the network.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null)
					mListener.noAdFound();
			}
		});
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void pause() {
	}

	public void resume() {
	}
}
