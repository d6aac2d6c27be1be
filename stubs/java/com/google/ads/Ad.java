/*
 * Stand-in for the AdMob SDK: what shows an ad.
 */
package com.google.ads;

public interface Ad {
}
