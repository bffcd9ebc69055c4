/*
 * initData creates the close callback, and initViews builds a backdrop plus a skinless button
 * wired to it. loadAssets lays them out and launches the video activity, and releaseViews drops
 * all three references. The button covers the whole tile map area, so any tap sends message 10002
 * to this page.
 */
package cn.rendafen.project.ninjia.hud;

import android.content.Intent;

import cn.rendafen.project.ninjia.VideoActivity;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.GActivity;
import cn.melvono.client.engine.GameLoop;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.PageWidget;

/**
 * 影片界面: 在 VideoActivity 中播放影片 film.3gp, 返回后点击屏幕关闭
 */
public final class FilmPage extends Page {
    PageWidget backdrop = null;
    Button closeButton = null;
    ClickHandler closeEvent = null;

    @Override
    public final void initData() {
        // This must run before initViews, because the button takes closeEvent as its click handler
        // and would otherwise be given null.
        this.closeEvent = ClickHandler.create(this, 10002, null);
    }

    @Override
    public final void initViews() {
        this.backdrop = new PageWidget();
        this.backdrop.setFlags(10);
        this.closeButton = new Button();
        this.closeButton.skin = null;
        this.closeButton.setOnClick(this.closeEvent);
    }

    @Override
    public final void releaseViews() {
        this.backdrop = null;
        this.closeButton = null;
        this.closeEvent = null;
    }

    @Override
    public final void loadAssets() {
        placeAt(this.backdrop, 0, 0);
        resizeAt(this.closeButton, 0, 0, GameLoop.getInstance().tileMap.width, GameLoop.getInstance().tileMap.height);
        // 播放影片
        GActivity activity = GActivity.getInstance();
        activity.startActivity(new Intent(activity, VideoActivity.class));
    }
}
