/*
 * Rectangle given as left, top, right and bottom that Particle checks its offset edges against
 * before it restarts.
 */
package cn.zx.android.client.engine.particle;

import cn.melvono.client.engine.Node;

public abstract class Bounds extends Node {

        public int left;
        public int top;
        public int right;
        public int bottom;

        public int insetX = 0;
        public int insetY = 0;

}
