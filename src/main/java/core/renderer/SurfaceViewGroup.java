/*
 * Wraps a given SurfaceView as the only child of a FrameLayout, added at construction, and returns
 * that same instance from getSurfaceView.
 */
package core.renderer;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * A layout that holds one SurfaceView.
 */
public class SurfaceViewGroup extends FrameLayout {
    private final SurfaceView surfaceView;

    public SurfaceViewGroup(Context context, SurfaceView surfaceView) {
        super(context);
        this.surfaceView = surfaceView;
        addView(surfaceView);
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }
}
