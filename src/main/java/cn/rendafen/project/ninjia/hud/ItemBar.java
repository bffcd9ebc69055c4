/*
 * Renders a SlipPanel's items and a page indicator: items 0 to 4 come from the owner's resources,
 * and five dots below the content mark the current index.
 */
package cn.rendafen.project.ninjia.hud;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.SlipItemRenderer;
import cn.zx.android.client.engine.ui.SlipPanel;
import cn.zx.android.client.engine.ui.Widget;
import cn.rendafen.project.ninjia.NinjiaGameView;

public final class ItemBar extends SlipItemRenderer {
	ImageSprite selectedIcon;
	ImageSprite normalIcon;
	SlipPanel state;
	final RechargeMainPage owner;
	
	
	public ItemBar(RechargeMainPage owner, Widget target) {
		super(target);
		this.owner = owner;
		selectedIcon = null;
		normalIcon = null;
		state = null;
		// The target must be a SlipPanel, or this cast throws ClassCastException.
		state = (SlipPanel) target;
		selectedIcon = NinjiaGameView.getImage(29);
		normalIcon = NinjiaGameView.getImage(28);
	}

	@Override
	protected void drawItem(CanvasWrapper canvas, int item, int x, int y) {
		// Items numbered 5 or more draw nothing.
		if (item < 5) {
			owner.resources.draw(canvas.getCanvas(), x, y, item);
		}
	}
	
	@Override
	public void drawNormal(CanvasWrapper canvas, Widget target) {
		super.drawNormal(canvas, target);
		int p = state.index;
		int x = state.contentWidth;
		int y = 0;
		y += state.contentHeight + 160;
		// page indicator dots, the current page drawn highlighted
		for(int i = 0; i < 5; i++) {
			ImageSprite sp = normalIcon;
			if(i == p) {
				sp = selectedIcon;
			}
			// Dots are 40 apart, starting 80 left of contentWidth: a width of 480 gives x values
			// 400 to 560. An index outside 0 to 4 highlights none.
			canvas.drawSpriteAt(sp, x - 80 + i * 40, y, 3);
		}
	}
}
