/*
 * Stand-in for the Waps offer-wall SDK: the listener of a balance query or a spend.
 */
package com.waps;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currency, int points);

	void getUpdatePointsFailed(String error);
}
