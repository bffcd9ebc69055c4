/*
 * Progress widget that counts from 0 towards 100, one step per onFinish call. On each step it may
 * swap its status text from a progress-keyed message table and reports the new value to the game
 * loop. When progress reaches 100 it sends a callback to the nearest enclosing Panel and stops the
 * game loop.
 */
package cn.zx.android.client.engine.ui;

import java.util.Hashtable;

import cn.melvono.client.engine.GameLoop;
import cn.melvono.client.engine.Node;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.screen.Panel;

/**
 * 加载进度控件，进度到 100 后通知所在面板
 * 
 */
public final class LoadingWidget extends EmptyWidget {
	private int progress = 0;
	private Hashtable messages3 = null;
	private String text = "数据加载中";

	public LoadingWidget(int width) {
		// The height is fixed at 120, and only the width comes from the caller.
		transform = Rect2.ofSize(width, 120);
	}

	public final int getProgress() {
		return progress;
	}

	@Override
	public final void onCallBack(int code, Object[] args) {
		super.onCallBack(code, args);
		switch (code) {
		case 10010:
			Node p;
			// Walks up the parent chain until it reaches a Panel or runs out of parents, so a
			// widget with no Panel above it only stops the loop.
			for (p = parent; p != null && !(p instanceof Panel); p = p.parent)
				;
			if (p != null) {
				((Panel) p).onCallBack(10002, null);
			}
			GameLoop.getInstance().onStop();
			break;
		default:
			break;
		}
	}

	public final void setMessages(Hashtable messages) {
		messages3 = messages;
	}

	@Override
	public final void onFinish() {
		// setMessages must be called before the first onFinish, because the table is dereferenced
		// here. The lookup boxes the pre-increment progress into an Integer, so keys must be
		// Integers. For example, key 50 takes effect on the 51st call and stays until another key
		// matches.
		String tmp = (String) messages3.get(progress);
		if (tmp != null) {
			text = tmp;
		}
		progress++;
		GameLoop.getInstance().onCallBack(10001, new Object[] { progress });
		if (progress >= 100) {
			onCallBack(10010, null);
		}
	}

	public final String getText() {
		return text;
	}
}
