package engine.framework.core.actors.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * A table of the given size that dialogs lay out their rows in.
 */
public class Panel extends Table {
    public Panel(float width, float height) {
        // Width and height are used as given, not scaled by ScreenConfig.
        setSize(width, height);
    }
}
