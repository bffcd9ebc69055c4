/*
 * An interface pairing a start() call with a matching stop() call.
 */
package cn.rendafen.project.ninjia.stage.widget;

public interface Startable {
	public void start();
	public void stop();
}
