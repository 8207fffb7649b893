package com.evdetor.spaceglassbreaker.effects;

/**
 * Completion listener that makes the owning menu visible again and marks its animation finished.
 */
class ShowMenuListener implements d.a.e_2 {
    final MainMenu owner;


    ShowMenuListener(MainMenu mainMenu) {
        owner = mainMenu;
    }

    @Override
    public void a(int type, d.a.a<?> source) {
        owner.visible = true;
        owner.animating = false;
    }
}
