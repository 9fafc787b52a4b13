package org.wrtca.api;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's WebRTC build (org.wrtca), which no registry serves, and not a renderer:
 * Callbacks is how a frame, a Bitmap, reaches a view; an instance is the frame path that the
 * stand-in renderers share. It drops frames until init() readies it, then takes each frame as
 * drawn, without painting it, and hands it to the frame listeners added before, once each, at
 * their scale.
 */
public class VideoRenderer {
    public interface Callbacks {
        void renderFrame(Bitmap frame);
    }

    private final Map<FrameListener, Float> frameListeners = new LinkedHashMap<>();
    private boolean ready;
    private int framesDrawn;

    public synchronized void init() {
        ready = true;
    }

    public synchronized void addFrameListener(FrameListener listener, float scale) {
        frameListeners.put(listener, scale);
    }

    /** Returns how many frames are drawn so far, this one included, or 0 when it is dropped. */
    public synchronized int draw(Bitmap frame) {
        if (!ready) {
            return 0;
        }
        Map<FrameListener, Float> due = new LinkedHashMap<>(frameListeners);
        frameListeners.clear();
        for (Map.Entry<FrameListener, Float> entry : due.entrySet()) {
            entry.getKey().onFrame(Bitmap.createScaledBitmap(frame, Math.round(frame.getWidth() * entry.getValue()),
                    Math.round(frame.getHeight() * entry.getValue()), true));
        }
        return ++framesDrawn;
    }
}
