/*
 * WebView that enables the dialog's Accept button once the user scrolls to the bottom of the
 * content. The overscrolled flag makes this fire once for each arrival at the bottom. Scrolling up
 * clears the flag.
 */
package com.evdetor.spaceglassbreaker.udp;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebView extends WebView {
    private boolean overscrolled = false;
    private OverscrollListener listener = null;

    public void setListener(OverscrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY,
                                  boolean clampedX, boolean clampedY) {
        // A positive scrollY with clampedY means the scroll hit the bottom edge, not the top.
        if (scrollY > 0 && clampedY && !overscrolled) {
            overscrolled = true;
            if (listener != null)
                ((OverscrollButtonHolder) listener).button.setEnabled(true);
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t < oldt) overscrolled = false;
    }

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
