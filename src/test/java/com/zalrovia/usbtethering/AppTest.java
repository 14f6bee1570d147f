/*
 * Drives the app under Robolectric and checks screens, stored preferences, toasts, logs and
 * started intents, idling the main looper to run whatever the code posted. Billing is steered
 * through the static BillingService.service: setUp resets it to the unpaid stub, and some tests
 * swap in PaidService before building an activity, since each IabHelper reads it when created.
 * Purchases are completed by hand in clickRemoveAds, which feeds the current service's answer back
 * as the activity result.
 */
package com.zalrovia.usbtethering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation.ActivityResult;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import com.android.vending.billing.BillingService;
import com.app.usb_tethering_shortcut.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The sku the tests treat as remove-ads; owning it is expected to make the app store premium.
     */
    static final String SKU = "com.zalrovia.usbtethering.remove.ads";
    Application app;
    /**
     * The app's preferences file, named after the package; tests seed and read its premium and
     * auto_detect keys.
     */
    SharedPreferences prefs;

    /** Test code alone makes the billing service paid: a purchase goes through and the item is owned. */
    static class PaidService extends BillingService {
        List<String> owned = new ArrayList<String>();

        /**
         * Returns the live list, so a sku added by purchase shows up in any inventory query run
         * afterwards.
         */
        public List<String> getPurchases() {
            return owned;
        }

        public ActivityResult purchase(Intent buyIntent) {
            owned.add(buyIntent.getStringExtra("sku"));
            // Echoes the sku in a RESULT_OK answer, the shape IabHelper.handleActivityResult
            // reports as a successful purchase.
            return new ActivityResult(Activity.RESULT_OK, new Intent().putExtra("sku", buyIntent.getStringExtra("sku")));
        }
    }

    @Before
    public void setUp() {
        // Runs before each test, so a PaidService from an earlier test cannot carry over; it must
        // also come before any activity is built.
        BillingService.service = new BillingService();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    static void idle() {
        // Runs the tasks queued on the main looper, where billing answers and ad loads wait until
        // this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    MainActivity start() {
        // setup() takes the activity through create, start and resume; idle then lets its posted
        // billing and ad callbacks run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    void clickRemoveAds(MainActivity activity) {
        activity.findViewById(R.id.remove_ads).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The purchase flow is expected to use request code 10001.
        assertEquals(10001, request.requestCode);
        // The current service decides the answer: cancelled from the stub, success from
        // PaidService.
        ActivityResult answer = BillingService.service.purchase(request.intent);
        shadowOf(activity).receiveResult(request.intent, answer.getResultCode(), answer.getResultData());
    }

    @Test
    public void startShowsTheScreenAndStartsCrashReporting() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = start();
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(activity.findViewById(R.id.bttn_open_settings));
        // Both crash kits are expected to reach the reporting stub, which logs each kit's class
        // name.
        assertTrue(logged("CrashReporting", "started com.a.a.a_2"));
        assertTrue(logged("CrashReporting", "started com.a.a.a.a_2"));
    }

    @Test
    public void nativeAdShowsItsContainerOnceLoaded() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        View container = controller.get().findViewById(R.id.container_native_large);
        // Only create() has run and nothing was idled, so the ad has not loaded yet.
        assertEquals(View.GONE, container.getVisibility());
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void storedPremiumLoadsNoAdAndHidesRemoveAds() {
        prefs.edit().putBoolean("premium", true).commit();
        MainActivity activity = start();
        // With premium already stored, no native ad view is expected to be made at all.
        assertNull(activity.nativeAdView);
        assertEquals(View.GONE, activity.findViewById(R.id.container_native_large).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.remove_ads).getVisibility());
    }

    @Test
    public void inventoryStoresPremium() {
        start();
        // Default true proves the unpaid query stored false rather than leaving the key unset.
        assertFalse(prefs.getBoolean("premium", true));

        PaidService paid = new PaidService();
        paid.owned.add(SKU);
        // Swapped in before the second start so that activity's helper reads the paid service.
        BillingService.service = paid;
        MainActivity activity = start();
        assertTrue(prefs.getBoolean("premium", false));
        assertEquals(View.GONE, activity.findViewById(R.id.container_purchase).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.native_large).getVisibility());
    }

    @Test
    public void removeAdsUnpaidFails() {
        MainActivity activity = start();
        clickRemoveAds(activity);
        // The stub's RESULT_CANCELED with null data becomes response 1, expected to show this
        // toast.
        assertEquals("purchase not successful", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeAdsPaidSucceedsAndQueriesAgain() {
        BillingService.service = new PaidService();
        MainActivity activity = start();
        assertFalse(prefs.getBoolean("premium", true));
        clickRemoveAds(activity);
        assertEquals("purchase successful", ShadowToast.getTextOfLatestToast());
        // The success toast comes first; premium appears only after idling runs the repeated
        // inventory query, which now finds the sku the purchase added.
        idle();
        assertTrue(prefs.getBoolean("premium", false));
    }

    @Test
    public void otherRequestCodesAreNotTheHelpers() {
        MainActivity activity = start();
        activity.findViewById(R.id.remove_ads).performClick();
        // The click launched a flow with 10001, so code 5 does not match and no toast is expected.
        activity.onActivityResult(5, Activity.RESULT_OK, new Intent().putExtra("sku", SKU));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingIgnoresLaterBillingResults() {
        BillingService.service = new PaidService();
        ((PaidService) BillingService.service).owned.add(SKU);
        // Destroyed before any idle, so the queued setup and query are expected to be dropped and
        // premium never written, though the service owns the sku.
        Robolectric.buildActivity(MainActivity.class).create().destroy();
        idle();
        assertFalse(prefs.contains("premium"));
    }

    @Test
    public void switchShowsAndWritesAutoDetect() {
        prefs.edit().putBoolean("auto_detect", true).commit();
        Switch autoDetect = start().findViewById(R.id.mSwitch);
        assertTrue(autoDetect.isChecked());
        // Clicking flips the switch and is expected to write the new state straight back.
        autoDetect.performClick();
        assertFalse(prefs.getBoolean("auto_detect", true));
    }

    @Test
    public void openSettingsStartsAdActivity() {
        MainActivity activity = start();
        activity.findViewById(R.id.bttn_open_settings).performClick();
        assertEquals(AdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adActivityOpensTetherSettingsAndShowsInterstitial() {
        AdActivity activity = Robolectric.buildActivity(AdActivity.class).setup().get();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.settings.TetherSettings", settings.getComponent().getClassName());
        // assertEquals on the flags demands NEW_TASK and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, settings.getFlags());
        idle();
        assertTrue(logged("interstitial_ad", "interstitial ad showing"));
        // The interstitial stub's b() logs the ad unit id it was given, here the one from
        // resources.
        assertTrue(logged("Ads", activity.getString(R.string.interstitial_ad_unit_id)));
    }

    @Test
    public void adActivityReportsMissingSettingsAndGoesOn() {
        // Makes starting an activity that nothing resolves throw ActivityNotFoundException, as no
        // TetherSettings is installed here.
        shadowOf(app).checkActivities(true);
        Robolectric.buildActivity(AdActivity.class).setup();
        // The failure is expected to be reported as a non-fatal and logged, and the activity to go
        // on to its interstitial.
        assertTrue(logged("CrashReporting", "non-fatal"));
        assertTrue(logged("TAG", "error"));
        idle();
        assertTrue(logged("interstitial_ad", "interstitial ad showing"));
    }

    @Test
    public void premiumAdActivityHasNoInterstitial() {
        prefs.edit().putBoolean("premium", true).commit();
        Robolectric.buildActivity(AdActivity.class).setup();
        idle();
        assertFalse(logged("interstitial_ad", "interstitial ad showing"));
    }

    @Test
    public void powerReceiverStartsAndStopsDetection() {
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // The idle lets the queued broadcast reach its receiver before the check.
        idle();
        assertEquals(USBdetectService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        idle();
        assertEquals(USBdetectService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    Intent detect(int plugged, boolean autoDetect) {
        prefs.edit().putBoolean("auto_detect", autoDetect).commit();
        // Sticky, so a later registerReceiver call can still read the plugged value.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("plugged", plugged));
        Robolectric.buildService(USBdetectService.class).create().startCommand(0, 1);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void usbDetectOpensAdActivityOnlyOnUsbWithAutoDetect() {
        // AC power is expected to open nothing even with auto detect on, and USB nothing with it
        // off.
        assertNull(detect(BatteryManager.BATTERY_PLUGGED_AC, true));
        assertNull(detect(BatteryManager.BATTERY_PLUGGED_USB, false));
        Intent started = detect(BatteryManager.BATTERY_PLUGGED_USB, true);
        assertEquals(AdActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
    }
}
