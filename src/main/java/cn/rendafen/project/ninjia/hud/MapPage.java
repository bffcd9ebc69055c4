/*
 * Full-screen page that hosts the stage-intro animation. initViews creates a placeholder widget
 * and attaches a LevelIntroAnimation skin to it. loadAssets then sizes that widget to the tile
 * map's width and height, so initViews must run before loadAssets. releaseViews drops the
 * reference.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.zx.android.client.engine.ui.PlaceholderWidget;

public final class MapPage extends Page {

    PlaceholderWidget container = null;

    @Override
    public final void initData() {
    }

    @Override
    public final void initViews() {
        container = new PlaceholderWidget();
        container.skin = new LevelIntroAnimation(this, container);
    }

    @Override
    public final void releaseViews() {
        container = null;
    }

    @Override
    public final void loadAssets() {
        // The width and height come from the tile map, so the intro covers the whole map area at
        // its origin.
        setBounds(container,/* container */
                0,/* x */ 0,/* y */
                NinjiaGameView.getInstance2().tileMap.width,/* width() */
                NinjiaGameView.getInstance2().tileMap.height /* height() */);
    }
}
