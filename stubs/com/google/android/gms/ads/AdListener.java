/*
 * Stand-in for Google Mobile Ads (ads are not rebuilt here): the ad events, which no stand-in ad
 * ever sends.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
