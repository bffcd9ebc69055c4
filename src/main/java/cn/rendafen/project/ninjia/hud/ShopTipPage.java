/*
 * Skin that draws the tip for the shop's selected item. The constructor prepares one image per
 * item 0–5, loaded from NinjaConfig.rankIds where an id exists and built by
 * ShopPage2.createTipImage otherwise, plus a fallback that stamps a notice on the tip background.
 * Each draw recomputes the item from owner.grid and swaps the cached image only when it changes.
 */
package cn.rendafen.project.ninjia.hud;

import android.graphics.Bitmap;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class ShopTipPage extends Skin {

	final ShopPage2 owner;

	public ShopTipPage(ShopPage2 owner, Widget widget) {
		super(widget);
		this.owner = owner;
		tipImage = NinjiaGameView.getImage(137);
		
		tipImages = new ImageSprite[6];
		for (int i = 0; i < tipImages.length; i++) {
			if(i < NinjaConfig.rankIds.length)
				tipImages[i] = NinjiaGameView.getImage(NinjaConfig.rankIds[i]);
			else
				tipImages[i] = ShopPage2.createTipImage(i);
		}
		
		// The fallback copies the background at its own size with the red notice drawn at 40, 40,
		// and is shown for items 6 and up.
		emptyImage = ImageSprite.create(tipImage.getWidth(), tipImage.getHeight(), Bitmap.Config.ARGB_8888);
		
		final CanvasWrapper g = emptyImage.getGraphics();
		g.drawSpriteAt(tipImage, 0, 0, 20);
		g.setColor(0xFF0000);
		g.setTextSize(32);
		g.drawText("神兵打造中，敬请期待。。。", 40, 40, 20);
	}
	
	
	ImageSprite tipImage = null;
	ImageSprite[] tipImages = null;
	ImageSprite currentImage = null;
	ImageSprite emptyImage = null;
	int lastIndex = -1;

	@Override
	public final void drawNormal(CanvasWrapper g, Widget widget) {
		final int x = widget.positionX + widget.anchorX + widget.transform.position.x;
		final int y = widget.positionY + widget.anchorY + widget.transform.position.y;
		int selected = ShopPage2.toggleIndex(owner.grid.getSelectedIndex() + owner.grid.rows);
		
		// lastIndex starts at -1, so the first draw always picks an image.
		if (lastIndex != selected) {
			lastIndex = selected;

			if (lastIndex < 6)
				currentImage = tipImages[lastIndex];
			else
				currentImage = null;
		}
		
		if(currentImage != null) {
			g.drawSpriteAt(tipImage, x, y, 20);
			
			g.drawSpriteAt(currentImage, x + widget.transform.size.width/2, 
					y + widget.transform.size.height/2, 3);
		} else {
			g.drawSpriteAt(emptyImage, x, y, 20);
		}
	}
}
