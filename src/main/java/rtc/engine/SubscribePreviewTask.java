/*
 * Posted to the engine's main handler after a successful subscribe, this binds the remote stream
 * to the view list that the render map holds under key when the task runs, not when it was posted.
 * code is only logged.
 */
package rtc.engine;

import log.Logger;

import stream.StreamInfo;

import render.RenderManager;

public class SubscribePreviewTask implements Runnable {
    public final SubscribeStreamTask subscribeTask;
    public final int code;
    public final StreamInfo info;
    public final String key;

    public SubscribePreviewTask(SubscribeStreamTask subscribeStreamTask, int code, StreamInfo info, String key) {
        this.subscribeTask = subscribeStreamTask;
        this.code = code;
        this.info = info;
        this.key = key;
    }

    @Override
    public void run() {
        Logger.log("CoreRtcEngineImpl", " onLogicSubscribeStream auto remote preview" + " " + code);
        RenderManager.getInstance().getRenderHub().bindRemote(info, subscribeTask.engine.getRenderMap().get(key));
    }
}
