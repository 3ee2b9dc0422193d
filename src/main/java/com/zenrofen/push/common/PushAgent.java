package com.zenrofen.push.common;

import android.content.Context;
import android.os.Handler;

/** Starts the push tasks, each on a thread of its own; the thread is handed back. */
public final class PushAgent {
    public static Thread startStatis(Context context) {
        return start(new StatisTask(context));
    }

    /** The reply reaches the handler as an AuthSmsCallback message. */
    public static Thread authSms(String mobile, int time, Context context, Handler handler) {
        return start(new AuthSmsTask(mobile, time, context, handler));
    }

    /**
     * The task never runs on the caller's thread. The caller gets the thread back and may join it
     * or let it run.
     */
    private static Thread start(Runnable task) {
        Thread thread = new Thread(task);
        thread.start();
        return thread;
    }
}
