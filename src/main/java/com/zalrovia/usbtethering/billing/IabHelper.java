/*
 * Wraps the billing service in a callback API: setup and inventory answers are posted to the main
 * looper, so their listeners run only after the caller returns and the looper runs again. A
 * purchase is a round trip through activity results: launchPurchaseFlow saves the request code and
 * listener, and handleActivityResult matches a result against them.
 */
package com.zalrovia.usbtethering.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.BillingService;

/**
 * In-app billing client. Setup and inventory queries report back later on the main thread; a purchase
 * opens the billing service's purchase screen and ends when its activity result is handed to
 * handleActivityResult. Once disposed, results still on their way are dropped.
 */
public class IabHelper {
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read once when the helper is built; replacing BillingService.service later does not reach
     * this helper.
     */
    BillingService service = BillingService.service;
    /**
     * Both set by launchPurchaseFlow; a second launch replaces the first one's code and listener.
     */
    int purchaseRequestCode;
    OnIabPurchaseFinishedListener purchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface ConsumeFinishedListener {
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        handler.post(new Runnable() {
            public void run() {
                // Always response 0, so setup never fails here.
                listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        handler.post(new Runnable() {
            public void run() {
                Inventory inventory = new Inventory();
                // The purchases are read when the posted task runs, not when the query was asked
                // for.
                for (String sku : service.getPurchases()) {
                    inventory.addPurchase(new Purchase(sku));
                }
                listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        purchaseRequestCode = requestCode;
        purchaseListener = listener;
        // The result returns through the activity's onActivityResult, which must pass it to
        // handleActivityResult to reach the listener.
        activity.startActivityForResult(service.getBuyIntent(sku), requestCode);
    }

    /**
     * Ends the purchase flow that requestCode started: the purchase screen answers RESULT_OK with the
     * bought sku, or anything else when nothing was bought. Returns false for any other request.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (purchaseListener == null || requestCode != purchaseRequestCode) return false;
        // RESULT_CANCELED with null data, or RESULT_OK lacking a sku extra, both give null and so
        // response 1.
        String sku = resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra("sku") : null;
        if (sku == null) {
            purchaseListener.onIabPurchaseFinished(new IabResult(1, "Nothing was bought."), null);
        } else {
            // Built from the sku the screen returned, not the one that was requested.
            purchaseListener.onIabPurchaseFinished(new IabResult(0, "Purchase successful."), new Purchase(sku));
        }
        return true;
    }

    public void dispose() {
        handler.removeCallbacksAndMessages(null);
    }
}
