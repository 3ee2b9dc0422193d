package com.zenrofen.push.common;

import com.zenrofen.push.net.HttpRequest;

/**
 * Sends an AuthSmsTask's reply to the task's Handler: MSG_SUCCESS with the reply as obj, or
 * MSG_FAILURE with the Exception.
 */
public final class AuthSmsCallback implements HttpRequest.Callback {
    /**
     * These are the message what values a handler uses to tell failure from success.
     */
    public static final int MSG_FAILURE = 0;
    public static final int MSG_SUCCESS = 1;
    final AuthSmsTask task;

    AuthSmsCallback(AuthSmsTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String reply) {
        // This is called on the thread that sent the request. The message carries the reply over
        // to the handler's looper thread.
        task.handler.obtainMessage(MSG_SUCCESS, reply).sendToTarget();
    }

    @Override
    public void onFailure(Exception e) {
        task.handler.obtainMessage(MSG_FAILURE, e).sendToTarget();
    }
}
