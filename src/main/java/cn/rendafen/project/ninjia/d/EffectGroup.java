/*
 * Bundles MoveEffect particles into one bounded effect and tracks every live group in static
 * lists. updateAll updates each active group and then adds the queued groups from pendingGroups.
 * It then removes and releases the groups whose finished2 flag is set, so groups queued during a
 * pass are first updated on the next call.
 */
package cn.rendafen.project.ninjia.d;

import cn.zx.android.client.engine.particle.Bounds;
import cn.zx.android.client.engine.particle.Particle;
import cn.rendafen.project.ninjia.NinjiaGameView;

import java.util.Vector;

public final class EffectGroup extends Bounds {
	private static Vector pendingGroups = new Vector();
	private static Vector removedGroups = new Vector();
	private static Vector activeGroups = new Vector();

	public static void updateAll() {
		int i = 0;
		for (int j = 0; j < activeGroups.size(); j++) {
			EffectGroup group = (EffectGroup) activeGroups.elementAt(j);
			group.update();
			if (group.finished2) {
				removedGroups.add(group);
			}
		}
		// Queued and finished groups are merged only after the update loop, so activeGroups never
		// changes while it is being walked.
		for (int j = 0; j < pendingGroups.size(); j++) {
			activeGroups.add((EffectGroup) pendingGroups.elementAt(j));
		}
		pendingGroups.clear();
		for (int j = i; j < removedGroups.size(); j++) {
			activeGroups.remove(removedGroups.elementAt(j));
			((EffectGroup) removedGroups.elementAt(j)).release();
		}
		removedGroups.clear();
	}

	public boolean finished2 = false;
	int mode = 0;

	MoveEffect[] effects = new MoveEffect[0];

	/**
	 * Mode 1 makes initEffects read params[0] as the effect count.
	 */
	public EffectGroup() {
		this.mode = 1;
	}

	/**
	 * With params[0] equal to 3, three MoveEffects are built, each bounded by this group, started
	 * with the same params and added as children; modes 0 and 3 also size the bounds to the tile
	 * map.
	 */
	public final void initEffects(Object[] params) {
		switch (this.mode) {
		case 0:
			this.effects = new MoveEffect[5];
			this.left = 0;
			this.top = 0;
			this.right = NinjiaGameView.getInstance2().tileMap.width;
			this.bottom = NinjiaGameView.getInstance2().tileMap.height;
			break;
		case 1:
			this.effects = new MoveEffect[((Integer) params[0]).intValue()];
			break;
		case 2:
			this.effects = new MoveEffect[((Integer) params[0]).intValue()];
			break;
		case 3:
			this.effects = new MoveEffect[((Integer) params[0]).intValue()];
			MoveEffect.accumulatedAngle = ((Integer) params[3]).intValue();
			MoveEffect.accumulatedX = 0;
			this.left = 0;
			this.top = 0;
			this.right = NinjiaGameView.getInstance2().tileMap.width;
			this.bottom = NinjiaGameView.getInstance2().tileMap.height;
			break;
		case 4:
			MoveEffect.accumulatedX = 0;
			this.effects = new MoveEffect[((Integer) params[0]).intValue()];
		}
		for (int i = 0; i < this.effects.length; i++) {
			this.effects[i] = new MoveEffect(this.mode);
			this.effects[i].bounds = this;
			this.effects[i].start(params);
			addChild(this.effects[i]);
		}
	}

	@Override
	public final void onFinish() {
		// One still-active effect is enough to keep the group from finishing.
		this.finished2 = true;
		MoveEffect[] arrayOfParticle = this.effects;
		int i = arrayOfParticle.length;
		for (int j = 0; j < i; j++) {
			if (arrayOfParticle[j].active) {
				this.finished2 = false;
				break;
			}
		}
	}

	/**
	 * Clears each particle's bounds, image and anim and drops the array; updateAll calls this
	 * after removing the group.
	 */
	public final void release() {
		MoveEffect[] arrayOfParticle = this.effects;
		int i = arrayOfParticle.length;
		for (int j = 0; j < i; j++) {
			Particle localParticle = arrayOfParticle[j];
			localParticle.bounds = null;
			localParticle.image = null;
			localParticle.anim = null;
		}
		this.effects = null;
	}
}
