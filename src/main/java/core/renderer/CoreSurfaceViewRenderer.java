package core.renderer;

import android.content.Context;

import core.interfaces.FirstFrameRendered;

import org.wrtca.api.SurfaceViewRenderer;

import stream.StreamInfo;

/**
 * A surface renderer that knows the stream it shows and tells its first-frame callback, once, when
 * its first frame is drawn.
 */
public class CoreSurfaceViewRenderer extends SurfaceViewRenderer {
    private StreamInfo streamInfo;
    private FirstFrameRendered frameRendered;

    public CoreSurfaceViewRenderer(Context context) {
        super(context);
    }

    public StreamInfo getStreamInfo() {
        return streamInfo;
    }

    public void setStreamInfo(StreamInfo streamInfo) {
        this.streamInfo = streamInfo;
    }

    public void setFrameRendered(FirstFrameRendered frameRendered) {
        this.frameRendered = frameRendered;
    }

    @Override
    protected void onFirstFrameDrawn() {
        if (frameRendered != null) {
            frameRendered.onFirstFrameRender(streamInfo);
        }
    }
}
