/*
 * Turns the JSON body of a publish reply into a StreamInfo and passes code, msg and that info to
 * the engine's event listener. When the reply has a data object, it also stores the video flag on
 * the engine and posts a PublishHintTask to the main looper. That hint task reaches the engine
 * through this task's field.
 */
package rtc.engine;

import android.os.Handler;
import android.os.Looper;

import log.Logger;

import stream.StreamInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the publish result and reports it to the event listener.
 */
public class PublishStreamTask implements Runnable {

    public final String json;
    public final RtcEngineImpl engine;

    public PublishStreamTask(RtcEngineImpl engine, String body) {
        this.engine = engine;
        this.json = body;
    }

    @SuppressWarnings("all")
    @Override
    public void run() {
        // With no listener set, the body is not parsed at all, so the video flag and the hint are
        // skipped as well.
        if (engine.getEventListener() != null) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                String msg = jsonObj.getString("msg");
                int code = jsonObj.getInt("code");
                Logger.log("CoreRtcEngineImpl", " onLogicPublishStream code is: " + code);
                StreamInfo info = null;
                // Without data, info stays null and the listener still gets code and msg. Inside
                // data, a missing uid, mtype, audio or video key throws, and no callback is made.
                if (jsonObj.has("data")) {
                    JSONObject data = jsonObj.getJSONObject("data");
                    String uid = data.getString("uid");
                    int mediaType = data.getInt("mtype");
                    boolean audio = data.getBoolean("audio");
                    boolean video = data.getBoolean("video");
                    info = new StreamInfo();
                    info.setMediaType(mediaType);
                    info.setUid(uid);
                    info.setAudio(audio);
                    info.setVideo(video);

                    // The flag is stored before the hint is posted, so it is already set when the
                    // hint runs.
                    engine.setLocalVideoPublished(video);
                    new Handler(Looper.getMainLooper()).post(new PublishHintTask(this));
                }

                engine.getEventListener().onLocalPublish(code, msg, info);
            } catch (JSONException e) {
                // A malformed body, or a missing code or msg, only prints the stack trace.
                e.printStackTrace();
            }
        }
    }
}
