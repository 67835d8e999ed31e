/*
 * Loads an interstitial ad and shows it as soon as it loads. Each showAD call switches to the UI
 * thread and requests a fresh ad, and the load callback displays it.
 */
package com.solnenix.opalyer.business;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.solnenix.player.MyApplication;

/**
 * 广告
 */

public class LoadADs {
	private InterstitialAd mInterstitialAd;


	 public LoadADs(){
		 init();
	 }

	private void init() {
		// Create the InterstitialAd and set the adUnitId (interstitial ad unit
		// ID).
		mInterstitialAd = new InterstitialAd(MyApplication.AppContext);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {

			}

			@Override
			public void onAdLoaded() {
				// Showing from the load callback means every successful load is displayed
				// immediately, with no separate show step.
				mInterstitialAd.show();
			}
		});
	}

	public void showAD() {

		((Activity)MyApplication.AppContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				requestNewInterstitial();
			}
		});

	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		mInterstitialAd.loadAd(adRequest);
	}
}
