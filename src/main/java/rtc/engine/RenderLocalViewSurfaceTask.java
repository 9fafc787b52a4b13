package rtc.engine;

import core.renderer.CoreSurfaceViewRenderer;

/**
 * Render setup, run on the view's queue: readies a surface renderer for a local view.
 */
public class RenderLocalViewSurfaceTask implements Runnable {
    public final RenderLocalViewTask renderTask;
    public final CoreSurfaceViewRenderer renderer;

    public RenderLocalViewSurfaceTask(RenderLocalViewTask renderTask, CoreSurfaceViewRenderer renderer) {
        this.renderTask = renderTask;
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.init();
    }
}
