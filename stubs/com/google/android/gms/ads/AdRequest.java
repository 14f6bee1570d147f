// Stand-in for Google's ad SDK, which is not served here: an ad request, built by AdRequest.Builder.a().
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
