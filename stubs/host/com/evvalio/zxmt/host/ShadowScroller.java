/*
 * Stand-in for the passing of time between animation frames, which Robolectric's paused main looper
 * does not have: a shadow of android.widget.Scroller whose scroll reaches its end at the first step.
 * Without it, ultra-ptr's ScrollChecker (PtrFrameLayout.autoRefresh, refreshComplete) re-posts itself
 * at the same instant forever and the looper never goes idle. Registered in robolectric.properties.
 */
package com.evvalio.zxmt.host;

import android.widget.Scroller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(Scroller.class)
public class ShadowScroller {
    @RealObject
    private Scroller real;

    @Implementation
    protected boolean computeScrollOffset() {
        if (real.isFinished()) {
            return false;
        }
        real.abortAnimation();
        return true;
    }
}
