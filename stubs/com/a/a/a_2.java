// Stand-in for a crash-reporting SDK, which is not served here: the kit whose a(Throwable) records a
// non-fatal error, into the log here.
package com.a.a;

import android.util.Log;

public class a_2 {
    public static void a(Throwable error) {
        Log.w("CrashReporting", "non-fatal", error);
    }
}
