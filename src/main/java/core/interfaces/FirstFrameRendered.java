package core.interfaces;

import stream.StreamInfo;

/**
 * Told once, when the first frame reaches the view that was given it.
 */
public interface FirstFrameRendered {
    void onFirstFrameRender(StreamInfo info);
}
