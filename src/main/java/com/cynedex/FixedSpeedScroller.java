/*
 * Makes every scroll last exactly 1000 ms, however it is started, so animated moves keep one
 * steady pace.
 */
package com.cynedex;

import android.content.Context;
import android.widget.Scroller;

/**
 * A Scroller whose scrolls all take the same time, whatever duration the caller asks for.
 */
public class FixedSpeedScroller extends Scroller {
    /**
     * Milliseconds used for every scroll.
     */
    private int duration = 1000;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Without this override, the four-argument form would use Scroller's default duration.
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration argument is ignored in favour of the field.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
