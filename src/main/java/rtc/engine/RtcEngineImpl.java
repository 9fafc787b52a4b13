/*
 * Holds shared engine state with no locking of its own; the list and map are handed out live, so
 * every task must touch them from one thread. Only the static bound flag is volatile.
 */
package rtc.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import core.interfaces.PublishController;
import core.interfaces.RtcEventListener;

import log.Logger;

import util.StreamKeys.KeyEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The engine state that the tasks share: the caller's listener and publish controller, the render
 * map (key to list of views), the local views and the link to the remote service.
 */
public class RtcEngineImpl {
    /**
     * Static, so one flag serves every engine instance; volatile, so a write from another thread
     * is seen at once.
     */
    private static volatile boolean serviceBound;

    /**
     * Public and never set here, so anything sent through it needs the field to be assigned first.
     */
    public Messenger serviceMessenger;
    /** Takes the remote service's replies on the main looper and logs them. */
    public final Handler replyHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Logger.log("CoreRtcEngineImpl", "service reply what: " + msg.what + " arg1: " + msg.arg1 + " arg2: " + msg.arg2);
        }
    };

    /**
     * Work posted through getMainHandler runs on the main looper, so in tests it only happens
     * after the looper idles.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A local key is KeyEncoder.encode(mediaType), e.g. "_mtype1", and a remote key puts the uid
     * in front, e.g. "u2_mtype1"; each value holds that stream's views.
     */
    private final Map<String, Object> renderMap = new HashMap<>();
    private final List<Object> localRenders = new ArrayList<>();
    private RtcEventListener eventListener;
    private PublishController publishController;
    private boolean previewOnly;
    private boolean localVideoPublished;

    public static void setServiceBound(boolean bound) {
        serviceBound = bound;
    }

    public static boolean isServiceBound() {
        return serviceBound;
    }

    public RtcEventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(RtcEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public PublishController getPublishController() {
        return publishController;
    }

    public void setPublishController(PublishController publishController) {
        this.publishController = publishController;
    }

    public boolean isPreviewOnly() {
        return previewOnly;
    }

    public void setPreviewOnly(boolean previewOnly) {
        this.previewOnly = previewOnly;
    }

    public boolean isLocalVideoPublished() {
        return localVideoPublished;
    }

    public void setLocalVideoPublished(boolean localVideoPublished) {
        this.localVideoPublished = localVideoPublished;
    }

    public Map<String, Object> getRenderMap() {
        return renderMap;
    }

    public void syncRenders() {
        Logger.log("CoreRtcEngineImpl", "render map " + renderMap);
    }

    public List<Object> getLocalRenders() {
        return localRenders;
    }

    /**
     * Skips null and any view already present by equals, so repeating a render call leaves a
     * single entry.
     */
    public void addLocalRender(Object view) {
        if (view != null && !localRenders.contains(view)) {
            localRenders.add(view);
        }
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /** Stops the local stream of this media type: its views leave the render map. */
    public void stopLocalPublish(int mediaType) {
        Logger.log("CoreRtcEngineImpl", "stop local publish mediaType: " + mediaType);
        // Only the local key is removed, e.g. "_mtype1" for type 1; remote entries of the same
        // type stay because their keys start with a uid.
        renderMap.remove(KeyEncoder.encode(mediaType));
        syncRenders();
    }
}
