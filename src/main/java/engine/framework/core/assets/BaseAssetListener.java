package engine.framework.core.assets;

import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;

/**
 * Holds the game's AssetManager and receives its loading errors.
 */
public abstract class BaseAssetListener implements AssetErrorListener {
    private final AssetManager manager = new AssetManager();

    public BaseAssetListener() {
        // Registered once here, so every load error the manager meets reaches this listener.
        manager.setErrorListener(this);
    }

    public AssetManager getManager() {
        return manager;
    }

    /** A loaded asset by file name. */
    public <T> T get(String fileName) {
        // Throws when fileName is not loaded yet. T is taken from the call site and is not checked
        // here.
        return manager.get(fileName);
    }
}
