/*
 * Builds the video player from the bundled asset film.3gp. It reads the asset's descriptor, offset
 * and length, binds the player to the activity's surface and prepares it. Any exception is only
 * printed.
 */
package cn.rendafen.project.ninjia;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

final class VideoMessageHandler implements Handler.Callback {
	final VideoActivity activity;
	VideoMessageHandler(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean handleMessage(Message msg) {
	    try { 
	        activity.player = new MediaPlayer();    //Create MediaPlayer
	        activity.player.reset();    //Reset MediaPlayer
	        // Assets are packed inside the APK, so the offset and length select the video's bytes
	        // within that file.
	        AssetFileDescriptor afd = activity.getAssets().openFd(
	                "film.3gp");    //Open file
	        activity.player.setDataSource(afd.getFileDescriptor(), afd
	                .getStartOffset(), afd.getLength()); //Set file
	        activity.player.setDisplay(activity.surface.getHolder());    //Set Surface to be used for displaying a video
	        activity.player.prepare();  //Prepare
	        activity.player.setOnBufferingUpdateListener(activity);
	        activity.player.setOnCompletionListener(activity);
	        activity.player.setOnPreparedListener(activity);
	        activity.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
		// Returning false reports that this callback did not handle the message.
		return false;
	}
}
