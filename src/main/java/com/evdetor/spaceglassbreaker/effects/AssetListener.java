/*
 * Asset listener whose error callback does nothing. It also holds the shared whitePixel texture
 * that menu sprites are built from.
 */
package com.evdetor.spaceglassbreaker.effects;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.graphics.Texture;

import engine.framework.core.assets.BaseAssetListener;

public class AssetListener extends BaseAssetListener {
    static public Texture whitePixel;

    @Override
    public void error(AssetDescriptor descriptor, Throwable throwable) {

    }
}
