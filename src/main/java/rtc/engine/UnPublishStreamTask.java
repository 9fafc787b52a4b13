/*
 * Handles the reply to an unpublish request by reading code, msg and the media type. When
 * isPreviewOnly is false, it stops the local publish for that media type and calls
 * onLocalUnPublish. Otherwise it skips stopLocalPublish and calls onLocalUnPublishOnly. In both
 * cases an UnPublishHintTask is posted to the main looper afterwards.
 */
package rtc.engine;

import android.os.Handler;
import android.os.Looper;

import log.Logger;

import stream.StreamInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理取消发布流的结果
 */
public class UnPublishStreamTask implements Runnable {

    public final String json;
    public final RtcEngineImpl engine;

    public UnPublishStreamTask(RtcEngineImpl engine, String body) {
        this.engine = engine;
        this.json = body;
    }

    @SuppressWarnings("all")
    @Override
    public void run() {
        // With no listener set, there is no parsing, no stopLocalPublish and no hint.
        if (engine.getEventListener() != null) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                int code = jsonObj.getInt("code");
                Logger.log("CoreRtcEngineImpl", " onLogicUnPublishStream code is: " + code);
                String msg = jsonObj.getString("msg");
                // The StreamInfo passed on carries only the media type, since no uid or flags are
                // read. A missing data or mtype throws, so neither a callback nor the hint
                // follows.
                JSONObject data = jsonObj.getJSONObject("data");
                int mediaType = data.getInt("mtype");
                StreamInfo streamInfo = new StreamInfo();
                streamInfo.setMediaType(mediaType);
                if (!engine.isPreviewOnly()) {
                    Logger.log("CoreRtcEngineImpl", " onLocalUnPublish and stopPreview mediaType is: " + mediaType);
                    engine.stopLocalPublish(mediaType);
                    engine.getEventListener().onLocalUnPublish(code, msg, streamInfo);
                } else {
                    Logger.log("CoreRtcEngineImpl", " onLocalUnPublishOnly mediaType is: " + mediaType);
                    engine.getEventListener().onLocalUnPublishOnly(code, msg, streamInfo);
                }
                // The hint is posted after the listener call, on both branches.
                new Handler(Looper.getMainLooper()).post(new UnPublishHintTask(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
