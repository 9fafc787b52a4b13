package org.wrtca.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.TextureView;

import org.wrtca.api.FrameListener;
import org.wrtca.api.VideoRenderer;

/**
 * Stand-in for the maker's WebRTC build (org.wrtca), not a renderer: holds a TextureView, and its
 * frames take the stand-in path of VideoRenderer; mirroring is only kept.
 */
public class TextureViewRenderer implements VideoRenderer.Callbacks {
    private final VideoRenderer frames = new VideoRenderer();
    private final TextureView textureView;
    private boolean mirror;

    public TextureViewRenderer(Context context) {
        textureView = new TextureView(context);
    }

    public TextureView getTextureView() {
        return textureView;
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
