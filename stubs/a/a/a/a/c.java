// Stand-in for a crash-reporting SDK, which is not served here: a(context, kits...) starts reporting with
// the kits it is given.
package a.a.a.a;

import android.content.Context;
import android.util.Log;

public final class c {
    public static void a(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("CrashReporting", "started " + kit.getClass().getName());
        }
    }
}
