// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad request, built and
// handed to loadAd; there is no ad network behind it.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /**
         * Builds an empty request, unlike the SDK's configurable builder.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
