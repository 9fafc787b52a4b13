package rtc.engine;

import android.graphics.Bitmap;

import org.wrtca.api.FrameListener;

/**
 * The frame listener of a snapshot: hands the captured frame to the task's ScreenShot.
 */
public class SnapShotFrameTask implements FrameListener {
    public final TakeSnapShotTask snapShotTask;

    public SnapShotFrameTask(TakeSnapShotTask takeSnapShotTask) {
        this.snapShotTask = takeSnapShotTask;
    }

    @Override
    public void onFrame(Bitmap frame) {
        snapShotTask.shot.onScreenShot(frame);
    }
}
