/*
 * Plays a caller end to end under Robolectric. It attaches a surface and a texture renderer, feeds
 * publish and subscribe replies as JSON, binds local and remote renders, pushes frames through the
 * shared hub and takes a snapshot. It then binds the remote service and prints the recorded calls
 * and any logged service reply.
 */
package rtc.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.FrameLayout;

import core.renderer.CoreSurfaceViewRenderer;
import core.renderer.CoreTextureViewRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import render.RenderHub;
import render.RenderManager;

import service.RemoteRtcService;

import stream.StreamInfo;

/**
 * Plays the library's caller and prints what comes back; it checks nothing. Run it with
 * mvn -B -q test -Dtest=Example (the normal test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        CoreSurfaceViewRenderer localView = new CoreSurfaceViewRenderer(activity);
        CoreTextureViewRenderer remoteView = new CoreTextureViewRenderer(activity);
        root.addView(localView);
        root.addView(remoteView.getTextureView());
        activity.setContentView(root);

        RtcEngineImpl engine = new RtcEngineImpl();
        Recorder caller = new Recorder();
        engine.setEventListener(caller);
        engine.setPublishController(caller);
        // Replies are the JSON the tasks parse: code, msg and a data object whose mtype is the
        // media type, 1 here.
        new PublishStreamTask(engine, "{\"code\":0,\"msg\":\"ok\",\"data\":{\"uid\":\"me\",\"mtype\":1,\"audio\":true,\"video\":true}}").run();
        new SubscribeStreamTask(engine, "{\"code\":0,\"msg\":\"ok\",\"data\":{\"uid\":\"peer\",\"mtype\":1,\"video\":true,"
                + "\"audio\":true,\"mutevideo\":false,\"muteaudio\":false}}").run();

        StreamInfo mine = Recorder.info("me", 1);
        new RenderLocalStreamTask(engine, mine, localView, 1, caller).run();
        new RenderRemoteStreamTask(engine, Recorder.info("peer", 1), remoteView, caller, 1).run();
        // Render setup is queued on the views, so the looper must idle before any frames are
        // pushed.
        shadowOf(Looper.getMainLooper()).idle();
        RenderHub hub = RenderManager.getInstance().getRenderHub();
        // A null uid addresses the local source of type 1; this red-first frame is also that
        // source's first frame.
        hub.renderFrame(null, 1, Recorder.frame(Color.RED, Color.GREEN));
        hub.renderFrame("peer", 1, Recorder.frame(Color.BLUE, Color.BLUE));
        // The snapshot takes the next local frame, so the second red-green frame below is what the
        // ScreenShot records.
        new TakeSnapShotTask(engine, mine, caller, true).run();
        hub.renderFrame(null, 1, Recorder.frame(Color.RED, Color.GREEN));

        Application app = activity.getApplication();
        ComponentName service = new ComponentName(app, RemoteRtcService.class);
        // Robolectric answers bindService with this service's binder in-process, and the
        // connection's handshake runs on the next idle.
        shadowOf(app).setComponentNameAndServiceForBindService(service,
                Robolectric.buildService(RemoteRtcService.class).create().get().onBind(null));
        app.bindService(new Intent().setComponent(service), new ServiceConnectionImpl(engine), Context.BIND_AUTO_CREATE);
        shadowOf(Looper.getMainLooper()).idle();

        for (String call : caller.calls) {
            System.out.println(call);
        }
        // The engine's reply handler only logs under this tag, so the log is where an answered
        // handshake shows up.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CoreRtcEngineImpl")) {
            if (item.msg.startsWith("service reply")) {
                System.out.println("handshake answered: " + item.msg);
            }
        }
    }
}
