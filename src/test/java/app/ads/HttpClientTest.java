/*
 * Runs the request path against a local JDK HttpServer under Robolectric. It covers GET with and
 * without params, a POST through HttpRequestTask, gzip and 404 replies, and failures once the
 * server is gone. A second test checks the timeouts and agent that ConnectionFactory sets, and
 * that wap access points route through a proxy.
 */
package app.ads;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    /**
     * Robolectric's application context, which also supplies the ConnectivityManager shadowed in
     * the second test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void getReturnsBodyOrNull() throws Exception {
        // Answers "path query" (for a POST, "path body"); /gzip gzips it, /missing answers 404 with it.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Port 0 lets the system choose a free port, read back below. The handler echoes what it
        // received, so each assertion checks both the path and the encoded query or body.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // For a GET, the raw query is echoed while still encoded. When the url had no query,
            // string concatenation prints it as "null".
            String query = "POST".equals(exchange.getRequestMethod())
                    ? new String(exchange.getRequestBody().readAllBytes(), UTF_8) : exchange.getRequestURI().getRawQuery();
            byte[] body = (path + " " + query).getBytes(UTF_8);
            // /gzip compresses the echo and labels it, so the client must inflate it before
            // returning text.
            if (path.equals("/gzip")) {
                ByteArrayOutputStream packed = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(packed)) {
                    gzip.write(body);
                }
                body = packed.toByteArray();
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            // The length sent is the byte count after compression. /missing answers 404 but still
            // sends its body.
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            // Each exchange must be closed to complete it.
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // The "null" in the echo shows that get() added no '?' when there were no params.
            assertEquals("/plain null", HttpClient.get(context, base + "/plain"));
            Map<String, String> params = new LinkedHashMap<>();
            params.put("q", "中 文&");
            params.put("n", "1");
            // LinkedHashMap fixes the order as q then n. The expected text is the UTF-8 encoding,
            // with the space as '+' and '&' as %26.
            assertEquals("/plain q=%E4%B8%AD+%E6%96%87%26&n=1", HttpClient.get(context, base + "/plain", params));
            HttpRequest post = new HttpRequest();
            post.setUrl(base + "/plain");
            // With POST, getUrl() returns the url bare, so the same pairs arrive in the body,
            // which the handler echoes in place of a query.
            post.setMethod("POST");
            post.setParams(params);
            post.setCharset("UTF-8");
            HttpRequestTask task = new HttpRequestTask(context, post);
            task.start();
            assertEquals("/plain q=%E4%B8%AD+%E6%96%87%26&n=1", task.getResult().getData());
            assertEquals("/gzip null", HttpClient.get(context, base + "/gzip"));
            // A 404 still yields the body text, not null.
            assertEquals("/missing null", HttpClient.get(context, base + "/missing"));
        } finally {
            // stop(0) closes the port at once, so the requests after it cannot connect.
            server.stop(0);
        }
        // A refused connection gives null rather than an exception; an empty url does too.
        assertNull(HttpClient.get(context, base + "/plain"));
        assertNull(HttpClient.get(context, ""));
    }

    @Test
    public void openConnectionSetsAgentTimeoutsAndWapProxy() throws Exception {
        // openConnection only builds and configures the connection and nothing here connects, so
        // the port need not be open.
        String url = "http://127.0.0.1:1/";
        HttpURLConnection connection = ConnectionFactory.openConnection(context, url);
        // The defaults are 5 s to connect and 10 s to read.
        assertEquals(5000, connection.getConnectTimeout());
        assertEquals(10000, connection.getReadTimeout());
        // With StringDecoder.userAgentFormat() throwing, getUserAgent() falls back to an empty
        // agent.
        assertEquals("", connection.getRequestProperty("User-Agent"));
        // Under the default network state, no proxy is chosen.
        assertFalse(connection.usingProxy());
        // This overload trims the agent, so " agent/1 " becomes "agent/1"; its timeouts of 1 and 2
        // are not checked.
        connection = ConnectionFactory.openConnection(context, url, " agent/1 ", 1, 2);
        assertEquals("agent/1", connection.getRequestProperty("User-Agent"));
        // An empty url gives null instead of throwing.
        assertNull(ConnectionFactory.openConnection(context, "", null, 1, 2));

        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        // Both upper- and lower-case access-point names must select the proxy.
        for (String apn : new String[] {"CMWAP", "ctwap"}) {
            // Installs a connected mobile network as the active one, with the access-point name as
            // its extra info.
            NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
            info.setExtraInfo(apn);
            shadowOf(manager).setActiveNetworkInfo(info);
            assertTrue(ConnectionFactory.openConnection(context, url).usingProxy());
        }
    }
}
