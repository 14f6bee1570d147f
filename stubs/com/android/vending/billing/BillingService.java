// Stand-in for Google Play's billing service, which no machine here has. It answers as for a user who
// has paid nothing: it owns no item, and its purchase screen answers that nothing was bought. Nothing
// here makes it paid; only test code may put another service in its place.
package com.android.vending.billing;

import android.app.Activity;
import android.app.Instrumentation.ActivityResult;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class BillingService {
    /** The service that IabHelper binds to. */
    public static BillingService service = new BillingService();

    /** The skus this user owns. */
    public List<String> getPurchases() {
        return new ArrayList<String>();
    }

    /** The intent that opens the purchase screen for sku. */
    public Intent getBuyIntent(String sku) {
        return new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku);
    }

    /** What the purchase screen that buyIntent opens answers: cancelled, nothing bought. */
    public ActivityResult purchase(Intent buyIntent) {
        return new ActivityResult(Activity.RESULT_CANCELED, null);
    }
}
