/*
 * A test double that implements all four caller interfaces and appends one text line per call to
 * calls, so a test can compare the whole call order as a list of strings. Its static helpers build
 * small bitmaps and stream infos.
 */
package rtc.engine;

import android.graphics.Bitmap;

import core.interfaces.FirstFrameRendered;
import core.interfaces.PublishController;
import core.interfaces.RtcEventListener;
import core.interfaces.ScreenShot;

import stream.StreamInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the caller's listener, controller and callbacks: writes down each call, one line each.
 */
public class Recorder implements RtcEventListener, PublishController, FirstFrameRendered, ScreenShot {
    public final List<String> calls = new ArrayList<>();

    @Override
    public void onLocalPublish(int code, String msg, StreamInfo info) {
        calls.add("onLocalPublish " + code + " " + msg + " " + info);
    }

    @Override
    public void onLocalUnPublish(int code, String msg, StreamInfo info) {
        calls.add("onLocalUnPublish " + code + " " + msg + " " + info);
    }

    @Override
    public void onLocalUnPublishOnly(int code, String msg, StreamInfo info) {
        calls.add("onLocalUnPublishOnly " + code + " " + msg + " " + info);
    }

    @Override
    public void onSubscribeResult(int code, String msg, StreamInfo info) {
        calls.add("onSubscribeResult " + code + " " + msg + " " + info);
    }

    @Override
    public void onPublishState(int state) {
        calls.add("onPublishState " + state);
    }

    @Override
    public void onFirstFrameRender(StreamInfo info) {
        calls.add("firstFrame " + info);
    }

    @Override
    public void onScreenShot(Bitmap bitmap) {
        // Records the size plus pixels (0,0) and (2,1) in hex ARGB, so frame(RED, GREEN) reads
        // "shot 3x2 ffff0000 ff00ff00".
        calls.add("shot " + bitmap.getWidth() + "x" + bitmap.getHeight() + " " + Integer.toHexString(bitmap.getPixel(0, 0))
                + " " + Integer.toHexString(bitmap.getPixel(2, 1)));
    }

    /** A 3x2 frame whose first pixel is first and whose others are rest. */
    public static Bitmap frame(int first, int rest) {
        Bitmap frame = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        // The fill comes first and (0,0) is overwritten after; in the other order the fill would
        // wipe the first pixel.
        frame.eraseColor(rest);
        frame.setPixel(0, 0, first);
        return frame;
    }

    /**
     * Audio, video and mute flags stay false, so its toString matches a parsed stream whose flags
     * are false or absent.
     */
    public static StreamInfo info(String uid, int mediaType) {
        StreamInfo info = new StreamInfo();
        info.setUid(uid);
        info.setMediaType(mediaType);
        return info;
    }
}
