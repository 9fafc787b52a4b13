package rtc.engine;

import core.renderer.CoreSurfaceViewRenderer;

/**
 * Render setup, run on the view's queue: readies the surface of a SurfaceViewGroup for a remote stream.
 */
public class RemoteGroupRenderTask implements Runnable {
    public final RenderRemoteStreamTask renderTask;
    public final CoreSurfaceViewRenderer renderer;

    public RemoteGroupRenderTask(RenderRemoteStreamTask renderTask, CoreSurfaceViewRenderer renderer) {
        this.renderTask = renderTask;
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.init();
    }
}
