/*
 * Checks, under Robolectric, where view b places an added child and what size it measures to with
 * and without an AdSize.
 */
package com.google.android.gms.ads.c;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;

import com.google.android.gms.ads.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class bTest {
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void centresItsChild() {
        b view = new b(context);
        View child = new View(context);
        view.addView(child);
        view.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 100);
        // (400 − 320) / 2 = 40 and (100 − 50) / 2 = 25: the 320×50 measure centred in the 400×100
        // layout.
        assertEquals(40, child.getLeft());
        assertEquals(25, child.getTop());
    }

    @Test
    public void measuresFromItsAdSizeWithoutAChild() {
        b view = new b(context);
        int atMost300 = MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST);
        view.measure(atMost300, atMost300);
        assertEquals(0, view.getMeasuredWidth());
        assertEquals(0, view.getMeasuredHeight());
        view.setAdSize(new AdSize(320, 50));
        view.measure(atMost300, atMost300);
        // 300, not 320 dp: the AT_MOST limit caps the width, while the height is the ad's 50 dp
        // converted by AdSize.a.
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(new AdSize(320, 50).a(context), view.getMeasuredHeight());
    }
}
