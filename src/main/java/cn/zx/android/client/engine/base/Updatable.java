/*
 * Implementers receive no frame time or argument, so any timing state has to be kept by the
 * implementer itself.
 */
package cn.zx.android.client.engine.base;

/** 每帧更新一次的对象（页面的动作层）。 */
public interface Updatable {

	void update();
}
