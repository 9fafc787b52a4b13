/*
 * Attaches a local view without giving it any StreamInfo, which sets it apart from
 * RenderLocalStreamTask. Each of the three view branches posts its own task to the view's queue
 * and binds the renderer in the render hub under the fixed media type 1. The chosen renderer is
 * then handed to engine.addLocalRender rather than being put into the render map here.
 */
package rtc.engine;

import android.view.SurfaceView;

import log.Logger;

import core.interfaces.FirstFrameRendered;
import core.renderer.CoreSurfaceViewRenderer;
import core.renderer.CoreTextureViewRenderer;
import core.renderer.SurfaceViewGroup;

import render.RenderManager;

/**
 * 将本地流渲染到指定视图（不设置流信息）
 */
public class RenderLocalViewTask implements Runnable {

    public final Object view;
    public final int mediaType;
    public final FirstFrameRendered frameRendered;
    public final RtcEngineImpl engine;

    public RenderLocalViewTask(RtcEngineImpl engine, Object view, int mediaType, FirstFrameRendered frameRendered) {
        this.engine = engine;
        this.view = view;
        this.mediaType = mediaType;
        this.frameRendered = frameRendered;
    }

    @Override
    public void run() {
        Object renderView = null;
        if (view instanceof SurfaceViewGroup) {
            // The group's surface view is kept as a plain SurfaceView with no cast to a renderer
            // class.
            SurfaceView localSurfaceView = ((SurfaceViewGroup) view).getSurfaceView();
            renderView = localSurfaceView;
            Logger.log("CoreRtcEngineImpl", "render local SurfaceViewGroup");
            localSurfaceView.post(new RenderLocalViewGroupTask(this, localSurfaceView));
            RenderManager.getInstance().getRenderHub().bindLocal(1, localSurfaceView);
        } else if (view instanceof CoreSurfaceViewRenderer) {
            Logger.log("CoreRtcEngineImpl", "render local CoreSurfaceViewRenderer");

            CoreSurfaceViewRenderer localSurfaceView = (CoreSurfaceViewRenderer) view;
            renderView = localSurfaceView;

            // frameRendered is used only in this branch; the group and texture branches pass
            // nothing to a callback setter.
            localSurfaceView.setFrameRendered(frameRendered);
            localSurfaceView.post(new RenderLocalViewSurfaceTask(this, localSurfaceView));
            RenderManager.getInstance().getRenderHub().bindLocal(1, view);
        } else if (view instanceof CoreTextureViewRenderer) {
            Logger.log("CoreRtcEngineImpl", "render local CoreTextureViewRenderer");
            CoreTextureViewRenderer textureView = (CoreTextureViewRenderer) view;
            renderView = textureView;
            textureView.getTextureView().post(new RenderLocalViewTextureTask(this, textureView));

            RenderManager.getInstance().getRenderHub().bindLocal(1, view);
        }
        engine.addLocalRender(renderView);
    }
}
