package com.lanriren.sd.card.micro.space.commun;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lanriren.sd.card.micro.space.activities.MainActivity;

/**
 * Manage ads network - Interstitial - Banner
 */
@SuppressWarnings("deprecation")
public class ADSNetwork {

	/**
	 * Inter Ads
	 */
	private InterstitialAd interstitialAd;
	private Context context;

	/**
	 * Any exception from interstitial setup is dropped here, so construction always succeeds even
	 * when no interstitial could be created.
	 */
	public ADSNetwork(Context context) {
		this.context = context;
		try {
			findAd();
		} catch (Exception e) {
		}
	}

	/**
	 * find Interstitial Ads ( Admob )
	 */
	private void findAd() {
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(MainActivity.ADMOB_INTERSTITIAL);
		interstitialAd.loadAd(new AdRequest.Builder().build());
		// The listener keeps one interstitial cycling: it reloads after every close and after
		// every failure.
		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// An interstitial is shown only once per load, so a new request is started to have
				// the next one ready.
				interstitialAd.loadAd(new AdRequest.Builder().build());
			}

			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
				// Retries at once, with no delay or limit, so loading repeats until a request
				// succeeds.
				interstitialAd.loadAd(new AdRequest.Builder().build());
			}
		});
	}

	/**
	 * draw interstitial
	 */
	public void showFullInterstitial() {
		// Does nothing when no ad has finished loading, so callers may call this at any time.
		if (interstitialAd.isLoaded())
			interstitialAd.show();
	}

	/**
	 * draw banner
	 */
	@SuppressLint("NewApi")
	public LinearLayout banner() {
		// Returns a detached wrapper that the caller must add to its own layout. Each call creates
		// and loads a new AdView.
		LinearLayout ll = new LinearLayout(context);
		//create AdView programmatically
		AdView adView = new AdView(context);
		AdRequest adRequest = new AdRequest.Builder().build();
		//set layout params so that the banner is displayed in the centre of the screen
		ActionBar.LayoutParams lParams = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		adView.setLayoutParams(lParams);
		adView.setAdUnitId(MainActivity.ADMOB_BANNER);
		adView.setAdSize(AdSize.BANNER);
		//retrieve & display Ad
		adView.loadAd(adRequest);
		//add the AdView to the LinearLayout
		ll.addView(adView);

		return ll;
	}

	/**
	 * Same as banner() but uses SMART_BANNER sizing and sets no layout params, so the wrapper's
	 * defaults apply.
	 */
	public LinearLayout smartBanner() {
		LinearLayout ll = new LinearLayout(context);
		//create AdView programmatically
		AdView adView = new AdView(context);
		AdRequest adRequest = new AdRequest.Builder().build();

		adView.setAdUnitId(MainActivity.ADMOB_BANNER);
		adView.setAdSize(AdSize.SMART_BANNER);
		//retrieve & display Ad
		adView.loadAd(adRequest);
		//add the AdView to the LinearLayout
		ll.addView(adView);

		return ll;
	}
}
