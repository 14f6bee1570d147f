/*
 * The app's main screen: it shows a native ad unless "premium" is stored, sets up in-app billing,
 * offers a remove-ads purchase, persists an auto-detect switch, and opens AdActivity from a
 * button. The package-named preferences file holds the "premium" and "auto_detect" flags, which
 * AdActivity and USBdetectService also read. Billing runs in a set order: the helper is created
 * and set up in onCreate. Inventory is queried once setup succeeds and again after a successful
 * purchase, and each result rewrites "premium" and hides the purchase card and ad. onDestroy
 * disposes of the helper and nulls it, and the async callbacks check for that.
 */
package com.zalrovia.usbtethering;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import com.app.usb_tethering_shortcut.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.zalrovia.usbtethering.billing.IabHelper;
import com.zalrovia.usbtethering.billing.IabResult;
import com.zalrovia.usbtethering.billing.Inventory;
import com.zalrovia.usbtethering.billing.Purchase;

public class MainActivity extends AppCompatActivity {
    final String autoDetectKey = "auto_detect";
    String logTag = "OnIapService";
    /**
     * This is the same package-named private file that AdActivity and USBdetectService read.
     */
    SharedPreferences prefs;
    CardView nativeAdContainer;
    NativeExpressAdView nativeAdView;
    Button settingsButton;
    Button removeAdsButton;
    Switch autoDetectSwitch;

    String developerPayload = "";
    IabHelper billingHelper;
    IabHelper.ConsumeFinishedListener emptyListener = new IabHelper.ConsumeFinishedListener() {
    };
    IabHelper.QueryInventoryFinishedListener inventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(logTag, "Query inventory finished.");
            // After onDestroy the helper is null, so a late callback returns without touching
            // views or preferences.
            if (billingHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                Log.d(logTag, "Failed to query inventory: " + result);
                return;
            }

            Log.d(logTag, "Query inventory was successful.");


            // Owning the remove-ads SKU is the only test used; a null purchase means not premium.
            Purchase removeAdsPurchase = inventory.getPurchase("com.zalrovia.usbtethering.remove.ads");

            premium = (removeAdsPurchase != null);

            Log.d(logTag, premium ? "premium" : "not premium");
            // False is stored when the purchase is absent, so a later query can switch ads back on
            // at the next launch.
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("premium", premium).apply();
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("premium", premium).commit();
            // Views are only hidden here; a non-premium result does not re-show anything already
            // hidden.
            if (premium) {
                CardView purchaseCard = findViewById(R.id.container_purchase);
                if (purchaseCard != null) {
                    purchaseCard.setVisibility(View.GONE);
                }
                // nativeAdView is assigned only when onCreate saw no stored premium flag, so it
                // can be null here.
                if (nativeAdView != null) {
                    nativeAdView.setVisibility(View.GONE);
                }
            }
        }
    };
    /**
     * Starts false and is set only by the inventory callback.
     */
    boolean premium = false;
    IabHelper.OnIabPurchaseFinishedListener purchaseListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // Failure is checked first, so the purchase object is read only after a successful
            // result.
            if (result.isFailure()) {
                Toast.makeText(MainActivity.this, "purchase not successful", Toast.LENGTH_SHORT).show();
            } else if (purchase.getSku().equals("com.zalrovia.usbtethering.remove.ads")) {
                Toast.makeText(MainActivity.this, "purchase successful", Toast.LENGTH_SHORT).show();
                // Re-querying sends the new purchase through the same inventory path, which stores
                // the flag and hides the ad views.
                queryInventory();
            }
        }
    };

    private void loadNativeAd() {
        nativeAdView.loadAd(new AdRequest.Builder().a());
    }

    public void queryInventory() {
        billingHelper.queryInventoryAsync(inventoryListener);
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(logTag, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // Pass on the activity result to the helper for handling
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(logTag, "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        a.a.a.a.c.a(this, new com.a.a.a_2(), new com.a.a.a.a_2());
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        nativeAdContainer = findViewById(R.id.container_native_large);

        autoDetectSwitch = findViewById(R.id.mSwitch);
        removeAdsButton = findViewById(R.id.remove_ads);
        // This reads the stored result from an earlier run. On a first run it is false, so the ad
        // is requested before billing answers and is hidden later by the inventory callback.
        if (!prefs.getBoolean("premium", false)) {
            nativeAdView = findViewById(R.id.native_large);
            nativeAdView.setAdListener(new AdListener() {
                @Override
                public void a() {
                    // The container is revealed only from the ad callback, and only if it is
                    // currently gone.
                    if (nativeAdContainer.getVisibility() == View.GONE) {
                        nativeAdContainer.setVisibility(View.VISIBLE);
                    }
                }
            });
            loadNativeAd();
        } else {
            // For premium users the remove-ads button is hidden and nativeAdView stays null.
            removeAdsButton.setVisibility(View.GONE);
        }

        final String applicaionPublicKey = "BASE64_ENCODED_PUBLIC_KEY_PLACEHOLDER";
        billingHelper = new IabHelper(this, applicaionPublicKey);
        billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(logTag, "Setup finished.");

                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.d(logTag, "Problem setting up in-app billing: " + result);
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (billingHelper == null) return;
                Log.d(logTag, "Setup successful. Querying inventory.");
                try {
                    // Any exception here is logged and swallowed, which leaves the stored premium
                    // flag unchanged until the next query.
                    billingHelper.queryInventoryAsync(inventoryListener);
                } catch (Exception e) {
                    Log.d(logTag, "Error querying inventory. Another async operation in progress.");
                }
            }
        });
        removeAdsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 10001 ties the result that comes back in onActivityResult to this
                // purchase. The result then arrives at purchaseListener.
                billingHelper.launchPurchaseFlow(MainActivity.this, "com.zalrovia.usbtethering.remove.ads", 10001, purchaseListener, developerPayload);
            }
        });

        // The saved state is restored before the listener is attached, so restoring it does not
        // trigger a write.
        if (prefs.getBoolean(autoDetectKey, false)) {
            autoDetectSwitch.setChecked(true);
        }
        autoDetectSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // USBdetectService reads this flag to decide whether a USB connection opens
                // AdActivity.
                prefs.edit().putBoolean(autoDetectKey, isChecked).apply();
            }
        });
        settingsButton = findViewById(R.id.bttn_open_settings);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Settings are opened through AdActivity, which launches the tethering screen and,
                // for non-premium users, an interstitial.
                startActivity(new Intent(MainActivity.this, AdActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (billingHelper != null)
            billingHelper.dispose();

        // Nulling the helper is what the billing callbacks test to learn that the activity is
        // gone.
        billingHelper = null;

    }
}
