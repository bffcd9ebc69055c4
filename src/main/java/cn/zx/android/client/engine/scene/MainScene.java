/*
 * An empty scene type that inherits all of its behaviour from TouchAdapter.
 */
package cn.zx.android.client.engine.scene;

import cn.zx.android.client.engine.screen.TouchAdapter;

public final class MainScene extends TouchAdapter {

}
