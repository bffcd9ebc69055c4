/*
 * The movement patterns for Particle. Its switches go by declaration order, so keep this order.
 */
package cn.zx.android.client.engine.particle;

public enum MoveType {
        LINE_MOVE,
        RINGLUNCH_MOVE,
        LINEWITHGRAVITYACC_MOVE,
        LINE_Y_SIN_MOVE;
}
