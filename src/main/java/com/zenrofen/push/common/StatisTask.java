/*
 * Runnable that collects device and locale details and sends them to the statis endpoint. The
 * endpoint is keyed by device id and app id, and the reply goes to a StatisCallback that holds
 * this task. Each value is read at the moment run executes.
 */
package com.zenrofen.push.common;

import android.content.Context;

import com.zenrofen.push.net.HttpRequest;
import com.zenrofen.push.util.DeviceInfo;
import com.zenrofen.push.util.IdUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class StatisTask implements Runnable {
    final Context context;

    StatisTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        String appId = IdUtils.getAppId(context);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("app", appId));
        params.add(new BasicNameValuePair("os", "android"));
        params.add(new BasicNameValuePair("ver", DeviceInfo.getOsVersion()));
        params.add(new BasicNameValuePair("made", DeviceInfo.getManufacturer()));
        // Brand and model are joined into one field, for example "acme@x1".
        params.add(new BasicNameValuePair("brand", DeviceInfo.getBrand() + "@" + DeviceInfo.getModel()));
        // Width and height come from the current display metrics, so a value like "1080*1920" can
        // change with device orientation.
        params.add(new BasicNameValuePair("screen", context.getResources().getDisplayMetrics().widthPixels + "*" + context.getResources().getDisplayMetrics().heightPixels));
        params.add(new BasicNameValuePair("lang", DeviceInfo.getLanguage(context)));
        params.add(new BasicNameValuePair("country", DeviceInfo.getCountry(context)));
        params.add(new BasicNameValuePair("zone", DeviceInfo.getTimeZone(context)));

        // The app id is read once at the start of run, so the "app" parameter and this path use
        // the same value.
        String apiPath = String.format("/api/statis/%s/%s", IdUtils.getDeviceId(context), appId);
        String url = ServerUrl.url(context, apiPath);
        new HttpRequest(url, params, new StatisCallback(this)).send();
    }
}
