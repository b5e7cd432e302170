/*
 * Shows an interstitial ad at launch, then opens Home_Activity. onCreate calls startTimeout, which
 * starts the ad load and posts an 8-second fallback. A loaded ad is shown only while adInProgress
 * is true. A load failure, the ad closing, or the timeout firing first each lead to Home; both
 * exit paths clear adInProgress and remove the pending timeout before navigating.
 */
package com.zentaria.glassphotoframes.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.zentaria.glassphotoframes.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashScreenActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;
    /**
     * Assigned in startTimeout after loadInterstitialAd returns; the navigation paths and
     * onAdLoaded remove it from timeoutHandler.
     */
    Runnable timeoutRunnable;
    /**
     * True from the moment the ad request starts until a navigation path runs; it guards both
     * showing a late ad and the timeout's navigation.
     */
    private boolean adInProgress = false;
    private final Handler timeoutHandler = new Handler();

    @Override
    public void onBackPressed() {
        // Back is disabled on the splash screen
    }

    /**
     * Leaves for Home when the ad fails to load, cancelling the pending timeout so it can't start
     * Home a second time.
     */
    private void goHomeAfterAdFailure() {
        adInProgress = false;
        timeoutHandler.removeCallbacks(timeoutRunnable);
        Intent intent = new Intent(this, Home_Activity.class);
        startActivity(intent);
        this.finish();
    }

    private void goHomeAfterAd() {

        // Clearing the flag keeps a late ad from showing; the pending timeout is removed.
        adInProgress = false;
        timeoutHandler.removeCallbacks(timeoutRunnable);
        Intent intent = new Intent(this, Home_Activity.class);
        startActivity(intent);
        this.finish();
    }

    /**
     * Starts the ad load first, then posts the fallback, so adInProgress is already true when the
     * runnable is created.
     */
    private void startTimeout() {
        loadInterstitialAd();
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                Log.e("msg2", "");
                // Navigates only while the splash still awaits the ad; loadInterstitialAd sets
                // adInProgress to true before this is posted.
                if (adInProgress) {
                    goHomeAfterAd();
                }
            }
        };

        // Gives the ad 8000 ms (8 seconds) to load before going home without it.
        timeoutHandler.postDelayed(timeoutRunnable, 8000L);
    }

    /**
     * Creates a new InterstitialAd on each call and requests an ad, then attaches the listener
     * that drives navigation.
     */
    private void loadInterstitialAd() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_Ad_id_entry));

        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
        adInProgress = true;
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Showing the ad cancels the timeout, so from then on only onAdClosed navigates.
                if (interstitialAd.isLoaded() && adInProgress) {
                    timeoutHandler.removeCallbacks(timeoutRunnable);
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                goHomeAfterAdFailure();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            // Closing the ad goes home through the same path the timeout uses.
            @Override
            public void onAdClosed() {
                goHomeAfterAd();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Starts the ad load and the timeout together as soon as the layout is set.
        startTimeout();
    }

}
