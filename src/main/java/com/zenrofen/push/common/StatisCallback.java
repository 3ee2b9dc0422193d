/*
 * Logs the outcome of a StatisTask upload under the push tag with the task's package name, the
 * reply on success or the exception on failure; the reply goes nowhere else.
 */
package com.zenrofen.push.common;

import android.util.Log;

import com.zenrofen.push.net.HttpRequest;

/** Takes the reply to a StatisTask's upload and logs it. */
final class StatisCallback implements HttpRequest.Callback {
    final StatisTask task;

    StatisCallback(StatisTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String reply) {
        Log.i("push", "statis uploaded for " + task.context.getPackageName() + ": " + reply);
    }

    @Override
    public void onFailure(Exception e) {
        Log.w("push", "statis upload failed for " + task.context.getPackageName() + ": " + e);
    }
}
