/*
 * Skin for the story panel. It loads a fixed title image and a caption image picked by the
 * player's current stage, then draws both relative to the centre of the widget's box.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

/**
 * Story面板皮肤类 
 */
public final class PanelDrawer extends Skin {
      final StoryScreen owner40;

      ImageSprite title = null;
      ImageSprite caption = null;

    public PanelDrawer(StoryScreen ownerClass,Widget container) {
    	super(container);
		this.owner40 = ownerClass;
        this.title = NinjiaGameView.getImage(265);
        // The stage value indexes NinjaConfig.spriteIdsB to choose the caption's image id.
        this.caption = NinjiaGameView.getImage(NinjaConfig.spriteIdsB[NinjiaGameView.getInstance2().playerData.getStage()]);
        // Replaces the container's transform; drawNormal here and StoryScreen.loadAssets both read
        // its size.
        container.transform = Rect2.ofSize(0x0A, 0x0A);
    }
    @Override
    public final void drawNormal(CanvasWrapper gc, Widget c) {
    	int x = c.positionX+c.anchorX+c.transform.position.x;
    	int y = c.positionY+c.anchorY+c.transform.position.y;
        int centerX = x + c.transform.size.width / 2;
        int centerY = y + c.transform.size.height / 2;
        // The caption sits 42 pixels left of and 70 below the centre, and the title 100 above it.
        gc.drawSpriteAt(this.caption, centerX - 42, centerY + 70, 3);
        gc.drawSpriteAt(this.title, centerX, centerY - 100, 3);
    }
}
