/*
 * Scheduler task that hands control to the main thread by sending empty message 0.
 */
package cn.rendafen.project.ninjia;

final class VideoFinishTask implements Runnable {
	final VideoActivity activity;
	VideoFinishTask(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
