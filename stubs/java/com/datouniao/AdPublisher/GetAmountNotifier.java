/*
 * Stand-in for the Datouniao offer-wall SDK: the listener of a balance query.
 */
package com.datouniao.AdPublisher;

public interface GetAmountNotifier {
	void GetAmountResponse(String currency, float amount);

	void GetAmountResponseFailed(String error);
}
