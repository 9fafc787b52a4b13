package rtc.engine;

import core.renderer.CoreSurfaceViewRenderer;

/**
 * Render setup, run on the view's queue: readies a surface renderer for a local stream.
 */
public class RenderLocalSurfaceTask implements Runnable {
    public final RenderLocalStreamTask renderTask;
    public final CoreSurfaceViewRenderer renderer;

    public RenderLocalSurfaceTask(RenderLocalStreamTask renderTask, CoreSurfaceViewRenderer renderer) {
        this.renderTask = renderTask;
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.init();
    }
}
