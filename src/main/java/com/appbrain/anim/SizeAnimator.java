/*
 * Shows and hides views, or shifts their margins, by running 200 ms animations that rewrite the
 * view's layout params on every frame and then request a layout. Each public method first checks
 * for an animation that is still running on the view and returns without doing anything if one is
 * found. The two width methods measure the view's natural width up front, then grow it from 1
 * pixel or shrink it toward 0. The margin method moves all four margins in a straight line from
 * their current values to the targets.
 */
package com.appbrain.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Class to show/hide views by resizing them.
 */
public final class SizeAnimator {
  private ViewGroup container;

  public SizeAnimator(ViewGroup container) {
    this.container = container;
  }

  public final void expandWidth(final View view) {
    // Skipping while an earlier animation runs keeps two animations from writing the same layout
    // params at once.
    if (view.getAnimation() != null && !view.getAnimation().hasEnded()) {
      return;
    }
    // A spec of 0 means UNSPECIFIED with size 0, so the measured width is the width the content
    // would take with no limit.
    view.measure(0, 0);
    final int width = view.getMeasuredWidth();
    Animation anim = new Animation() {
          @Override
          protected void applyTransformation(float interpolatedTime, Transformation t) {
            view.setVisibility(View.VISIBLE);
            // The last frame sets WRAP_CONTENT rather than the measured pixels, so the view can
            // still follow later changes to its content; for a width of 150, the frame at 0.5
            // gives 75.
            if (interpolatedTime >= 1) {
              view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
              // Never shrink to zero width while expanding
              view.getLayoutParams().width = Math.max(1, (int) (width * interpolatedTime));
            }
            view.requestLayout();
          }

          @Override
          public boolean willChangeBounds() {
            return true;
          }
        };
    view.setVisibility(View.VISIBLE);
    // Starting at 1 pixel before the first frame keeps the view from appearing at full width for a
    // moment.
    view.getLayoutParams().width = 1;
    view.requestLayout();
    anim.setDuration(200);
    view.startAnimation(anim);
  }

  public final void animateMargins(final View view, final int left, final int top, final int right,
      final int bottom, Animation.AnimationListener listener) {
    if (view.getAnimation() != null && !view.getAnimation().hasEnded()) {
      return;
    }
    // The cast requires the view's layout params to carry margins, otherwise it throws
    // ClassCastException.
    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    final int startLeft = lp.leftMargin;
    final int startRight = lp.rightMargin;
    final int startTop = lp.topMargin;
    final int startBottom = lp.bottomMargin;
    // Each delta is taken once from the starting margins, and each frame sets start plus delta
    // times progress, truncated: leftMargin 10 toward 50 at 0.25 gives 20, and the last frame sets
    // the targets exactly.
    final int deltaLeft = left - startLeft;
    final int deltaRight = right - startRight;
    final int deltaTop = top - startTop;
    final int deltaBottom = bottom - startBottom;
    Animation anim = new Animation() {
          @Override
          protected void applyTransformation(float interpolatedTime, Transformation t) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (interpolatedTime >= 1) {
              lp.leftMargin = left;
              lp.rightMargin = right;
              lp.topMargin = top;
              lp.bottomMargin = bottom;
            } else {
              lp.leftMargin = startLeft + (int) (deltaLeft * interpolatedTime);
              lp.rightMargin = startRight + (int) (deltaRight * interpolatedTime);
              lp.topMargin = startTop + (int) (deltaTop * interpolatedTime);
              lp.bottomMargin = startBottom + (int) (deltaBottom * interpolatedTime);
            }
            view.requestLayout();
          }

          @Override
          public boolean willChangeBounds() {
            return true;
          }
        };
    anim.setDuration(200);
    // With a null listener none is attached, so the caller gets no start or end callbacks.
    if (listener != null) {
      anim.setAnimationListener(listener);
    }
    view.startAnimation(anim);
  }

  public final void collapseWidth(final View view) {
    if (view.getAnimation() != null && !view.getAnimation().hasEnded()) {
      return;
    }
    view.measure(0, 0);
    final int width = view.getMeasuredWidth();
    Animation anim = new Animation() {
          @Override
          protected void applyTransformation(float interpolatedTime, Transformation t) {
            // The collapse also ends once the truncated width reaches 0, for example width 100 at
            // 0.995 gives 0; the width goes back to WRAP_CONTENT and the view to GONE, ready to be
            // measured again.
            if (interpolatedTime >= 1 || (int) ((1 - interpolatedTime) * width) == 0) {
              view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
              view.setVisibility(View.GONE);
            } else {
              view.getLayoutParams().width = (int) ((1 - interpolatedTime) * width);
              view.requestLayout();
            }
          }

          @Override
          public boolean willChangeBounds() {
            return true;
          }
        };
    // Making the view visible first lets the shrink be seen even when it started hidden.
    view.setVisibility(View.VISIBLE);
    anim.setDuration(200);
    view.startAnimation(anim);
  }

}
