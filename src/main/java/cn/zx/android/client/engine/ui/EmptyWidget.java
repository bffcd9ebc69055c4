/*
 * A widget whose press and release handlers do nothing.
 */
package cn.zx.android.client.engine.ui;

public class EmptyWidget extends Widget {
	@Override
	public final void press() {
	}

	@Override
	public final void release() {
	}
}
