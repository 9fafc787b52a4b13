/*
 * Parses the subscribe reply into a StreamInfo carrying uid and media type, and on code 0 also the
 * audio, video and mute flags. If a view was registered for that stream before the reply arrived,
 * a SubscribePreviewTask is posted to the main handler to bind it. onSubscribeResult is then
 * called on the current thread, for success and failure alike.
 */
package rtc.engine;

import log.Logger;

import stream.StreamInfo;

import util.StreamKeys.KeyEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the subscribe result, rebinds an already registered remote view
 * and reports the result to the event listener.
 */
public class SubscribeStreamTask implements Runnable {

    public final String json;
    public final RtcEngineImpl engine;

    public SubscribeStreamTask(RtcEngineImpl engine, String body) {
        this.engine = engine;
        this.json = body;
    }

    @SuppressWarnings("all")
    @Override
    public void run() {
        // With no listener set, the reply is neither parsed nor bound.
        if (engine.getEventListener() != null) {
            Logger.log("CoreRtcEngineImpl", " onLogicSubscribeStream ");
            try {
                JSONObject jsonObj = new JSONObject(json);
                // data, mtype and uid are read before code is checked, so a reply lacking any of
                // them throws JSONException and the listener is not called.
                JSONObject data = jsonObj.getJSONObject("data");
                int code = jsonObj.getInt("code");
                String msg = jsonObj.getString("msg");
                int mediaType = data.getInt("mtype");
                String uid = data.getString("uid");
                StreamInfo streamInfo = new StreamInfo();
                streamInfo.setUid(uid);
                streamInfo.setMediaType(mediaType);
                // Only on code 0 are the four flags read; other codes leave them at StreamInfo's
                // defaults.
                if (code == 0){
                    boolean video = data.getBoolean("video");
                    boolean audio = data.getBoolean("audio");
                    boolean muteVideo = data.getBoolean("mutevideo");
                    boolean muteAudio = data.getBoolean("muteaudio");
                    streamInfo.setVideo(video);
                    streamInfo.setAudio(audio);
                    streamInfo.setMuteVideo(muteVideo);
                    streamInfo.setMuteAudio(muteAudio);
                    String key = uid + KeyEncoder.encode(streamInfo.getMediaType());
                    // With no entry, nothing is bound here, and a later RenderRemoteStreamTask for
                    // this stream does its own bindRemote.
                    if (engine.getRenderMap().containsKey(key)) {
                        engine.getMainHandler().post(new SubscribePreviewTask(this , code , streamInfo , key) );
                    }
                }
                Logger.log("CoreRtcEngineImpl", " onLogicSubscribeStream to ui " + code);
                engine.getEventListener().onSubscribeResult(code, msg, streamInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
