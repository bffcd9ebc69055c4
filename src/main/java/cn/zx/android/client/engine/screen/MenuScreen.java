/*
 * Full-screen Panel that places one LoadingWidget with a LoadingRenderer skin, fed a table of five
 * messages keyed 0, 20, 40, 60 and 80.
 */
package cn.zx.android.client.engine.screen;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.GameLoop;
import cn.zx.android.client.engine.ui.LoadingRenderer;
import cn.zx.android.client.engine.ui.LoadingWidget;

import java.util.Hashtable;

public final class MenuScreen extends Panel {

    LoadingWidget list = null;
    GameLoop game = null;

    public MenuScreen() {
        // Width is the tile map width minus 40 and placement is at x = 20, leaving 20 pixels on
        // each side: for width 480 the widget spans 20 to 460.
        list = new LoadingWidget(GameLoop.getInstance().tileMap.width - 40);
        list.skin = new LoadingRenderer(list);
        Hashtable<Integer, String> texts = new Hashtable();
        texts.put(0,"心心相映纸巾");
        texts.put(20,"沃尔玛发票");
        texts.put(40,"iMac一体机");
        texts.put(60,"侯卫东官场笔记");
        texts.put(80,"罗技无线键鼠套装");
        list.setMessages(texts);
        placeAt(list, 20, GameLoop.getInstance().tileMap.height - 180);
    }

    @Override
    public final void paintSelf(CanvasWrapper canvas) {
        canvas.drawBackgroundColor(0x00FFFFFF);
    }
}
