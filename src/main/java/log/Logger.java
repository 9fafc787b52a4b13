package log;

import android.util.Log;

/**
 * Writes the engine's log lines through android.util.Log at debug level.
 */
public class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
