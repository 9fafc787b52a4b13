/*
 * Tests the publish, unpublish and subscribe result tasks. Each parses a JSON reply and reports to
 * the listener at once; publish and unpublish also post a state hint that reaches the controller
 * only after the main looper idles. The Recorder plays both roles, so one list shows the order.
 */
package rtc.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import core.renderer.CoreSurfaceViewRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import render.RenderManager;

import stream.StreamInfo;

import util.StreamKeys.KeyEncoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ResultTasksTest {
    private static final String PUBLISHED = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"uid\":\"u1\",\"mtype\":1,\"audio\":true,\"video\":false}}";
    /**
     * The data carries only mtype, so the expected stream info has a null uid and media type 1.
     */
    private static final String UNPUBLISHED = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"mtype\":1}}";
    /**
     * %d takes the result code; muteaudio is true, so a full parse shows up in the recorded text.
     */
    private static final String SUBSCRIBED = "{\"code\":%d,\"msg\":\"ok\",\"data\":{\"uid\":\"u2\",\"mtype\":1,\"video\":true,"
            + "\"audio\":true,\"mutevideo\":false,\"muteaudio\":true}}";

    private final RtcEngineImpl engine = new RtcEngineImpl();
    private final Recorder recorder = new Recorder();

    public ResultTasksTest() {
        engine.setEventListener(recorder);
        engine.setPublishController(recorder);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void publishReportsStreamThenHintsController() {
        engine.setLocalVideoPublished(true);
        new PublishStreamTask(engine, PUBLISHED).run();
        StreamInfo expected = Recorder.info("u1", 1);
        expected.setAudio(true);
        assertEquals(Arrays.asList("onLocalPublish 0 ok " + expected), recorder.calls);
        // A successful publish clears the local-video-published flag that was set just before it.
        assertFalse(engine.isLocalVideoPublished());
        idle();
        // State 3 arrives second because the hint is posted to the main looper.
        assertEquals("onPublishState 3", recorder.calls.get(1));
    }

    @Test
    public void publishWithoutDataReportsNullAndWithPartialDataNothing() {
        new PublishStreamTask(engine, "{\"code\":0,\"msg\":\"ok\"}").run();
        // A reply without data reports a null stream, while data missing the video field produces
        // no call at all.
        new PublishStreamTask(engine, "{\"code\":0,\"msg\":\"ok\",\"data\":{\"uid\":\"u1\",\"mtype\":1,\"audio\":true}}").run();
        idle();
        assertEquals(Arrays.asList("onLocalPublish 0 ok null"), recorder.calls);
    }

    @Test
    public void unPublishStopsLocalStreamUnlessPreviewOnly() {
        String key = KeyEncoder.encode(1);
        new RenderLocalStreamTask(engine, Recorder.info("me", 1), new CoreSurfaceViewRenderer(RuntimeEnvironment.getApplication()), 1, null).run();
        // In preview-only mode, unpublish reports onLocalUnPublishOnly and keeps the local entry;
        // otherwise it reports onLocalUnPublish and removes it.
        engine.setPreviewOnly(true);
        new UnPublishStreamTask(engine, UNPUBLISHED).run();
        idle();
        assertTrue(engine.getRenderMap().containsKey(key));
        engine.setPreviewOnly(false);
        new UnPublishStreamTask(engine, UNPUBLISHED).run();
        // A reply without data adds neither a listener call nor a hint, so only two of each appear
        // below.
        new UnPublishStreamTask(engine, "{\"code\":0,\"msg\":\"ok\"}").run();
        idle();
        assertFalse(engine.getRenderMap().containsKey(key));
        String info = " " + Recorder.info(null, 1);
        assertEquals(Arrays.asList("onLocalUnPublishOnly 0 ok" + info, "onPublishState 4", "onLocalUnPublish 0 ok" + info,
                "onPublishState 4"), recorder.calls);
    }

    @Test
    public void subscribeReportsStreamAndRebindsItsViews() {
        CoreSurfaceViewRenderer view = new CoreSurfaceViewRenderer(RuntimeEnvironment.getApplication());
        view.init();
        view.setFrameRendered(recorder);
        // The view is preset under "u2_mtype1"; a hub frame for uid u2 reaching it shows that
        // subscribing binds the map's views.
        engine.getRenderMap().put("u2" + KeyEncoder.encode(1), new ArrayList<Object>(Collections.singletonList(view)));
        new SubscribeStreamTask(engine, String.format(SUBSCRIBED, 0)).run();
        // A nonzero code still reports, but with only uid and media type parsed.
        new SubscribeStreamTask(engine, String.format(SUBSCRIBED, 5)).run();
        idle();
        RenderManager.getInstance().getRenderHub().renderFrame("u2", 1, Recorder.frame(0, 0));
        StreamInfo full = Recorder.info("u2", 1);
        full.setVideo(true);
        full.setAudio(true);
        full.setMuteAudio(true);
        assertEquals(Arrays.asList("onSubscribeResult 0 ok " + full, "onSubscribeResult 5 ok " + Recorder.info("u2", 1),
                "firstFrame null"), recorder.calls);
    }

    @Test
    public void withoutListenerNothingIsParsedOrCalled() {
        // With no listener nothing is parsed or changed: the flag stays true and the map entry
        // remains.
        engine.setEventListener(null);
        engine.setLocalVideoPublished(true);
        engine.getRenderMap().put(KeyEncoder.encode(1), new ArrayList<Object>());
        new PublishStreamTask(engine, PUBLISHED).run();
        new UnPublishStreamTask(engine, UNPUBLISHED).run();
        new SubscribeStreamTask(engine, String.format(SUBSCRIBED, 0)).run();
        idle();
        assertTrue(engine.isLocalVideoPublished());
        assertTrue(engine.getRenderMap().containsKey(KeyEncoder.encode(1)));
        assertEquals(Collections.emptyList(), recorder.calls);
    }
}
