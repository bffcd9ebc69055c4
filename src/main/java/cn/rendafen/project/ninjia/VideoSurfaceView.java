/*
 * Surface view that the video player draws on. It keeps the screen on while shown and registers
 * itself for surface callbacks, which are left empty.
 */
package cn.rendafen.project.ninjia;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class VideoSurfaceView extends SurfaceView implements
        SurfaceHolder.Callback {

    @SuppressWarnings("deprecation")
    public VideoSurfaceView(Context context) {
        super(context);
        SurfaceHolder holder = getHolder();
        // The push-buffer type is needed on older Android versions for media playback; newer
        // versions set it automatically.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.setKeepScreenOn(true);
        holder.addCallback(this);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
    }

}
