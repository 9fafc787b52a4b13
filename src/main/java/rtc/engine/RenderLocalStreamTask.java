/*
 * Attaches a local stream to one of three view kinds and records that view in the engine's render
 * map. Each branch gives the renderer the StreamInfo and posts a view-specific task
 * (RenderLocalGroupTask, RenderLocalSurfaceTask or RenderLocalTextureTask) onto that view's own
 * queue. It then binds the renderer in the RenderManager's render hub under the stream's media
 * type. The view is added to the list held under a key encoded from the media type alone, so all
 * local views of one media type share an entry, and engine.syncRenders() runs before and after
 * that update.
 */
package rtc.engine;

import log.Logger;

import core.interfaces.FirstFrameRendered;
import core.renderer.CoreSurfaceViewRenderer;
import core.renderer.CoreTextureViewRenderer;
import core.renderer.SurfaceViewGroup;

import stream.StreamInfo;

import util.StreamKeys.KeyEncoder;

import render.RenderManager;

import java.util.ArrayList;

/**
 * 对流进行渲染
 */
public class RenderLocalStreamTask implements Runnable {

    public final StreamInfo streamInfo;
    public final Object view;
    public final int mediaType;
    public final FirstFrameRendered frameRendered;
    public final RtcEngineImpl engine;

    public RenderLocalStreamTask(RtcEngineImpl engine, StreamInfo streamInfo, Object view, int mediaType, FirstFrameRendered frameRendered) {
        this.engine = engine;
        this.streamInfo = streamInfo;
        this.view = view;
        this.mediaType = mediaType;
        this.frameRendered = frameRendered;
    }

    @Override
    public void run() {
        Object renderView = null;

        // Local keys carry no uid, unlike the remote keys in RenderRemoteStreamTask, which prefix
        // the uid. TakeSnapShotTask uses the same split to find these views.
        String key = KeyEncoder.encode(streamInfo.getMediaType());
        Logger.log("CoreRtcEngineImpl", "render local key " + key);
        Logger.log("CoreRtcEngineImpl", "render local info " + streamInfo);
        // For a SurfaceViewGroup, the inner surface view is cast to CoreSurfaceViewRenderer.
        // frameRendered is set only in the plain CoreSurfaceViewRenderer branch; neither the group
        // nor the texture branch receives it.
        if (view instanceof SurfaceViewGroup) {
            CoreSurfaceViewRenderer localSurfaceView = (CoreSurfaceViewRenderer) ((SurfaceViewGroup) view).getSurfaceView();
            renderView = localSurfaceView;
            Logger.log("CoreRtcEngineImpl", "render local SurfaceViewGroup");
            localSurfaceView.setStreamInfo(streamInfo);
            localSurfaceView.post(new RenderLocalGroupTask(this, localSurfaceView));
            RenderManager.getInstance().getRenderHub().bindLocal(streamInfo.getMediaType(), localSurfaceView);
        } else if (view instanceof CoreSurfaceViewRenderer) {
            Logger.log("CoreRtcEngineImpl", "render local CoreSurfaceViewRenderer");

            CoreSurfaceViewRenderer localSurfaceView = (CoreSurfaceViewRenderer) view;
            renderView = localSurfaceView;

            localSurfaceView.setStreamInfo(streamInfo);
            localSurfaceView.setFrameRendered(frameRendered);
            localSurfaceView.post(new RenderLocalSurfaceTask(this, localSurfaceView));
            RenderManager.getInstance().getRenderHub().bindLocal(streamInfo.getMediaType(), view);
        } else if (view instanceof CoreTextureViewRenderer) {
            Logger.log("CoreRtcEngineImpl", "render local CoreTextureViewRenderer");

            CoreTextureViewRenderer textureView = (CoreTextureViewRenderer) view;
            renderView = textureView;

            textureView.setStreamInfo(streamInfo);
            textureView.getTextureView().post(new RenderLocalTextureTask(this, textureView));

            RenderManager.getInstance().getRenderHub().bindLocal(streamInfo.getMediaType(), textureView);
        }
        engine.syncRenders();
        // The list is created and stored on first use of the key, so later calls for the same
        // media type append to it. The contains check keeps one view from being listed twice;
        // distinct views pile up in call order, and TakeSnapShotTask reads index 0.
        ArrayList<Object> localViews = null;
        if (engine.getRenderMap().containsKey(key)) {
            localViews = (ArrayList<Object>) engine.getRenderMap().get(key);
        } else {
            localViews = new ArrayList<>();
            engine.getRenderMap().put(key, localViews);
        }
        if (null != localViews) {
            if (!localViews.contains(renderView)) {
                Logger.log("CoreRtcEngineImpl", "local add new render" + renderView);
                localViews.add(renderView);
            } else {
                Logger.log("CoreRtcEngineImpl", "local already has render" + renderView);
            }
        }
        Logger.log("CoreRtcEngineImpl", "render local render map");
        // This second call comes after the list update, so it runs with renderView already in the
        // map.
        engine.syncRenders();
    }
}
