/*
 * Stand-in for the UU offer-wall SDK: the listener of a balance query or a spend.
 */
package com.uucun.adsdk;

public interface UpdatePointListener {
	void onSuccess(String currency, int points);

	void onError(String error);
}
