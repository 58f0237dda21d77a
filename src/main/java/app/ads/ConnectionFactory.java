/*
 * Builds HttpURLConnection objects for the app's requests. openConnection picks an HTTP proxy from
 * the current network type, then applies a User-Agent and timeouts. It returns the connection
 * before it connects, so callers can still set the method and headers. The default User-Agent is
 * formatted once from the OS release, brand, model and build ID, then cached in a static field.
 */
package app.ads;

import android.content.Context;
import android.os.Build;

import ads.config.StringDecoder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public class ConnectionFactory {
    /**
     * Cached default User-Agent; it stays null until a format succeeds.
     */
    private static String userAgent = null;

    public static String getUserAgent() {
        if (userAgent == null) {
            try {
                userAgent = String.format(StringDecoder.userAgentFormat(), Build.VERSION.RELEASE, DeviceInfo.getBrand().toLowerCase(), Build.MODEL, Build.ID);
            } catch (Throwable e) {
                // A failed format is not cached, so the next call tries again.
                return "";
            }
        }
        return userAgent;
    }

    public static HttpURLConnection openConnection(Context context, String url) throws IOException {
        // Default timeouts are 5000 ms to connect and 10000 ms to read.
        return openConnection(context, url, null, 5000, 10000);
    }

    public static HttpURLConnection openConnection(Context context, String url, String userAgent, int connectTimeout, int readTimeout) throws IOException {
        if (StringUtil.isEmpty(url)) {
            // An empty URL gives null rather than an exception; HttpRequestTask turns that null
            // into an error.
            return null;
        }
        String networkType = NetworkUtil.getNetworkType(context);
        InetSocketAddress socketAddress = null;
        // carrier WAP access points need their gateway as HTTP proxy
        if (networkType.equals("cmwap") || networkType.equals("3gwap") || networkType.equals("uniwap")) {
            socketAddress = new InetSocketAddress("10.0.0.172", 80);
        }
        if (networkType.equals("ctwap")) {
            socketAddress = new InetSocketAddress("10.0.0.200", 80);
        }
        Proxy proxy = null;
        if (socketAddress != null) {
            proxy = new Proxy(Proxy.Type.HTTP, socketAddress);
        }
        URL u = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) (proxy == null ? u.openConnection() : u.openConnection(proxy));
        // A caller-given agent wins and is trimmed; an empty or null one falls back to the cached
        // default.
        String agent = StringUtil.isEmpty(userAgent) ? getUserAgent() : userAgent.trim();
        connection.setRequestProperty("User-Agent", agent);
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        return connection;
    }
}
