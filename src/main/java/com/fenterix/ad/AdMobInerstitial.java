/*
 * Wraps a Google Mobile Ads interstitial for one Activity. The constructor starts SDK
 * initialization, creates the ad with the given unit id and attaches a listener that logs events
 * and requests a fresh ad each time one is closed. Callers request the first ad with
 * LoadInterstitialAd, can check isAdLoaded, and then call ShowInterstitialAd, which shows the ad
 * only when one is loaded and otherwise shows a Toast.
 */
package com.fenterix.ad;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdMobInerstitial {

    private static final String DEBUG_AD_TAG = "ADMOB_AD";
    /**
     * Gates every Log.i call in the class; setting it false silences all of them.
     */
    private static final boolean DEBUG_AD = true;

    private InterstitialAd mInterstitialAd;
    private Activity mContext;

    /**
     * UNIT_ID selects the ad unit; nothing is fetched here, so LoadInterstitialAd must be called
     * before the first show can succeed.
     */
    public AdMobInerstitial(Activity context, String UNIT_ID) {

        mContext = context;

        // Initialization completes asynchronously; the callback only logs, and the ad below is
        // created without waiting for it.
        MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                if (DEBUG_AD)
                    Log.i(DEBUG_AD_TAG, "Initialization ... done!");
            }
        });

        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(UNIT_ID);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (DEBUG_AD)
                    Log.i(DEBUG_AD_TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (DEBUG_AD)
                    Log.i(DEBUG_AD_TAG, "onAdFailedToLoad error: " + errorCode);
            }

            @Override
            public void onAdOpened() {
                if (DEBUG_AD)
                    Log.i(DEBUG_AD_TAG, "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                if (DEBUG_AD)
                    Log.i(DEBUG_AD_TAG, "onAdLeftApplication");
            }
            @Override
            public void onAdClosed() {
                // Reloading right after dismissal lets the next ShowInterstitialAd find a loaded
                // ad without the caller requesting one again.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                if (DEBUG_AD)
                    Log.i(DEBUG_AD_TAG, "onAdClosed");
            }
        });

        if (DEBUG_AD)
            Log.i(DEBUG_AD_TAG, "Advertize constructed ... OK");
    }


    /**
     * Returns false instead of throwing when the ad object is absent.
     */
    public boolean isAdLoaded() {
        if (mInterstitialAd != null)
            return mInterstitialAd.isLoaded();
        else
            return false;
    }

    public void ShowInterstitialAd() {
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Toast.makeText(mContext, "No ad loaded!", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, "AD is null!", Toast.LENGTH_LONG).show();
        }
    }

    public void LoadInterstitialAd() {
        if (mInterstitialAd != null) {
            // Issues no new request while an ad is already loaded.
            if (!mInterstitialAd.isLoaded()) {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                if (DEBUG_AD)
                    Log.i(DEBUG_AD_TAG, "Ad request .. .done!");
            }
        }
    }


}
