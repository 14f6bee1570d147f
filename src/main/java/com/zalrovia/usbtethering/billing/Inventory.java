/*
 * Maps each owned sku to its Purchase for lookup.
 */
package com.zalrovia.usbtethering.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases that the user owns, by sku.
 */
public class Inventory {
    Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    void addPurchase(Purchase purchase) {
        // Keyed by getSku, so a repeated sku replaces the earlier entry.
        purchases.put(purchase.getSku(), purchase);
    }

    /** The purchase of sku, or null when it is not owned. */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
