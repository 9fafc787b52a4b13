package rtc.engine;

import core.renderer.CoreTextureViewRenderer;

/**
 * Render setup, run on the view's queue: readies a texture renderer for a local view.
 */
public class RenderLocalViewTextureTask implements Runnable {
    public final RenderLocalViewTask renderTask;
    public final CoreTextureViewRenderer renderer;

    public RenderLocalViewTextureTask(RenderLocalViewTask renderTask, CoreTextureViewRenderer renderer) {
        this.renderTask = renderTask;
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.init();
    }
}
