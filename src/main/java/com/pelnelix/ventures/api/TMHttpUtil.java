/*
 * Builds a GET URL from the stored service address, the path and the URL-encoded parameters, then
 * fetches it on a new thread with 10-second connect and read timeouts and reads the whole body as
 * UTF-8. The body, or any exception thrown on the way, is posted to a handler on the main looper,
 * so the callback's onNext or onError runs on the UI thread with the path as its tag. Each call
 * starts its own thread, and the calls share only the static handler; onCancel is not called here.
 */
package com.pelnelix.ventures.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求：GET the service's base URL plus path with the parameters, on a background thread; the
 * reply reaches the callback on the main thread, with the path as its tag.
 */
public class TMHttpUtil {

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread called
     * get.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void get(Context context, final String path, final Map<String, String> params, final RxStringCallback callback) {
        // Read on the calling thread before the worker starts, so the context is used only there.
        final String baseUrl = TMSharedPUtil.getTMServerUrl(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder url = new StringBuilder(baseUrl).append(path).append('?');
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        url.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(entry.getValue(), "UTF-8")).append('&');
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // getInputStream throws for an HTTP error status, which then goes to onError.
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    final String response = out.toString("UTF-8");
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onNext(path, response);
                        }
                    });
                } catch (final Exception e) {
                    // Bad URLs, encoding errors, timeouts, HTTP error statuses and a null params
                    // map all end here as onError.
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(path, e);
                        }
                    });
                }
            }
        }).start();
    }
}
