package rtc.engine;

import android.view.SurfaceView;

import org.wrtca.api.SurfaceViewRenderer;

/**
 * Render setup, run on the view's queue: readies the surface of a SurfaceViewGroup for a local view,
 * when it is a renderer.
 */
public class RenderLocalViewGroupTask implements Runnable {
    public final RenderLocalViewTask renderTask;
    public final SurfaceView renderer;

    public RenderLocalViewGroupTask(RenderLocalViewTask renderTask, SurfaceView renderer) {
        this.renderTask = renderTask;
        this.renderer = renderer;
    }

    @Override
    public void run() {
        if (renderer instanceof SurfaceViewRenderer) {
            ((SurfaceViewRenderer) renderer).init();
        }
    }
}
