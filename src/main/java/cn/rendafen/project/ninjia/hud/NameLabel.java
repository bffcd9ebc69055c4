/*
 * Skin for the name button. It draws its text centred in the widget with the default typeface,
 * then restores the shared typeface so later text uses it.
 */
package cn.rendafen.project.ninjia.hud;

import cn.melvono.client.engine.CanvasWrapper;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

	/** 文本框 */
	public final class NameLabel extends Skin {
	    final NameEntryScene scene;

	    /** 文本 */
	    String text = null;

	    public NameLabel(NameEntryScene scene, Widget selector) {
	        super(selector);
	        this.scene = scene;
	        // Overwrites the widget's transform with a fixed 230 by 40 size.
	        selector.transform = Rect2.ofSize(230, 40);
	    }

	    @Override
	    public final void drawNormal(CanvasWrapper canvas, Widget resultMap) {
	        // The origin is position plus anchor plus transform offset, the same sum SelectorGrid
	        // uses.
	        final int startX = resultMap.positionX + resultMap.anchorX
	                + resultMap.transform.position.x;
	        final int startY = resultMap.positionY + resultMap.anchorY
	                + resultMap.transform.position.y;
	        // 使用默认字体绘制名字
	        canvas.getPaint().setTypeface(null);
	        canvas.setColor(0xFFFFFF);
	        canvas.setTextSize(36);
	        canvas.drawText(text, startX + resultMap.transform.size.width / 2,
	                startY + resultMap.transform.size.height / 2, 3);
	        canvas.getPaint().setTypeface(CanvasWrapper.typeface);
	    }
	}
