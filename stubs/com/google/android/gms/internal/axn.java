// Stand-in for Google's ad SDK, which is not served here: a marker annotation.
package com.google.android.gms.internal;

public @interface axn {
}
