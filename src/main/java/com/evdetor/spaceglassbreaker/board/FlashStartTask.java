/*
 * One-shot timer task that starts the repeating RandomCellTask (first run after 1 second, then
 * every 1.5 seconds) and stores its handle in menu.flashTask.
 */
package com.evdetor.spaceglassbreaker.board;

import com.badlogic.gdx.utils.Timer;

class FlashStartTask extends Timer.Task {

    final MenuScreen menu;

    FlashStartTask(MenuScreen menuScreen) {
        super();
        menu = menuScreen;
    }

    @Override
    public void run() {

        menu.flashTask = Timer.schedule(new RandomCellTask(menu), 1f, 1.5f);

    }
}
