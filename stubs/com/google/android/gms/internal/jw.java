// Stand-in for Google's ad SDK, which is not served here: its logger.
package com.google.android.gms.internal;

import android.util.Log;

public final class jw {
    public static void b(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
