package rtc.engine;

import core.renderer.CoreTextureViewRenderer;

/**
 * Render setup, run on the view's queue: readies a texture renderer for a remote stream.
 */
public class RemoteTextureRenderTask implements Runnable {
    public final RenderRemoteStreamTask renderTask;
    public final CoreTextureViewRenderer renderer;

    public RemoteTextureRenderTask(RenderRemoteStreamTask renderTask, CoreTextureViewRenderer renderer) {
        this.renderTask = renderTask;
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.init();
    }
}
