package org.wrtca.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;

/**
 * Stand-in for the maker's WebRTC build (org.wrtca), not a renderer: a SurfaceView whose frames
 * take the stand-in path of VideoRenderer; mirroring is only kept.
 */
public class SurfaceViewRenderer extends SurfaceView implements VideoRenderer.Callbacks {
    private final VideoRenderer frames = new VideoRenderer();
    private boolean mirror;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public void init() {
        frames.init();
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void addFrameListener(FrameListener listener, float scale) {
        frames.addFrameListener(listener, scale);
    }

    @Override
    public void renderFrame(Bitmap frame) {
        if (frames.draw(frame) == 1) {
            onFirstFrameDrawn();
        }
    }

    /** Called once, when the first frame is drawn. */
    protected void onFirstFrameDrawn() {
    }
}
