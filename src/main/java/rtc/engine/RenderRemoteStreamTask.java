/*
 * Attaches a remote stream to a view and records that view under a key made from the stream's uid
 * followed by its encoded media type. Depending on the view kind, the renderer gets the StreamInfo
 * and the frameRendered callback, and a RemoteGroupRenderTask, RemoteSurfaceRenderTask or
 * RemoteTextureRenderTask is posted to the view's queue. The renderer is then bound with
 * bindRemote in the render hub. It is added to the render map list for the key only when a
 * renderer was chosen, while engine.syncRenders() runs in every case.
 */
package rtc.engine;

import android.view.SurfaceView;

import log.Logger;

import core.interfaces.FirstFrameRendered;
import core.renderer.CoreSurfaceViewRenderer;
import core.renderer.CoreTextureViewRenderer;
import core.renderer.SurfaceViewGroup;

import stream.StreamInfo;

import util.StreamKeys.KeyEncoder;

import render.RenderManager;

import java.util.ArrayList;

import org.wrtca.api.VideoRenderer;

public class RenderRemoteStreamTask implements Runnable {
    public final StreamInfo streamInfo;
    public final Object view;
    public final FirstFrameRendered frameRendered;
    public final int mediaType;
    public final RtcEngineImpl engine;

    public RenderRemoteStreamTask(RtcEngineImpl engine, StreamInfo streamInfo, Object view, FirstFrameRendered frameRendered, int mediaType) {
        this.engine = engine;
        this.streamInfo = streamInfo;
        this.view = view;
        this.frameRendered = frameRendered;
        this.mediaType = mediaType;
    }

    @Override
    public void run() {
        Object remoteView = null;
        // The uid prefix keeps apart views of different users that share a media type.
        // SubscribeStreamTask and TakeSnapShotTask rebuild this key the same way to find the
        // entry.
        String key = streamInfo.getUid() + KeyEncoder.encode(streamInfo.getMediaType());
        if (view instanceof SurfaceViewGroup) {
            // A group whose inner surface view does not implement VideoRenderer.Callbacks is
            // skipped: remoteView stays null, nothing is bound and the map is unchanged.
            if (((SurfaceViewGroup) view).getSurfaceView() instanceof VideoRenderer.Callbacks) {
                CoreSurfaceViewRenderer remoteRenderView = (CoreSurfaceViewRenderer) ((SurfaceViewGroup) this.view).getSurfaceView();
                remoteView = remoteRenderView;
                Logger.log("CoreRtcEngineImpl", " start +++remoteview+++ " + streamInfo);
                if (remoteRenderView instanceof CoreSurfaceViewRenderer) {
                    remoteRenderView.setStreamInfo(streamInfo);
                    remoteRenderView.setFrameRendered(frameRendered);
                    remoteRenderView.post(new RemoteGroupRenderTask(this, remoteRenderView));
                }
                RenderManager.getInstance().getRenderHub().bindRemote(streamInfo, remoteRenderView);
            }
        } else if (view instanceof SurfaceView) {
            // A SurfaceView that is not a CoreSurfaceViewRenderer also leaves remoteView null and
            // binds nothing.
            if (view instanceof CoreSurfaceViewRenderer) {
                CoreSurfaceViewRenderer remoteRenderView = (CoreSurfaceViewRenderer) view;
                remoteView = remoteRenderView;
                Logger.log("CoreRtcEngineImpl", " start +++remoteview+++ renderview" + streamInfo);
                remoteRenderView.setStreamInfo(streamInfo);
                remoteRenderView.setFrameRendered(frameRendered);
                remoteRenderView.post(new RemoteSurfaceRenderTask(this, remoteRenderView));

                RenderManager.getInstance().getRenderHub().bindRemote(streamInfo, remoteRenderView);
            }
        } else if (view instanceof CoreTextureViewRenderer) {
            CoreTextureViewRenderer textureView = (CoreTextureViewRenderer) view;
            remoteView = textureView;

            // Texture views are set unmirrored, and they take the callback through
            // setFrameRenderedCallBack rather than setFrameRendered.
            textureView.setMirror(false);
            textureView.setStreamInfo(streamInfo);
            textureView.setFrameRenderedCallBack(frameRendered);
            Logger.log("CoreRtcEngineImpl", " start texture remoteview+++ " + streamInfo);
            textureView.getTextureView().post(new RemoteTextureRenderTask(this, textureView));

            RenderManager.getInstance().getRenderHub().bindRemote(streamInfo, textureView);
        }
        // The list for the key is created on first use. The contains check stops one view from
        // being listed twice, while different views of the same stream pile up in order.
        // TakeSnapShotTask later reads index 0 of this list.
        if (null != remoteView) {
            ArrayList<Object> remoteViews = null;
            if (engine.getRenderMap().containsKey(key)) {
                remoteViews = (ArrayList<Object>) engine.getRenderMap().get(key);
            } else {
                remoteViews = new ArrayList<Object>();
                engine.getRenderMap().put(key, remoteViews);
            }
            if (!remoteViews.contains(remoteView)) {
                Logger.log("CoreRtcEngineImpl", "remote new render " + remoteView);
                remoteViews.add(remoteView);
            } else {
                Logger.log("CoreRtcEngineImpl", "remote already has render " + remoteView);
            }
            Logger.log("CoreRtcEngineImpl", "render local render map");
        }
        Logger.log("CoreRtcEngineImpl", " render remote map");
        // This runs even when no view was registered and the map was not touched.
        engine.syncRenders();
    }
}
