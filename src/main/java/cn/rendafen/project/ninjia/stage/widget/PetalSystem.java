/*
 * A configurable particle skin. Each particle drifts in y by a fixed step and swings in x along a
 * cosine, and each is drawn through its own GActor. The spawn band is tilted by slope: at x, the
 * band starts at yMin + slope*(x - xMin). The scale rises from 0.4 at the band's lower edge toward
 * 1.0 at yMax - yMin above it. A particle that crosses below the band edge respawns at the top of
 * the band. reset rebuilds everything from new parameters.
 */
package cn.rendafen.project.ninjia.stage.widget;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.GActor;
import cn.melvono.client.engine.AnimSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public class PetalSystem extends Skin
{
	public AnimSprite texture;
	public GActor petals[];
	float slope;
	public int count;
	public int xMin;
	public int yMin;
	public int xMax;
	public int yMax;
	public int spin;
	public int radius;
	public int sway;
	public int particles[][];

	/**
	 * The particle and actor arrays are both sized by count, so index k pairs a particle with its
	 * actor.
	 */
	private PetalSystem(Widget widget, AnimSprite texture, int count, int xMin, int yMin, int xMax, int yMax, int spin, int radius, int sway, float slope)
	{
		super(widget);
		this.texture = texture;
		this.count = count;
		this.xMin = xMin;
		this.yMin = yMin;
		this.xMax = xMax;
		this.yMax = yMax;
		this.spin = spin;
		this.radius = radius;
		this.sway = sway;
		this.slope = slope;
		particles = new int[count][];
		for(int i = 0; i < particles.length; i++) {
            particles[i] = newParticle();
        }
		petals = new GActor[count];
		for(int i = 0; i < petals.length; i++)
		{
			petals[i] = new GActor();
			petals[i].sprite = this.texture;
			petals[i].setFrame(0, true);
			petals[i].visibleFlag = true;
			petals[i].setVisible(true);
			petals[i].visible2 = true;
			petals[i].animEnded = false;
		}
	}


	/**
	 * params must hold at least eight values, in this order: count, xMin, yMin, xMax, yMax, spin,
	 * radius, sway.
	 */
	public PetalSystem(Widget widget, AnimSprite texture2, int params[], float slope)
	{
			this(widget, texture2, params[0], params[1], params[2], params[3], params[4], params[5], params[6], params[7], slope);
	}

	private int[] newParticle()
	{
		// The flag is 1, spin is the y step, radius is the phase step and sway is the amplitude.
		// For example, with xMin 0, slope 0.5 and x 100, the y drawn from yMin..yMax is offset by
		// 50.
		int xPos = EngineUtils.randomInRange(xMin, xMax);
		return new int[] {
			1, (int)((float)(xPos - xMin) * slope) + EngineUtils.randomInRange(yMin, yMax), spin, xPos, EngineUtils.randomUpTo(359), radius, sway
		};
	}

	/**
	 * Replaces every setting and allocates new particle and actor arrays, so all the old particles
	 * are dropped.
	 */
	protected final void reset(AnimSprite texture2, int params[], float slope)
	{
		texture = texture2;
		count = params[0];
		xMin = params[1];
		yMin = params[2];
		xMax = params[3];
		yMax = params[4];
		spin = params[5];
		radius = params[6];
		sway = params[7];
		this.slope = slope;
		particles = new int[count][];
		for(int i = 0; i < particles.length; i++) {
            particles[i] = newParticle();
        }
		petals = new GActor[count];
		for(int i = 0; i < petals.length; i++)
		{
			petals[i] = new GActor();
			petals[i].sprite = texture;
			petals[i].setFrame(0, true);
			petals[i].visibleFlag = true;
			petals[i].setVisible(true);
			petals[i].visible2 = true;
			petals[i].animEnded = false;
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
			GActor frameSprite = petals[k];
			ai[4] = ai[4] + ai[5];
			ai[4] %= 360;
			int l = ai[3];
			// The swung x is the base x plus sway times the cosine of the phase. This swung x is
			// also used for the band edge below.
			int i1 = (int)((double)ai[6] * Math.cos(((double)ai[4] * 3.1415926535897931D) / 180D)) + l;
			ai[1] = ai[1] + ai[2];
			int j1 = ai[1];
			// yMax must differ from yMin for the scale to be finite. For example, with slope 0,
			// yMin 0, yMax 100 and y 50, the scale is 0.7.
			float f = ai[0] != 0 ? (0.4F + 0.6F * (float)(j1 - (int)(slope * (float)(i1 - xMin)) - yMin) / (float)(yMax - yMin)) : 1.0F;
			frameSprite.setScale(f);
			frameSprite.drawActor(canvas, i + i1, j + j1);
			// Only a negative spin moves y down toward this edge, so with a positive step a
			// particle never respawns.
			if(j1 < (int)(slope * (float)(i1 - xMin)) + yMin)
			{
				ai[4] = EngineUtils.randomUpTo(359);
				ai[3] = EngineUtils.randomInRange(xMin, xMax);
				// The new y is the top of the band at the new base x.
				ai[1] = yMax + (int)(slope * (float)(ai[3] - xMin));
				frameSprite.setScale(1.0F);
			}
		}

	}
}
