// Stand-in for Google's ad SDK, which is not served here: the listener whose a() is called once an ad
// has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }
}
