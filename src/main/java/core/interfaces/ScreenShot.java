package core.interfaces;

import android.graphics.Bitmap;

/**
 * Receives the image of a snapshot.
 */
public interface ScreenShot {
    void onScreenShot(Bitmap bitmap);
}
