/*
 * Stand-in for the MobFox SDK: an ad.
 */
package com.adsdk.sdk;

public class Ad {
}
