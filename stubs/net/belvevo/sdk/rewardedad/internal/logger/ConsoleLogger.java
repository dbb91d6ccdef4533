// Stand-in for part of the BELVEVO ad SDK: the console logger, with a channel for production and one
// for development messages, both written to the Android log.
package net.belvevo.sdk.rewardedad.internal.logger;

import android.util.Log;

public class ConsoleLogger {
    private final Channel prod = new Channel();
    private final Channel devel = new Channel();

    public Channel prod() {
        return prod;
    }

    public Channel devel() {
        return devel;
    }

    public static final class Channel {
        public void d(String tag, String message) {
            Log.d(tag, message);
        }

        public void w(String tag, String message) {
            Log.w(tag, message);
        }
    }
}
