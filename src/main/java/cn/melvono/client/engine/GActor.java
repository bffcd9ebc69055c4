/*
 * Drawable, animated game object. Position, velocity, scale and flip flags feed drawing, and a
 * cursor walks the current animation of the sprite. paintSelf adds offsets unless absolute is set
 * and calls drawActor, which draws the sprite or, with no sprite, a red placeholder cross;
 * onFinish advances the animation by one tick.
 */
package cn.melvono.client.engine;

public class GActor extends Node
{
	public final void setActive(boolean active)
	{
		this.active = active;
	}

	public boolean isActive()
	{
		return active;
	}


	public boolean animEnded = false;
	public int frame = 0;
	public int frameElapsed = 0;
	public boolean animDone = false;
	public float scale = 1.0F;
	public static boolean enabledDebug = false;
	public int frameTick = 0;
	protected ClickHandler actorTimer = null;
	public int paletteIndex = 0;
	public boolean visibleFlag = false;
	private long createdTime = System.currentTimeMillis();
	public boolean loopFlag = false;
	private boolean flagB = false;
	private boolean flagC = true;
	public AnimSprite sprite = null;
	public boolean flipX = false;
	public boolean flipY = false;
	public boolean visible2 = true;
	public boolean absolute = false;
	public int[] hitBox =
	{};
	public int[] attackBox =
	{};
	public int[] bodyBox =
	{};
	public int lastFrame;
	public int speedTick = 0;
	public boolean active = true;
	public float posX;
	public float posY;
	public int anchorX;
	public int anchorY;
	public int widthBox;
	public int heightBox;
	public float velX;
	public float velY;
	public int offsetX;
	public int offsetY;

	public GActor()
	{
	}

	/**
	 * Fetches the sprite by asset path through the GameLoop soundPlayer and casts it to
	 * AnimSprite.
	 */
	public GActor(String assetPath)
	{
		sprite = (AnimSprite) GameLoop.getInstance().soundPlayer.get(assetPath);
	}

	/**
	 * Truncates to one decimal: 1.27 becomes 12.7, then 12, then 1.2; truncation goes toward zero,
	 * so -0.57 gives -0.5.
	 */
	public final void setScale(float ratio)
	{
		ratio *= 10;
		int ratio2 = (int) ratio;
		scale = ratio2 / 10.0f;
	}

	public final void setPosition(float x, float y)
	{
		posX = x;
		posY = y;
	}

	/**
	 * Frames at or past the animation count are ignored, and the current frame is only restarted
	 * when force is set; a change resets the record cursor and tick count. Needs a non-null
	 * sprite.
	 */
	public final void setFrame(int frame, boolean force)
	{
		if (frame < sprite.animations.length && (force || this.frame != frame))
		{
			lastFrame = this.frame;
			this.frame = frame;
			frameTick = 0;
			frameElapsed = 0;
			animEnded = false;
		}
	}

	public final void setTimer(ClickHandler aTimer)
	{
		actorTimer = aTimer;
	}

	@Override
	public final void paintSelf(CanvasWrapper g)
	{

		if (isVisible())
		{

			float x = posX;
			float y = posY;

			if (!absolute)
			{
				x = posX + offsetX;
				y = posY + offsetY;
			}

			boolean prevTrans = flagB;
			drawActor(g, (int) x, (int) y);
			boolean currTrans = flagC;
		}
	}

	protected void drawAnimated(CanvasWrapper g, int x, int y)
	{

		// At scale 1 the anchor is added in screen space; otherwise the canvas is moved to x,y and
		// scaled, so the anchor scales with the sprite. Exceptions are printed and swallowed.
		if (scale == 1)
			sprite.draw(g.getCanvas(), x + anchorX, y + anchorY, flipX, flipY, frame, frameTick, paletteIndex);
		else
		{
			try
			{
				g.saveState();
				g.translate(x, y);
				g.scale(scale, scale);
				sprite.draw(g.getCanvas(), 0 + anchorX, 0 + anchorY, flipX, flipY, frame, frameTick,
						paletteIndex);
				g.restoreState();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	@Override
	public final void onFinish()
	{
		advanceFrame();
	}

	public void drawNoAnimActor(CanvasWrapper g, int x, int y)
	{
		EngineUtils.logVerbose("GActor : drawNoAnimActor");
		g.setColor(0xFF0000);
		g.strokeRect(x - 10, y - 20, 20.0F, 20.0F);
		g.drawLine(x - 10, y - 20, x - 10 + 20.0F, y - 20 + 20.0F);
		g.drawLine(x - 10 + 20.0F, y - 20, x - 10, y - 20 + 20.0F);
	}

	public void move()
	{
		if (velX != 0)
		{
			posX += velX;
		}
		if (velY != 0)
		{
			posY += velY;
		}
	}

	public void onCreated()
	{
	}

	public final void setAnchorY(int anchorY2)
	{
		anchorY = anchorY2;
	}

	public void drawActor(CanvasWrapper g, int x, int y)
	{
		if (FontConfig.debugDraw)
		{
			// Boxes hold left, top, right, bottom relative to the actor, so width is index 2 minus
			// index 0.
			if (hitBox.length != 0)
			{

				g.setColor(0x0000FF);
				g.strokeRect(hitBox[0] + x, hitBox[1] + y, hitBox[2] - hitBox[0], hitBox[3]
						- hitBox[1]);
			}
		}

		if (sprite != null)
		{
			drawAnimated(g, x, y);
		} else
		{
			drawNoAnimActor(g, x, y);
		}
	}

	public void advanceFrame()
	{
		// each frame record holds 6 ints; index 3 is its duration in ticks
		if (sprite != null && ++frameElapsed >= sprite.animations[frame][frameTick + 3])
		{
			// frameTick is an offset into the flat int array, moving one 6-int record at a time;
			// with 18 ints it visits 0, 6, 12 and hits 18 at the end.
			frameTick += 6;
			if (frameTick >= sprite.animations[frame].length)
			{
				animEnded = true;
				if (visible2 || sprite.isLooping())
				{
					frameTick = 0;
				} else
				{
					// Steps back to the last record so it stays shown; with loopFlag it sets
					// animDone and returns before frameElapsed is reset.
					frameTick -= 6;
					if (loopFlag)
					{
						animDone = true;
						return;
					}
				}
			} else
			{
				animEnded = false;
			}
			frameElapsed = 0;
		}
	}

	public void onDestroy()
	{
	}

	public final int getAnchorY()
	{
		return anchorY;
	}

	public final ClickHandler getTimer()
	{
		return actorTimer;
	}
}
