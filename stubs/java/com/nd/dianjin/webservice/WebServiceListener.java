/*
 * Stand-in for the DianJin offer-wall SDK: the listener of a balance query or a spend.
 */
package com.nd.dianjin.webservice;

public interface WebServiceListener<T> {
	void onResponse(int resCode, T entity);
}
