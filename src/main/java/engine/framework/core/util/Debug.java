package engine.framework.core.util;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

/**
 * Turns debug logging on or off; when off only errors are logged.
 */
public class Debug {
    public static void setEnabled(boolean enabled) {
        // Off means LOG_ERROR, which hides info messages as well as debug ones.
        Gdx.app.setLogLevel(enabled ? Application.LOG_DEBUG : Application.LOG_ERROR);
    }
}
