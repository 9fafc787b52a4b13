package core.interfaces;

import stream.StreamInfo;

/**
 * The caller's listener for the results of publish, unpublish and subscribe.
 */
public interface RtcEventListener {
    void onLocalPublish(int code, String msg, StreamInfo info);

    void onLocalUnPublish(int code, String msg, StreamInfo info);

    void onLocalUnPublishOnly(int code, String msg, StreamInfo info);

    void onSubscribeResult(int code, String msg, StreamInfo info);
}
