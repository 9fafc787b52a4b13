package org.wrtca.api;

import android.graphics.Bitmap;

/**
 * Stand-in for the maker's WebRTC build (org.wrtca): gets the next frame that a renderer draws,
 * once, at the scale it was added with.
 */
public interface FrameListener {
    void onFrame(Bitmap frame);
}
