/*
 * A sprite layer of GActor objects that a subclass fills through its abstract hooks. Each update
 * while active calls refresh, which runs onEnter and steps every flagged actor. refresh then drops
 * finished actors, appends the ones queued by addPending and rebuilds sortedSprites ordered by
 * speedTick, then posY. render draws the background, then the sorted actors tier by tier, then the
 * overlay.
 */
package cn.melvono.client.engine;

import cn.zx.android.client.engine.screen.TouchAdapter;
import cn.zx.android.client.engine.touch.TouchDispatcher;

import java.util.Iterator;
import java.util.Vector;

public abstract class Scene extends TouchAdapter {

    int counter = 0;
    protected int layer = 0;


    public boolean drawable = true;

    public boolean active = true;

    public int updateCount = 0;

    public int eventCount = 0;

    int visibleCount = 0;
    /**
     * sprite list
     */
    public Vector sprites;

    public Vector sortedSprites;

    public Vector pendingAdd;


    public static boolean paused = false;

    /**
     * Queued actors join sprites only in the next refresh, after that refresh has stepped its
     * frames; repeats in the queue are ignored, but an actor already in sprites is not checked.
     */
    public final void addPending(GActor marker) {
        if (!pendingAdd.contains(marker)) {
            pendingAdd.add(marker);
        }
    }


    @Override
    public final void render(CanvasWrapper g) {
        if(!isVisible()){
        	return;
        }
        paintBackground(g);

        // Four passes, one for each speedTick from 0 to 3, over the sorted list, so actors with
        // any other speedTick are never drawn; with ticks 0, 0, 2 the first pass draws two actors,
        // the second stops at the third, and the pass for tick 2 draws it.
        for (int k = 0; k < 4; k++) {
            for (int i = 0; i < sortedSprites.size(); i++) {
                GActor tile = ((GActor) sortedSprites.get(i));
                if (tile.speedTick < k) {
                    continue;
                } else if (tile.speedTick > k) {
                    break;
                } else if (tile.speedTick == k) {
                    tile.render(g);
                }
            }
        }
        paintOverlay(g);
    }

    public abstract void paintOverlay(CanvasWrapper g);

    protected abstract void paintBackground(CanvasWrapper g);

    @Override
    public void update() {
        if (active) {
            refresh(true);
            updateCount++;
        }
    }

    /**
     * initObjects and initResources run inside this constructor, before subclass field
     * initializers have run; the scene then registers as a touch delegate and enables itself.
     */
    public Scene(int lay) {
        layer = lay;
        sprites = new Vector();
        sortedSprites = new Vector();
        pendingAdd = new Vector();

        counter = 0;

        initObjects();
        initResources();

        TouchDispatcher.getInstance().addDelegate(this);

        setEnabled(true);

    }

    /**
     * 刷新精灵列表，并按层级与纵坐标排序可见精灵
     */
    public final void refresh(boolean inTransaction) {

        // true runs onEnter and the full per-actor step of frame, destroy, move and create hooks;
        // false only advances animation frames.
        if (inTransaction) {
            onEnter();

            for (Iterator iterator = sprites.iterator(); iterator.hasNext();) {
                GActor actor = (GActor) iterator.next();

                if (actor.visibleFlag) {
                    actor.advanceFrame();
                    actor.onDestroy();
                    actor.move();
                    actor.onCreated();
                }
            } // end for loop =========================end
        } else {
            for (Iterator iterator = sprites.iterator(); iterator.hasNext();) {
                GActor marker = (GActor) iterator.next();
                if (marker.visibleFlag) {
                    marker.advanceFrame();
                }
            }
            // loop end
        }

        // Walks backwards so that removing index i does not shift actors not yet visited.
        for (int i = sprites.size() - 1; i >= 0; i--) {
            GActor marker = (GActor) sprites.get(i);
            if (marker.animDone) {
                sprites.get(i);
                sprites.remove(i);
            }
        }

        // append sprites form pending list
        for (Iterator iterator = pendingAdd.iterator(); iterator.hasNext();) {
            GActor marker = (GActor) iterator.next();
            sprites.add(marker);
        }

        pendingAdd.clear();

        visibleCount = 0;

        sortedSprites.clear();
        for (Iterator iterator = sprites.iterator(); iterator.hasNext();) {
            GActor actor = (GActor) iterator.next();
            // Only actors that are active, flagged visible and pass isVisible are drawn and
            // counted in visibleCount.
            if (actor.active) {
                if (actor.visibleFlag && actor.isVisible()) {
                    sortedSprites.add(actor);
                    visibleCount++;
                }
            }
        }

        // sort sprites
        Vector v = this.sortedSprites;

        // Exchange sort: position i ends holding the smallest remaining actor by speedTick, then
        // posY; (1,5), (0,9), (0,3) become (0,3), (0,9), (1,5), so within a tier lower posY is
        // drawn first.
        for (int i = 0, size = v.size(); i < size; i++) {
            GActor ti = (GActor) v.get(i);
            for (int j = i + 1; j < size; j++) {
                GActor tj = (GActor) v.get(j);
                if (ti.speedTick > tj.speedTick || (ti.speedTick == tj.speedTick && ti.posY > tj.posY)) {
                    v.set(i, tj);
                    v.set(j, ti);
                    // Re-reads the slot so later comparisons use the actor just swapped in.
                    ti = (GActor) v.get(i);
                }
            }
        }
    }


    protected abstract void onEnter();

    protected abstract void initObjects();

    protected abstract void initResources();

}
