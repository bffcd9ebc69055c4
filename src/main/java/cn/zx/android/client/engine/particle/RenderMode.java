/*
 * How a Particle draws itself. paintSelf switches on this declaration order.
 */
package cn.zx.android.client.engine.particle;

public enum RenderMode {
        GRAPHICS,
        IMAGE,
        ANIM;
}
