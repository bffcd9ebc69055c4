/*
 * Holds one scheduled spawn, a kind code plus position, velocity and level in design coordinates,
 * and turns it into a live actor when fire() is called. fire() rescales the stored values to the
 * current tile map, picks an actor class by kind and queues the result on the current page through
 * addPending. Event 10000 arriving through onCallBack clears the current page's spawnReady flag.
 */
package cn.rendafen.project.ninjia.sprite;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.sprite.shot.BoomerangShot;
import cn.rendafen.project.ninjia.sprite.shot.GravityShot;
import cn.rendafen.project.ninjia.sprite.shot.GuidedShot;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.Node;

public final class AttackTrigger extends Node {

	private int id = 0;
	private int kind = 0;
	private int posX = 0;
	private int posY = 0;
	private int velX = 0;
	private int velY = 0;
	private int level = 0;
	/**
	 * Stores the values as given; scaling to screen size happens only in fire().
	 */
	public AttackTrigger(int id, int kind, int x,
			int y, int velX, int velY, int level) {
		this.id = id;
		this.kind = kind;
		this.posX = x;
		this.posY = y;
		this.velX = velX;
		this.velY = velY;
		this.level = level;
	}

	@Override
	public final void onCallBack(int event, Object[] args) {
		EngineUtils.logVerbose("onCallBack : " + event);
		switch (event) {
		case 10000:
			NinjiaGameView.getInstance2().currentPage.spawnReady = false;
			break;
		default:
			break;
		}
	}

	public static ClickHandler target = null;

	private static int sequence = 0;
	
	/**
	 * Scales position and velocity by the ratio of tile map size to design size: a map 960 wide
	 * over a design width of 480 gives scaleX 2, so posX 100 lands at 200. Gravity is the level's
	 * fourth cell divided by ten, so a cell of 25 gives 2.5. Always returns true.
	 */
	public final boolean fire() {
		float scaleX = NinjiaGameView.getInstance2().tileMap.width
				/ NinjaConfig.designWidth;
		float scaleY = NinjiaGameView.getInstance2().tileMap.height
				/ NinjaConfig.designHeight;
		float gravity = NinjiaGameView.getInstance2().levelCells[3] / 10.0F;
		int tick = NinjiaGameView.getInstance2().randomAngle();
		Fruit fruit = null;
		switch (this.kind) {
		// Kinds 46 and 48, like 47 and 38 below, build a Fruit with 0.0 in the slot where other
		// kinds pass the level gravity.
		case 46:
		case 48:
			fruit = new Fruit(this.kind, this.posX * scaleX, this.posY * scaleY,
					this.velX * scaleX, this.velY * scaleY, 0.0F, tick, 10,
					this.level);
			NinjiaGameView.getInstance2().currentPage.addPending(fruit);
			break;
		case 47:
			fruit = new Fruit(this.kind, this.posX * scaleX, this.posY * scaleY,
					this.velX * scaleX, this.velY * scaleY, 0.0F, tick, 10,
					this.level);
			NinjiaGameView.getInstance2().currentPage.addPending(fruit);
			break;
		// Kind 37 builds a BoomerangShot, also with zero gravity and without a level.
		case 37:
			BoomerangShot boomerang = new BoomerangShot(this.kind, this.posX
					* scaleX, this.posY * scaleY, this.velX * scaleX, this.velY
					* scaleY, 0.0F, tick);
			NinjiaGameView.getInstance2().currentPage.addPending(boomerang);
			break;
		case 38:
			Fruit boom = new Fruit(this.kind, this.posX * scaleX, this.posY
					* scaleY, this.velX * scaleX, this.velY * scaleY, 0.0F, tick, 10,
					this.level);
			NinjiaGameView.getInstance2().currentPage.addPending(boom);
			break;
		// Kinds 51 and 52 launch a GuidedShot whose id is drawn at random from starterIds rather
		// than taken from the trigger's kind.
		case 51:
			int starterId = EngineUtils
					.randomElement(NinjaConfig.starterIds);
			GuidedShot guidedShot = new GuidedShot(starterId,
					this.posX * scaleX, this.posY * scaleY, this.velX * scaleX,
					this.velY * scaleY, gravity, tick, this.level);
			NinjiaGameView.getInstance2().currentPage.addPending(guidedShot);
			break;
		case 52:
			int autoStarterId = EngineUtils.randomElement(NinjaConfig.starterIds);
			GuidedShot autoFire = new GuidedShot(autoStarterId, this.posX * scaleX,
					this.posY * scaleY, this.velX * scaleX, this.velY * scaleY, gravity,
					tick, this.level);
			NinjiaGameView.getInstance2().currentPage.addPending(autoFire);
			// Kind 52 differs from 51 only in switching guiding off once the shot is queued.
			autoFire.guiding = false;
			break;
		case 53:
			// Kind 53 always launches guided shot id 45.
			GuidedShot rockGuide = new GuidedShot(45, this.posX * scaleX,
					this.posY * scaleY, this.velX * scaleX, this.velY * scaleY, gravity,
					tick, this.level);
			NinjiaGameView.getInstance2().currentPage.addPending(rockGuide);
			break;
		case 54:
			GravityShot gravityShot = new GravityShot(this.posX * scaleX, this.posY
					* scaleY, this.velX * scaleX, this.velY * scaleY, gravity, tick,
					this.level);
			NinjiaGameView.getInstance2().currentPage.addPending(gravityShot);
			break;
		case 55:
		case 56:
			// Kinds 55 and 56 both produce id 20: a plain gravity Fruit while the page is ending,
			// a GuidedShot otherwise.
			if (NinjiaGameView.getInstance2().currentPage.isEnding()) {
				Fruit bomb = new Fruit(20, this.posX * scaleX, this.posY * scaleY,
						this.velX * scaleX, this.velY * scaleY, gravity, tick, 10,
						this.level);
				NinjiaGameView.getInstance2().currentPage.addPending(bomb);
			} else {
				GuidedShot bombGuide = new GuidedShot(20, this.posX * scaleX,
						this.posY * scaleY, this.velX * scaleX, this.velY * scaleY,
						gravity, tick, this.level);
				NinjiaGameView.getInstance2().currentPage.addPending(bombGuide);
			}
			break;
		case 50:
		case 49:
		case 44:
		default:
			// Kinds 50, 49, 44 and any unlisted kind become a Fruit that uses the level gravity.
			fruit = new Fruit(this.kind, this.posX * scaleX, this.posY * scaleY,
					this.velX * scaleX, this.velY * scaleY, gravity, tick, 10,
					this.level);
			NinjiaGameView.getInstance2().currentPage.addPending(fruit);
		}
		return true;
	}

	public final int getId() {
		return this.id;
	}
}
