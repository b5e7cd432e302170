// Stand-in for the Google Mobile Ads SDK, which no registry here serves. With no ad network here,
// a request gets no ad: loadAd answers later on the main thread, as a network answer would, with
// onAdFailedToLoad and the no-fill code. The ad is loading until then and never loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    /** The code an ad server gives when it has no ad to fill the request. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean loading;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Needs no ad unit ID, whereas the SDK throws if none was set before loadAd.
     */
    public void loadAd(AdRequest adRequest) {
        loading = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (adListener != null) {
                    adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** Never loaded, so there is nothing to show. */
    public void show() {
    }
}
