package com.zenrofen.push.common;

import android.content.Context;
import android.content.res.Resources;

/** The push server's address, the app's push_server string, joined with an API path. */
final class ServerUrl {
    static String url(Context context, String apiPath) {
        Resources res = context.getResources();
        // getIdentifier gives 0 when there is no push_server string, and getString then throws.
        // apiPath is appended as is, with no slash added.
        return res.getString(res.getIdentifier("push_server", "string", context.getPackageName())) + apiPath;
    }
}
