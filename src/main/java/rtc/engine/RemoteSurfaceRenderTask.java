package rtc.engine;

import core.renderer.CoreSurfaceViewRenderer;

/**
 * Render setup, run on the view's queue: readies a surface renderer for a remote stream.
 */
public class RemoteSurfaceRenderTask implements Runnable {
    public final RenderRemoteStreamTask renderTask;
    public final CoreSurfaceViewRenderer renderer;

    public RemoteSurfaceRenderTask(RenderRemoteStreamTask renderTask, CoreSurfaceViewRenderer renderer) {
        this.renderTask = renderTask;
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.init();
    }
}
