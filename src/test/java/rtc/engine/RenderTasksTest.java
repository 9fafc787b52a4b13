/*
 * Runs each render task against three view kinds: a SurfaceViewGroup around a surface renderer, a
 * bare surface renderer and a texture renderer. It pushes frames through the process-wide hub and
 * reads the Recorder's calls. Each test uses its own media types or uids because hub bindings
 * outlive a test.
 */
package rtc.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import core.renderer.CoreSurfaceViewRenderer;
import core.renderer.CoreTextureViewRenderer;
import core.renderer.SurfaceViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import render.RenderHub;
import render.RenderManager;

import stream.StreamInfo;

import util.StreamKeys.KeyEncoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RenderTasksTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout root = new FrameLayout(activity);
    private final RtcEngineImpl engine = new RtcEngineImpl();
    private final Recorder recorder = new Recorder();
    private final RenderHub hub = RenderManager.getInstance().getRenderHub();
    private final CoreSurfaceViewRenderer grouped = new CoreSurfaceViewRenderer(activity);
    private final CoreSurfaceViewRenderer surface = new CoreSurfaceViewRenderer(activity);
    private final CoreTextureViewRenderer texture = new CoreTextureViewRenderer(activity);
    /**
     * Index i of views pairs with index i of renderers; for the group the expected renderer is
     * grouped, the surface inside it.
     */
    private final Object[] views = {new SurfaceViewGroup(activity, grouped), surface, texture};
    private final Object[] renderers = {grouped, surface, texture};

    /**
     * Attaches every view to the activity's window; the texture renderer joins through its
     * TextureView.
     */
    public RenderTasksTest() {
        activity.setContentView(root);
        root.addView((View) views[0]);
        root.addView(surface);
        root.addView(texture.getTextureView());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws a first frame, takes a snapshot, draws the next frame; returns the stream's render-map entry. */
    private Object drawAndSnap(StreamInfo info, boolean local) {
        // Local frames reach the hub with a null uid, and a local map key has no uid prefix:
        // "_mtype20" against "peer0_mtype1".
        String uid = local ? null : info.getUid();
        idle();
        // The blue frame is the first frame; the snapshot then arms, so only the following
        // red-green frame reaches the ScreenShot.
        hub.renderFrame(uid, info.getMediaType(), Recorder.frame(Color.BLUE, Color.BLUE));
        new TakeSnapShotTask(engine, info, recorder, local).run();
        hub.renderFrame(uid, info.getMediaType(), Recorder.frame(Color.RED, Color.GREEN));
        return engine.getRenderMap().get((local ? "" : uid) + KeyEncoder.encode(info.getMediaType()));
    }

    @Test
    public void localStreamOnEachViewKindIsDrawnAndSnapped() {
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            StreamInfo info = Recorder.info("me", 20 + i);
            // Running twice with the same view must still leave that renderer in the entry only
            // once.
            new RenderLocalStreamTask(engine, info, views[i], 20 + i, recorder).run();
            new RenderLocalStreamTask(engine, info, views[i], 20 + i, recorder).run();
            assertEquals(Arrays.asList(renderers[i]), drawAndSnap(info, true));
            // For a local stream only the two surface kinds record firstFrame; the texture
            // renderer gets its stream info but no callback.
            if (i < 2) {
                expected.add("firstFrame " + info);
                assertSame(info, ((CoreSurfaceViewRenderer) renderers[i]).getStreamInfo());
            } else {
                assertSame(info, texture.getStreamInfo());
            }
            expected.add("shot 3x2 ffff0000 ff00ff00");
        }
        assertEquals(expected, recorder.calls);
    }

    @Test
    public void remoteStreamOnEachViewKindIsDrawnAndSnapped() {
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            StreamInfo info = Recorder.info("peer" + i, 1);
            // Remote rendering records firstFrame for all three kinds.
            new RenderRemoteStreamTask(engine, info, views[i], recorder, 1).run();
            new RenderRemoteStreamTask(engine, info, views[i], recorder, 1).run();
            assertEquals(Arrays.asList(renderers[i]), drawAndSnap(info, false));
            expected.add("firstFrame " + info);
            expected.add("shot 3x2 ffff0000 ff00ff00");
        }
        assertEquals(expected, recorder.calls);
    }

    @Test
    public void localViewIsBoundToMediaTypeOneAndRegistered() {
        grouped.setFrameRendered(recorder);
        texture.setFrameRenderedCallBack(recorder);
        for (int i = 0; i < 3; i++) {
            new RenderLocalViewTask(engine, views[i], 7, recorder).run();
        }
        idle();
        hub.renderFrame(null, 1, Recorder.frame(0, 0));
        assertEquals(Collections.nCopies(3, "firstFrame null"), recorder.calls);
        assertEquals(Arrays.asList(renderers), engine.getLocalRenders());
        assertEquals(Collections.emptyMap(), engine.getRenderMap());
    }

    @Test
    public void snapshotWithoutStreamShotOrRenderCallsNothing() {
        new RenderRemoteStreamTask(engine, Recorder.info("peer", 30), surface, recorder, 30).run();
        idle();
        new TakeSnapShotTask(engine, null, recorder, false).run();
        new TakeSnapShotTask(engine, Recorder.info("peer", 30), null, false).run();
        new TakeSnapShotTask(engine, Recorder.info("other", 30), recorder, false).run();
        new TakeSnapShotTask(engine, Recorder.info("peer", 30), recorder, true).run();
        hub.renderFrame("peer", 30, Recorder.frame(0, 0));
        hub.renderFrame("peer", 30, Recorder.frame(0, 0));
        assertEquals(Arrays.asList("firstFrame " + Recorder.info("peer", 30)), recorder.calls);
    }
}
