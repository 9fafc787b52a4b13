package rtc.engine;

import core.renderer.CoreSurfaceViewRenderer;

/**
 * Render setup, run on the view's queue: gives the surface of a SurfaceViewGroup for a local stream
 * the task's first-frame callback and readies it.
 */
public class RenderLocalGroupTask implements Runnable {
    public final RenderLocalStreamTask renderTask;
    public final CoreSurfaceViewRenderer renderer;

    public RenderLocalGroupTask(RenderLocalStreamTask renderTask, CoreSurfaceViewRenderer renderer) {
        this.renderTask = renderTask;
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.setFrameRendered(renderTask.frameRendered);
        renderer.init();
    }
}
