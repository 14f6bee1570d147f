/*
 * Opens the system tethering settings screen as soon as it is created. Unless the "premium" flag
 * in the package-named preferences is true, it also builds and requests an interstitial ad, and
 * that ad's listener callback calls showInterstitial.
 */
package com.zalrovia.usbtethering;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.app.usb_tethering_shortcut.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdActivity extends Activity {
    final String autoDetectKey = "auto_detect";
    String logTag = "background_service";
    private InterstitialAd interstitialAd;

    private void showInterstitial() {
        if (interstitialAd.a()) {
            interstitialAd.b();
        }
    }

    private void loadAdRequest() {
        interstitialAd.loadAd(new AdRequest.Builder().a());
    }

    void loadInterstitial() {
        // Each call creates a fresh ad object and replaces any earlier one.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        loadAdRequest();
        interstitialAd.setAdListener(new AdListener() {
            public void a() {
                AdActivity.this.showInterstitial();
                Log.d("interstitial_ad", "interstitial ad showing");
            }
        });
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        // The target is addressed by explicit package and class name. If no such activity exists,
        // startActivity throws, and the catch below lets ad loading still run.
        intent.setClassName("com.android.settings", "com.android.settings.TetherSettings");
        // The settings screen opens in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            Log.d(logTag, "starting usb tethering settings");
        } catch (Exception e) {
            com.a.a.a_2.a(e);
            Log.e("TAG", "error", e);
        }
        // The flag is written by MainActivity after its inventory query. It defaults to false, so
        // ads load until a purchase has been recorded.
        if (!getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("premium", false)) {
            loadInterstitial();
        }
    }
}
