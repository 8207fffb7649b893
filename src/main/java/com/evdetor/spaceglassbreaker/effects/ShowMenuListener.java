/*
 * Tween callback that MainMenu.show attaches to the header tween's completion; it marks its menu
 * visible and clears animating.
 */
package com.evdetor.spaceglassbreaker.effects;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ShowMenuListener implements TweenCallback {
    final MainMenu owner;


    ShowMenuListener(MainMenu mainMenu) {
        owner = mainMenu;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        owner.visible = true;
        owner.animating = false;
    }
}
