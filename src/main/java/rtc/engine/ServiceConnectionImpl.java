/*
 * Tracks the engine's binding to an Android service. On connect, it wraps the binder in a
 * Messenger stored on the engine, sets the static bound flag and posts a ConnectedTask to the main
 * looper; on disconnect, it clears the messenger and the flag. sendHandshake sends a message with
 * what 0 whose replyTo wraps the engine's replyHandler, so the service can answer that handler.
 */
package rtc.engine;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

public class ServiceConnectionImpl implements ServiceConnection {
    public final RtcEngineImpl engine;

    public ServiceConnectionImpl(RtcEngineImpl engine) {
        this.engine = engine;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.d("CoreRtcEngineImpl", "ServiceConnection-onServiceConnected " + Thread.currentThread());
        engine.serviceMessenger = new Messenger(service);
        RtcEngineImpl.setServiceBound(true);
        new Handler(Looper.getMainLooper()).post(new ConnectedTask(this));
    }

    public void sendHandshake() {
        // While unbound the handshake is dropped without notice, and a RemoteException from send
        // is only printed.
        if (!RtcEngineImpl.isServiceBound()) return;
        Message msg = Message.obtain(null, 0, 0, 0);
        msg.replyTo = new Messenger(engine.replyHandler);
        try {
            engine.serviceMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.d("CoreRtcEngineImpl", "ServiceConnection-onServiceDisconnected");
        engine.serviceMessenger = null;
        RtcEngineImpl.setServiceBound(false);
    }

}
