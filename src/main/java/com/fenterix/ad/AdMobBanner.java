/*
 * Builds a standard banner AdView inside a RelativeLayout sized from dp dimensions, attaches that
 * layout to the given content view, starts the Mobile Ads SDK and requests an ad, all from the
 * constructor. The host forwards its lifecycle to onResume, onPause and onDestroy, which pass it
 * to the AdView. Load results are only logged, with failure codes turned into text by
 * getErrorReason.
 */
package com.fenterix.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdMobBanner {
	private Context mContext;
	private boolean mTestAd;
	final int DIP_WIDTH = 320;
	final int DIP_HEIGHT = 52;
	private RelativeLayout mAdLayout;
	private View mContentView;

	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	// Google's sample banner unit, which serves test ads only.
	private static final String TEST_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";

	private AdView adView;

	public AdMobBanner(Context ctx, boolean isTest, View mainView) {
		mContext = ctx;
		mTestAd = isTest;
		mContentView = mainView;

		// Create a banner ad. The ad size and ad unit ID must be set before
		// calling loadAd.
		adView = new AdView(mContext);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(mTestAd ? TEST_AD_UNIT_ID : AD_UNIT_ID);

		mAdLayout = new RelativeLayout(mContext);
		// The dp size becomes pixels through screen density: at density 2.0 the 320×52 box is
		// 640×104 px, and the int cast drops any fraction.
		float scale = mContext.getResources().getDisplayMetrics().density;
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				(int) (DIP_WIDTH * scale), (int) (DIP_HEIGHT * scale));
		mAdLayout.setLayoutParams(adParams);
		// The same params size both the wrapper and its slot in the content view, which must be a
		// ViewGroup or the cast below throws ClassCastException.
		mAdLayout.addView(adView);

		((ViewGroup) mContentView).addView(mAdLayout, adParams);
		mContentView.invalidate();

		// Initialize the Google Mobile Ads SDK.
		MobileAds.initialize(mContext.getApplicationContext(),
				new OnInitializationCompleteListener() {
					@Override
					public void onInitializationComplete(
							InitializationStatus initializationStatus) {
					}
				});

		// Load the AdView.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Callbacks only log under the ADMOB tag; nothing is retried or hidden on failure.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdOpened() {
				Log.d("ADMOB", " Add opened!");
			}

			@Override
			public void onAdLoaded() {
				Log.d("ADMOB", " Add Loaded!");
			}

			public void onAdFailedToLoad(int errorCode) {
				Log.e("ADMOB", " Error : " + getErrorReason(errorCode));
			}
		});

		adView.loadAd(adRequest);
	}

	public void onResume() {
		if (adView != null) {
			adView.resume();
		}
	}

	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
	}

	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
	}

	/**
	 * Only four AdRequest codes get text; any other code leaves the reason empty, so the log reads
	 * just " Error : ".
	 */
	private String getErrorReason(int errorCode) {
		String errorReason = "";
		switch (errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "No fill";
			break;
		}
		return errorReason;
	}
}
