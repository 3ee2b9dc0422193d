/*
 * send builds the body from params in list order, writes it, and reads the whole reply into one
 * string before choosing the callback. For each send exactly one of onSuccess or onFailure runs.
 */
package com.zenrofen.push.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;

/**
 * A form-encoded POST of the params to the URL, sent on the calling thread; the callback then gets
 * the reply, or the failure (no connection, or a status other than 200).
 */
public class HttpRequest {
    public interface Callback {
        void onSuccess(String reply);

        void onFailure(Exception e);
    }

    private final String url;
    private final List<NameValuePair> params;
    private final Callback callback;

    public HttpRequest(String url, List<NameValuePair> params, Callback callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    public void send() {
        String reply;
        int status;
        try {
            StringBuilder form = new StringBuilder();
            // Each name and value is URL-encoded in UTF-8 and the pairs are joined with '&'; a
            // null value becomes the text null through String.valueOf. Example: name "a b" with
            // value 1 gives a+b=1.
            for (NameValuePair param : params) {
                if (form.length() > 0)
                    form.append('&');
                form.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            status = connection.getResponseCode();
            // Statuses of 400 and up keep their body on the error stream, since getInputStream
            // throws for them.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token; an empty body gives no token and the reply is "".
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            reply = scanner.hasNext() ? scanner.next() : "";
            scanner.close();
            connection.disconnect();
        } catch (IOException e) {
            callback.onFailure(e);
            return;
        }
        // Only status 200 counts as success; 201, 204 or an unfollowed redirect still goes to
        // onFailure, with the status and body in the message, e.g. "HTTP 500: oops".
        if (status == HttpURLConnection.HTTP_OK)
            callback.onSuccess(reply);
        else
            callback.onFailure(new IOException("HTTP " + status + ": " + reply));
    }
}
