package render;

import android.graphics.Bitmap;

import org.wrtca.api.VideoRenderer;

import stream.StreamInfo;

import util.StreamKeys.KeyEncoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps which views show which source, a local media type or a remote uid and media type, and hands
 * each frame of a source to every view bound to it.
 */
public class RenderHub {
    private final Map<String, Set<VideoRenderer.Callbacks>> sources = new HashMap<>();

    public void bindLocal(int mediaType, Object view) {
        bind(key(null, mediaType), view);
    }

    /** Takes one view or a list of views. */
    public void bindRemote(StreamInfo info, Object views) {
        bind(key(info.getUid(), info.getMediaType()), views);
    }

    /** The media side hands each frame here; uid is null for a local source. */
    public void renderFrame(String uid, int mediaType, Bitmap frame) {
        List<VideoRenderer.Callbacks> views;
        synchronized (this) {
            Set<VideoRenderer.Callbacks> bound = sources.get(key(uid, mediaType));
            views = bound == null ? new ArrayList<VideoRenderer.Callbacks>() : new ArrayList<>(bound);
        }
        for (VideoRenderer.Callbacks view : views) {
            view.renderFrame(frame);
        }
    }

    private synchronized void bind(String key, Object views) {
        Set<VideoRenderer.Callbacks> bound = sources.get(key);
        if (bound == null) {
            bound = new LinkedHashSet<>();
            sources.put(key, bound);
        }
        for (Object view : views instanceof List ? (List<?>) views : Collections.singletonList(views)) {
            if (view instanceof VideoRenderer.Callbacks) {
                bound.add((VideoRenderer.Callbacks) view);
            }
        }
    }

    private static String key(String uid, int mediaType) {
        return (uid == null ? "" : uid) + KeyEncoder.encode(mediaType);
    }
}
