/*
 * A page with one placeholder panel, created in initViews, dropped in releaseViews and placed at
 * ScreenLayout's empty-panel rectangle in loadAssets.
 */
package cn.rendafen.project.ninjia.hud;

import cn.zx.android.client.engine.ui.PlaceholderWidget;

public final class EmptyScreen extends Page {
    PlaceholderWidget panel = null;

    @Override
    public final void initData() {
    }

    @Override
    public final void initViews() {
        this.panel = new PlaceholderWidget();
    }

    @Override
    public final void releaseViews() {
        this.panel = null;
    }

    @Override
    public final void loadAssets() {
        resizeAt(this.panel, ScreenLayout.emptyPanelX, ScreenLayout.emptyPanelY, ScreenLayout.emptyPanelWidth, ScreenLayout.emptyPanelHeight);
    }
}
