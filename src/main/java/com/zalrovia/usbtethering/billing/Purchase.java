/*
 * Holds just the sku it was built with and hands it back.
 */
package com.zalrovia.usbtethering.billing;

/**
 * A purchase record of one product id (sku).
 */
public class Purchase {
    String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
