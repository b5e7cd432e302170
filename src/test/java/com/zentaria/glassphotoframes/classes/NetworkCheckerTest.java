/*
 * Tests NetworkChecker against Robolectric's ConnectivityManager shadow. By default the shadow
 * reports a connected active network. Clearing it with setActiveNetworkInfo(null) makes the same
 * checker report offline, showing that each call queries the service again.
 */
package com.zentaria.glassphotoframes.classes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkCheckerTest {

    @Test
    public void connectedOnlyWithAnActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        NetworkChecker checker = new NetworkChecker(context);
        assertTrue(checker.isConnectingToInternet());

        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(checker.isConnectingToInternet());
    }
}
