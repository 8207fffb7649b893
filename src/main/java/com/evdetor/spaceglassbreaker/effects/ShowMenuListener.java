package com.evdetor.spaceglassbreaker.effects;

/**
 * Completion listener that makes the owning menu visible again and marks its animation finished.
 */
class ShowMenuListener implements aurelienribon.tweenengine.TweenCallback {
    final MainMenu owner;


    ShowMenuListener(MainMenu mainMenu) {
        owner = mainMenu;
    }

    @Override
    public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
        owner.visible = true;
        owner.animating = false;
    }
}
