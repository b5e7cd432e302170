// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a banner's size.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Unlike the SDK's AdSize, carries no width or height.
 */
public class AdSize {

    /** An anchored banner's size; nothing reads it, so the width is not kept. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
