// Stand-in for part of the BELVEVO ad SDK: runs tasks on a handler, after a delay.
package net.belvevo.sdk.rewardedad.internal.player;

import android.os.Handler;

public class HandlerDispatcher {
    private final Handler handler;

    public HandlerDispatcher(Handler handler) {
        this.handler = handler;
    }

    void dispatchDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    void cancel(Runnable task) {
        handler.removeCallbacks(task);
    }
}
