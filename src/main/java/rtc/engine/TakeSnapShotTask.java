/*
 * Captures frames shown for a stream by finding its view in the engine's render map and attaching
 * a SnapShotFrameTask as frame listener at scale 1.0. The lookup key follows the scheme the render
 * tasks use: the encoded media type alone for local streams, with the uid in front for remote
 * ones. SnapShotFrameTask receives this task, so it can read shot and streamInfo from it.
 */
package rtc.engine;

import android.util.Log;

import log.Logger;

import core.interfaces.ScreenShot;

import stream.StreamInfo;

import util.StreamKeys.KeyEncoder;

import java.util.ArrayList;

import org.wrtca.api.SurfaceViewRenderer;
import org.wrtca.video.TextureViewRenderer;

public class TakeSnapShotTask implements Runnable {

    /**
     * isLocal picks the key scheme. It also decides whether the stored list is checked for type
     * and emptiness before index 0 is read.
     */
    public final boolean isLocal;
    public final StreamInfo streamInfo;
    public final ScreenShot shot;
    public final RtcEngineImpl engine;

    public TakeSnapShotTask(RtcEngineImpl engine, StreamInfo streamInfo,
                            ScreenShot screenShot, boolean isLocal) {
        this.engine = engine;
        this.streamInfo = streamInfo;
        this.shot = screenShot;
        this.isLocal = isLocal;
    }

    @Override
    public void run() {
        // With a null streamInfo or shot, nothing is looked up and no listener is attached.
        if (null == streamInfo || null == shot) {
            Logger.log("CoreRtcEngineImpl", "CoreRtcEngineImpltakeSnapShot param invalid");
            return;
        }

        String key;
        if (isLocal) {
            // For a local stream of media type m, the key is KeyEncoder.encode(m), which is what
            // RenderLocalStreamTask stored. A remote stream with uid u uses u followed by that
            // same code.
            key = KeyEncoder.encode(streamInfo.getMediaType());
        } else {
            key = streamInfo.getUid() + KeyEncoder.encode(
                    streamInfo.getMediaType());

        }

        Log.d("CoreRtcEngineImpl", "takeSnapShot impl key: " + key + " size: " + engine.getRenderMap().size());
        if (engine.getRenderMap().containsKey(key)) {
            Log.d("CoreRtcEngineImpl", "takeSnapShot has key: " + key);

            Object displayObj = engine.getRenderMap().get(key);
            // The listener is built before any view is checked, so it is created even when no
            // renderer type matches and it is never attached.
            SnapShotFrameTask frameListener = new SnapShotFrameTask(this);
            // Every entry is a list of views; a remote snapshot takes its first view. A view that
            // is neither SurfaceViewRenderer nor TextureViewRenderer gets no listener, and nothing
            // is reported.
            if (isLocal) {
                if (displayObj instanceof ArrayList<?>) {
                    ArrayList<?> views = (ArrayList<?>) displayObj;
                    if (views.isEmpty()) {
                        Logger.log("CoreRtcEngineImpl", " do not find local snap render");
                    } else {
                        // Index 0 is used, which is the earliest registered view. An empty list
                        // only logs.
                        Object first = views.get(0);
                        //start snapshot
                        if (first instanceof SurfaceViewRenderer) {
                            ((SurfaceViewRenderer) first).addFrameListener(frameListener, 1.0f);
                        } else if (first instanceof TextureViewRenderer) {
                            ((TextureViewRenderer) first).addFrameListener(frameListener, 1.0f);
                        }
                    }
                }
            } else {
                // In RenderRemoteStreamTask, a remote list is created only together with its first
                // view. Here the entry is cast and read at index 0 with no type or empty check.
                displayObj = ((ArrayList<?>) displayObj).get(0);
                //start snapshot
                if (displayObj instanceof SurfaceViewRenderer) {
                    ((SurfaceViewRenderer) displayObj).addFrameListener(frameListener, 1.0f);
                } else if (displayObj instanceof TextureViewRenderer) {
                    ((TextureViewRenderer) displayObj).addFrameListener(frameListener, 1.0f);
                }
            }
        } else {
            //do not find
            Logger.log("CoreRtcEngineImpl", " do not find render attach with stream info " + streamInfo);
        }
    }
}
