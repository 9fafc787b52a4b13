package service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * Stand-in for the remote engine service that ServiceConnectionImpl binds to: its messenger answers
 * each message on its replyTo with a message of the same what, arg1 and arg2.
 */
public class RemoteRtcService extends Service {
    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.replyTo == null) {
                return;
            }
            try {
                msg.replyTo.send(Message.obtain(null, msg.what, msg.arg1, msg.arg2));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
