/*
 * Stand-in for the passing of time between animation frames, which Robolectric's paused main looper
 * does not have: a shadow of android.widget.Scroller whose scroll reaches its end in one step that
 * reads as unfinished, and ends at the next. Without it, ultra-ptr's ScrollChecker (PtrFrameLayout
 * autoRefresh, refreshComplete) re-posts itself at the same instant forever and the looper never goes
 * idle; a scroll that is finished at its first step would never move the header. Registered in
 * robolectric.properties.
 */
package com.evvalio.zxmt.host;

import android.widget.Scroller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(Scroller.class)
public class ShadowScroller {
    @RealObject
    private Scroller real;

    @Implementation
    protected boolean computeScrollOffset() {
        if (real.isFinished()) {
            return false;
        }
        // A scroll that starts where it ends has taken its step.
        boolean stepped = real.getStartX() == real.getFinalX() && real.getStartY() == real.getFinalY();
        real.abortAnimation();
        real.forceFinished(stepped);
        ReflectionHelpers.setField(real, "mStartX", real.getFinalX());
        ReflectionHelpers.setField(real, "mStartY", real.getFinalY());
        return true;
    }
}
