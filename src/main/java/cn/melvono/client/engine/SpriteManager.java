/*
 * Holds process-wide sprite lists in one instance, created once under a class lock. removeMarker
 * takes a marker out of active at once; a marker found only in sprites is queued in removed, and
 * one in neither list is ignored.
 */
package cn.melvono.client.engine;

import java.util.ArrayList;

/**
 * SpriteManager 不负责动作的逻辑执行。
 *
 */
public class SpriteManager {

    private static SpriteManager instance = null;

    ArrayList sprites = new ArrayList(20);
    ArrayList removed = new ArrayList(20);
    ArrayList active = new ArrayList(20);
    ArrayList pool = new ArrayList(20);
    ArrayList free = new ArrayList(20);
    ArrayList reserve = new ArrayList(20);

    private SpriteManager() {

    }

    public static SpriteManager getInstance() {
        synchronized (SpriteManager.class) {
            if (instance == null) {
                instance = new SpriteManager();
            }
            return instance;
        }
    }

    private float scale = 1.0f;


    public final void removeMarker(Marker marker) {

        if (active.contains(marker)) {
            active.remove(marker);
        } else if (sprites.contains(marker)) {
            // Nothing stops the same marker from being queued here more than once.
            removed.add(marker);
        }
    }
}
