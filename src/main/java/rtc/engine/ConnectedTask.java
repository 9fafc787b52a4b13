package rtc.engine;

/**
 * Runs on the main looper once the remote service is connected: sends the handshake.
 */
public class ConnectedTask implements Runnable {
    public final ServiceConnectionImpl connection;

    public ConnectedTask(ServiceConnectionImpl connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.sendHandshake();
    }
}
