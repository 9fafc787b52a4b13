/*
 * Checks under Robolectric that a ServiceConnectionImpl bound to the echoing RemoteRtcService gets
 * its handshake answered, and that a handshake sent after onServiceDisconnected gets no answer.
 * replies() counts the engine's "service reply" log lines, and the test compares that count before
 * and after the disconnect.
 */
package rtc.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import service.RemoteRtcService;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceConnectionTest {
    private static List<String> replies() {
        // The stub service answers through a main-looper Handler, so the looper is idled first to
        // run pending messages; otherwise replies could still be queued.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> replies = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CoreRtcEngineImpl")) {
            if (item.msg.startsWith("service reply")) {
                replies.add(item.msg);
            }
        }
        return replies;
    }

    @Test
    public void handshakeIsAnsweredWhileBoundOnly() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName(app, RemoteRtcService.class);
        // Makes bindService for this component connect in-process to a created RemoteRtcService's
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindService(name,
                Robolectric.buildService(RemoteRtcService.class).create().get().onBind(null));
        RtcEngineImpl engine = new RtcEngineImpl();
        ServiceConnectionImpl connection = new ServiceConnectionImpl(engine);

        app.bindService(new Intent().setComponent(name), connection, Context.BIND_AUTO_CREATE);
        // The stub echoes what, arg1 and arg2, so these zeros are the handshake's own values.
        assertEquals(List.of("service reply what: 0 arg1: 0 arg2: 0"), replies());
        assertTrue(RtcEngineImpl.isServiceBound());

        connection.onServiceDisconnected(name);
        connection.sendHandshake();
        // ShadowLog keeps earlier entries, so a count of 1 means the post-disconnect handshake
        // drew no reply.
        assertEquals(1, replies().size());
        assertNull(engine.serviceMessenger);
        assertFalse(RtcEngineImpl.isServiceBound());
    }
}
