/*
 * Stand-in for the AdMob SDK: an ad request, and why one failed.
 */
package com.google.ads;

public class AdRequest {
	/**
	 * The real enum also has INVALID_REQUEST, NETWORK_ERROR and INTERNAL_ERROR.
	 */
	public enum ErrorCode { NO_FILL }
}
