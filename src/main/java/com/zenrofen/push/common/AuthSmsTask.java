/*
 * Runnable that sends a mobile number and a time value to the server's authsms endpoint. The
 * request path is built from the device id and the app id, and ServerUrl resolves it to a full
 * URL. The reply goes to an AuthSmsCallback that holds this task.
 */
package com.zenrofen.push.common;

import android.content.Context;
import android.os.Handler;

import com.zenrofen.push.net.HttpRequest;
import com.zenrofen.push.util.IdUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The fields are package-visible, so code in this package that holds this task, such as its
 * callback, can read them.
 */
final class AuthSmsTask implements Runnable {
    final String mobile;
    final int time;
    final Context context;
    final Handler handler;

    AuthSmsTask(String mobile, int time, Context context, Handler handler) {
        this.mobile = mobile;
        this.time = time;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("mobile", mobile));
        params.add(new BasicNameValuePair("time", String.valueOf(time)));

        String appId = IdUtils.getAppId(context);
        // For device id "d1" and app id "a1", this gives "/api/dv/d1/a1/authsms".
        String apiPath = String.format("/api/dv/%s/%s/authsms", IdUtils.getDeviceId(context), appId);
        String url = ServerUrl.url(context, apiPath);
        new HttpRequest(url, params, new AuthSmsCallback(this)).send();
    }
}
