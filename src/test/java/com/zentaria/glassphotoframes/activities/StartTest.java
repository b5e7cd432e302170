/*
 * Drives the app's entry flow under Robolectric with the stub interstitial, whose loadAd reports a
 * no-fill failure on a later turn of the main looper. The tests idle the main looper to deliver
 * that failure or to let the splash's timeout pass. They then check which activity was started
 * next and that the splash finishes.
 */
package com.zentaria.glassphotoframes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.zentaria.glassphotoframes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The app's start: the manifest's launcher, then Home, then the privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsSplashThenOpensHomeWhenEntryAdFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launch intent, so the test fails if the manifest
        // names another launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).create().get();
        assertEquals(SplashScreenActivity.class, launcher);
        // The splash's content frame holds exactly one view, its own layout.
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());

        // Back is pressed before any idling, while the ad answer is still pending; the splash must
        // stay open.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        // Idling delivers the stub's posted onAdFailedToLoad, after which the splash must start
        // Home and finish itself.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Home_Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensHomeAfterEightSecondsWhenEntryAdNeverAnswers() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).create().get();
        // A stalled request: the splash's listener never hears back.
        ((InterstitialAd) ReflectionHelpers.getField(splash, "interstitialAd")).setAdListener(new AdListener() {
        });
        // The empty listener swallows the failure callback, so only the splash's own timer can
        // open Home; idleFor advances the clock exactly eight seconds, which bounds that timer's
        // delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(Home_Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeOpensPrivacyPolicyShownWithoutTags() {
        // setup runs the full lifecycle, so the button's listener is wired before the click.
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        home.findViewById(R.id.btn_privacy_policy).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(PrivacyPolicy.class.getName(), opened.getComponent().getClassName());

        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, opened).setup().get();
        String text = ((TextView) policy.findViewById(R.id.privacyPolicy)).getText().toString();
        assertTrue(text.contains("Privacy Policy"));
        // No '<' in the shown text means no markup tags appear literally.
        assertFalse(text.contains("<"));
    }
}
