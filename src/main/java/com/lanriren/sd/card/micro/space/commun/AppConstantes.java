/*
 * Holds three public static int constants shared across the app as compile-time values.
 */
package com.lanriren.sd.card.micro.space.commun;

/**
 * Constantes
 */
public class AppConstantes {

	public static final int numberOfTimeToShowAds = 10;
	public static final int timeToShowAds = 40000;
	
	public final static int SPLASH_WAIT_TIME = 3000;
	
}
