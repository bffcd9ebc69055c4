/*
 * A skin that animates 20 sprite particles rising by 4 units per draw. Each particle swings
 * sideways along a cosine whose phase advances 5 degrees per draw. A particle that passes above
 * minY is moved back to maxY with a new x and phase.
 */
package cn.rendafen.project.ninjia.stage.widget;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public class LeafSystem extends Skin
{
	public ImageSprite image;
	public int spawnCount;
	public int minX;
	public int minY;
	public int maxX;
	public int maxY;
	public int drift;
	public int spin;
	public int radius;
	/**
	 * Each particle holds a scale flag, y, y step, base x, phase in degrees, phase step and swing
	 * amplitude.
	 */
	public int particles[][];

	public LeafSystem(Widget widget, ImageSprite image)
	{
		super(widget);
		int i = 0;
		this.image = null;
		this.image = image;
		spawnCount = 20;
		minX = 20;
		minY = 0;
		maxX = 80;
		maxY = 100;
		drift = -4;
		spin = 5;
		radius = 10;
		// The array has a fixed 20 slots, and spawnCount is not read here.
		particles = new int[20][];
		for(; i < particles.length; i++) {
            // The flag is 0, so drawNormal draws these particles at scale 1.0. y starts randomly
            // in minY..maxY and x in minX..maxX.
            particles[i] = new int[] {
                    0, EngineUtils.randomInRange(minY, maxY), drift, EngineUtils.randomInRange(minX, maxX), EngineUtils.randomUpTo(359), spin, radius
            };
        }
	}

	@Override
	public void drawNormal(CanvasWrapper canvas, Widget widget)
	{
		int i = widget.positionX + widget.anchorX + widget.transform.position.x;
		int j = widget.positionY + widget.anchorY + widget.transform.position.y;
		for(int k = 0; k < particles.length; k++)
		{
			int ai[] = particles[k];
			ai[4] = ai[4] + ai[5];
			// The phase is wrapped to 0..359 so it never overflows.
			ai[4] %= 360;
			// For example, with base x 50, amplitude 10 and phase 0, x is 60. At phase 180, x is
			// 40.
			int l = ai[3] + (int)((double)ai[6] * Math.cos(((double)ai[4] * 3.1415926535897931D) / 180D));
			ai[1] = ai[1] + ai[2];
			int i1 = ai[1];
			// When the flag is set, the scale grows linearly from 0.4 at minY to 1.0 at maxY.
			float f = ai[0] != 0 ? 0.4F + 0.6F * (float)(i1 - minY) / (float)(maxY - minY) : 1.0F;
			CanvasWrapper.drawSpriteWithPaint(canvas.getCanvas(), image, i + l, j + i1, 3, canvas.getPaint(), l + i, i1 + j, f, f);
			// The reset happens after drawing, so a particle is drawn once just above minY. For
			// example, it is drawn at y -2 and then moved back to y 100.
			if(i1 < minY)
			{
				ai[4] = EngineUtils.randomUpTo(359);
				ai[3] = EngineUtils.randomInRange(minX, maxX);
				ai[1] = maxY;
			}
		}

	}
}
