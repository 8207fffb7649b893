/*
 * Drives SizeAnimator under Robolectric by stepping each animation by hand through frames(), with
 * no real clock. The single test expands a wrap-content view's width and checks that a collapse
 * asked for during that expand leaves the running animation in place. It then collapses the view
 * to GONE and animates all four margins to fixed values, with a listener that must see the end.
 */
package com.appbrain.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SizeAnimatorTest {
    private View view;

    /** Runs the view's animation frames at the given times (ms; the first one starts it). */
    private void frames(long... times) {
        for (long time : times) {
            // The first call sets the start, so later times count from it: frames(0, 100) puts the
            // animation 100 ms in.
            view.getAnimation().getTransformation(time, new Transformation());
        }
    }

    @Test
    public void expandsCollapsesAndMovesMarginsDroppingOverlappingCalls() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        view = new View(parent.getContext());
        view.setMinimumWidth(40);
        // -2 is WRAP_CONTENT on both sides; the 40 px minimum width set above gives the expand a
        // size to reach.
        parent.addView(view, new FrameLayout.LayoutParams(-2, -2));
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        SizeAnimator animator = new SizeAnimator(parent);

        animator.expandWidth(view);
        // The expand starts the width at 1; the test expects 20 at 100 ms and wrap content again
        // once it ends at 200 ms.
        assertEquals(1, lp.width);
        frames(0, 100);
        assertEquals(20, lp.width);
        Animation expand = view.getAnimation();
        animator.collapseWidth(view);
        // The collapse asked for mid-expand is dropped, so the expand is still the view's
        // animation.
        assertSame(expand, view.getAnimation());
        frames(200);
        assertEquals(-2, lp.width);

        animator.collapseWidth(view);
        frames(0, 100);
        assertEquals(20, lp.width);
        assertEquals(View.VISIBLE, view.getVisibility());
        frames(200);
        // The view stays VISIBLE mid-collapse and is hidden only when the collapse ends, with its
        // width back to wrap content.
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(-2, lp.width);

        final boolean[] ended = {false};
        animator.animateMargins(view, 10, 20, 30, 40, new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) { }
            public void onAnimationEnd(Animation animation) { ended[0] = true; }
            public void onAnimationRepeat(Animation animation) { }
        });
        frames(0, 200);
        assertEquals(10, lp.leftMargin);
        assertEquals(20, lp.topMargin);
        assertEquals(30, lp.rightMargin);
        assertEquals(40, lp.bottomMargin);
        assertTrue(ended[0]);
    }
}
