package core.renderer;

import android.content.Context;

import core.interfaces.FirstFrameRendered;

import org.wrtca.video.TextureViewRenderer;

import stream.StreamInfo;

/**
 * A texture renderer that knows the stream it shows and tells its first-frame callback, once, when
 * its first frame is drawn.
 */
public class CoreTextureViewRenderer extends TextureViewRenderer {
    private StreamInfo streamInfo;
    private FirstFrameRendered frameRendered;

    public CoreTextureViewRenderer(Context context) {
        super(context);
    }

    public StreamInfo getStreamInfo() {
        return streamInfo;
    }

    public void setStreamInfo(StreamInfo streamInfo) {
        this.streamInfo = streamInfo;
    }

    public void setFrameRenderedCallBack(FirstFrameRendered frameRendered) {
        this.frameRendered = frameRendered;
    }

    @Override
    protected void onFirstFrameDrawn() {
        if (frameRendered != null) {
            frameRendered.onFirstFrameRender(streamInfo);
        }
    }
}
