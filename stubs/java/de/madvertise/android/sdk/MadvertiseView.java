/*
 * Stand-in for the madvertise SDK's ad view, inflated from a layout, which asks for an ad when it
 * is made. No ad network is reachable here: the request is answered "no ad" on the main looper.
 */
package de.madvertise.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MadvertiseView extends FrameLayout {
	public interface MadvertiseViewCallbackListener {
		void onLoaded(boolean succeed, MadvertiseView madView);

		void onError(Exception exception);

		void onIllegalHttpStatusCode(int statusCode, String message);

		void onAdClicked();

		void onApplicationPause();

		void onApplicationResume();
	}

	private MadvertiseViewCallbackListener mListener;

	public MadvertiseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Always reports a failed load, where the real view fetches ads on a request thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null)
					mListener.onLoaded(false, MadvertiseView.this);
			}
		});
	}

	public void setMadvertiseViewCallbackListener(MadvertiseViewCallbackListener listener) {
		mListener = listener;
	}

	public void setFetchingAdsEnabled(boolean enabled) {
	}

	public void stopRequestThread() {
	}
}
