/*
 * Skin for the select page's back button: drawNormal sums node position, transform position and
 * anchor into a screen point and draws the image there with anchor flag 20, depending on the
 * stage's state.
 */
package cn.rendafen.project.ninjia.i.c.screens;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.ImageWidget;
import cn.zx.android.client.engine.ui.Widget;

public final class SelectionMarker extends ImageWidget
{
	final SelectStage stage;

	public SelectionMarker(SelectStage parent, Widget parent2, ImageSprite image)
	{
		super(parent2, image);
		stage = parent;
	}

	@Override
	public final void drawNormal(CanvasWrapper canvas, Widget node)
	{
		int i = node.positionX + node.transform.position.x + node.anchorX;
		int j = node.positionY + node.transform.position.y + node.anchorY;
		// only drawn while the selection is active and no marker is shown
		if (stage.active && !stage.self.children.contains(stage.blinkMarker))
		{
			canvas.drawSpriteAt(image, i, j, 20);
		}
	}
}
