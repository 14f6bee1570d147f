// Stand-in for Google's ad SDK, which is not served here: keeps the listener, sizes and unit id that an
// ad view hands it.
package com.google.android.gms.internal;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public final class aji {
    private AdListener listener;
    private AdSize[] sizes;
    private String adUnitId;

    public final void a(AdListener listener) {
        this.listener = listener;
    }

    public final AdListener b() {
        return listener;
    }

    public final void a(AdSize[] sizes) {
        this.sizes = sizes;
    }

    /** The first size; throws NullPointerException while none is set. */
    public final AdSize c() {
        return sizes[0];
    }

    public final void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final String e() {
        return adUnitId;
    }
}
