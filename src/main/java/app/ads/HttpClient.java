/*
 * Runs a UTF-8 GET through HttpRequestTask and returns the response body as a string, or null when
 * the request fails, throws or brings no data.
 */
package app.ads;

import android.content.Context;

import java.util.Map;

public class HttpClient {

    public static String get(Context context, String url) {
        return get(context, url, null);
    }

    public static String get(Context context, String url, Map params) {
        try {
            HttpRequest request = new HttpRequest();
            request.setUrl(url);
            request.setMethod("GET");
            request.setParams(params);
            request.setCharset("UTF-8");
            BaseTask task = new HttpRequestTask(context, request);
            task.start();
            // The result is read right after start(), so this relies on start() having completed
            // the request.
            if (task.getResult().getData() != null) {
                return task.getResult().getData();
            } else if (!task.getResult().isSuccess()) {
                return null;
            }
        } catch (Throwable e) {
            return null;
        }
        return null;
    }
}
