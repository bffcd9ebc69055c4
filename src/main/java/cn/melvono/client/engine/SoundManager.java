/*
 * Plays sound effects and looping background music through one lazily created instance. initSound
 * must run before anything plays: it creates the MediaPlayer and a SoundPool and loads each entry
 * of FontConfig.soundFiles, so playSound indexes soundIds by that position. playBgMusic loads an
 * entry of FontConfig.musicFiles only when it differs from currentMusic, and the enable flags gate
 * both paths. Codes 10001 and 10002 switch sound and music together, after the base Node handling,
 * which also routes codes 5 and 6 to this instance.
 */
package cn.melvono.client.engine;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;

public final class SoundManager extends Node {

    AssetFileDescriptor fd;
    MediaPlayer player;
    SoundPool soundPool;
    int[] soundIds;
    /**
     * Set at the end of initSound even when a file failed to open; any soundIds entries after that
     * failure stay 0.
     */
    boolean initialized = false;

    /**
     * Index into FontConfig.musicFiles of the loaded track, or -1; resetMusic sets it to -1 so the
     * next playBgMusic reloads even the same id.
     */
    protected int currentMusic = -1;

    protected int lastMusic = -1;

    private boolean musicEnabled = true;

    private boolean soundEnabled = true;

    Activity activity;

    private SoundManager() {
        // GActivity must already exist; the hardware volume keys then adjust the music stream.
        activity = GActivity.getInstance();
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public static SoundManager instance = null;

    public static SoundManager getInstance() {

        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }
    
    public final void playSound(int soundId) {
    	playSound(soundId, 1);
    }

    public final void playSound(int soundId, int priority) {
        // Does nothing before initSound, while sounds are disabled, or for ids outside soundIds;
        // otherwise it plays once at full volume on both sides and at normal rate.
        if (soundEnabled && soundPool != null && soundId >= 0 && soundId < soundIds.length) {
            soundPool.play(soundIds[soundId], 1, 1, priority, 0, 1);
        }
    }

    public final void playBgMusic(int bgmId, boolean restart) {
        // With music disabled or before initSound this does nothing and leaves currentMusic as it
        // was.
        if (musicEnabled ) {
           if(player == null) {
        	   return;
           }

            if (bgmId >= 0 && bgmId < FontConfig.musicFiles.length) {

                if (bgmId != currentMusic) {
                    try {
                        // MediaPlayer must be stopped and reset before it accepts a new data
                        // source; prepare loads synchronously before the descriptor is closed.
                        player.stop();
                        player.reset();

                        fd = activity.getAssets().openFd(FontConfig.musicFiles[bgmId]);
                        player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                        player.setLooping(true);
                        player.prepare();
                        fd.close();
                        // Updated only after a successful prepare, so a failed load leaves the
                        // previous index.
                        currentMusic = bgmId;
                    } catch (Exception e) {
                        EngineUtils.logWarning("playBgMusic exception " + FontConfig.musicFiles[bgmId]);
                        EngineUtils.logError("PlayBGM", e);
                    }
                }
                // Restarts a stopped or paused track, and when restart is true calls start even
                // while the track is already playing.
                if (!player.isPlaying() || restart) {
                    player.start();
                }
            }
        }
    }

    /**
     *
     * 基类已处理播放背景音乐与播放音效事件
     */
    @Override
    public final void onCallBack(int code, Object[] args) {
        // Base handling runs first; the two codes below do nothing in the base switch, so only
        // this class acts on them.
        super.onCallBack(code, args);
        switch (code) {
            case 10001: {
                soundEnabled = true;
                setMusicEnabled(true);
                break;
            }
            case 10002: {
                soundEnabled = false;
                setMusicEnabled(false);
                break;
            }
        }
    }

    /**
     * Re-enabling resumes the loaded track, if any, from where pauseMusic left it; disabling
     * pauses without clearing currentMusic.
     */
    public final void setMusicEnabled(boolean enabled) {
        this.musicEnabled = enabled;
        if (musicEnabled) {
            if (player != null && currentMusic != -1) {
                player.start();
            }
        } else {
            pauseMusic();
        }
    }

    public final void setSoundEnabled(boolean enabled) {
        this.soundEnabled = enabled;
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final void resetMusic() {
        currentMusic = -1;
    }

    public final boolean isMusicEnabled() {
        return musicEnabled;
    }

    public final boolean isSoundEnabled() {
        return soundEnabled;
    }

    public final void initSound() {
        // Runs once, guarded by player being null; the SoundPool allows FontConfig.maxStreams
        // streams at once.
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);

            soundPool = new SoundPool(FontConfig.maxStreams, AudioManager.STREAM_MUSIC, 5);

            soundIds = new int[FontConfig.soundFiles.length];
            AssetManager am = activity.getAssets();

            try {
                for (int i = 0; i < FontConfig.soundFiles.length; i++) {
                    fd = am.openFd(FontConfig.soundFiles[i]);
                    // Sound index i maps to the pool id stored at soundIds[i], which is the id
                    // playSound uses.
                    soundIds[i] = soundPool.load(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength(), 0);
                }
            } catch (IOException e) {
                EngineUtils.logWarning("initGSoundManager warn:" + e);
            }

            EngineUtils.logInfo("finished init sound manager~");
            initialized = true;
        }
    }

    public final void pauseMusic() {
        if (player != null) {
            player.pause();
        }
    }
}
