/*
 * A ViewGroup that lays out only its first child, centering it, and passes the ad listener, ad
 * size and ad unit id getters and setters straight to the aji instance made in the constructor.
 * When that child is missing or gone, measuring falls back to the pixel size of the current ad
 * size, or 0x0 if there is none. Either way the result is raised to the suggested minimum and then
 * fitted to the parent's measure specs.
 */
package com.google.android.gms.ads.c;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.aji;
import com.google.android.gms.internal.axn;
import com.google.android.gms.internal.jw;

@axn
public final class b
        extends ViewGroup {
    /**
     * Set once in the constructor and used by every getter and setter here, so it is non-null for
     * the view's whole life.
     */
    private aji a;

    public final AdListener getAdListener() {
        return a.b();
    }

    public final AdSize getAdSize() {
        return a.c();
    }

    public final String getAdUnitId() {
        return a.e();
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View child = getChildAt(0);
        // A gone child is left unpositioned.
        if ((child != null) && (child.getVisibility() != View.GONE)) {
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // Center the child inside this view
            int childLeft = (right - left - width) / 2;
            int childTop = (bottom - top - height) / 2;
            child.layout(childLeft, childTop, width + childLeft, height + childTop);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChildAt(0);
        int width;
        int height;
        if ((child == null) || (child.getVisibility() == View.GONE)) {
            AdSize adSize;
            try {
                // A NullPointerException from the size lookup is logged and treated as no size,
                // which gives 0x0 before the minimum clamp below.
                adSize = getAdSize();
            } catch (NullPointerException e) {
                jw.b("Unable to retrieve ad size.", e);
                adSize = null;
            }
            if (adSize != null) {
                Context context = getContext();
                width = adSize.b(context);
                height = adSize.a(context);
            } else {
                width = 0;
                height = 0;
            }
        } else {
            // measureChild combines the parent specs with this view's padding and the child's
            // layout params before the child's size is read.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();
        }
        // The minimum is applied before resolveSize. For example, a desired 320 under an AT_MOST
        // 300 spec resolves to 300, while an EXACTLY 400 spec gives 400 whatever was desired.
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    public final void setAdListener(AdListener listener) {
        a.a(listener);
    }

    public final void setAdSize(AdSize adSize) {
        // A single size is wrapped in a one-element array for the delegate.
        a.a(new AdSize[]{adSize});
    }

    public final void setAdUnitId(String adUnitId) {
        a.a(adUnitId);
    }

    protected b(Context context) {
        super(context);
        a = new aji();
    }
}
