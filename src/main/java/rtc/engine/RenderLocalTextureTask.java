package rtc.engine;

import core.renderer.CoreTextureViewRenderer;

/**
 * Render setup, run on the view's queue: readies a texture renderer for a local stream.
 */
public class RenderLocalTextureTask implements Runnable {
    public final RenderLocalStreamTask renderTask;
    public final CoreTextureViewRenderer renderer;

    public RenderLocalTextureTask(RenderLocalStreamTask renderTask, CoreTextureViewRenderer renderer) {
        this.renderTask = renderTask;
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.init();
    }
}
