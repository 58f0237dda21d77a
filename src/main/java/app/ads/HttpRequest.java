/*
 * Holds the settings of one request for a task to send. getUrl() is the only method with logic: it
 * folds params into the url for GET. Headers and body have getters but are never set here, so they
 * stay null.
 */
package app.ads;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * One HTTP request: url, method, params, charset, headers and body.
 */
public class HttpRequest {
    private String url;
    private String method;
    private Map<String, String> params;
    private String charset;
    private Map<String, List<String>> headers;
    private byte[] body;

    /**
     * The url; for a GET with params, followed by them as a query string, each value URL-encoded
     * in the request's charset.
     */
    public String getUrl() throws UnsupportedEncodingException {
        // Any method other than exactly "GET" returns the url unchanged; the check is
        // case-sensitive, and a null method also takes this path. Null or empty params do the
        // same.
        if (!"GET".equals(method) || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Only values are encoded, keys go in as given. Pairs follow the map's iteration
            // order, so a LinkedHashMap keeps insertion order. For example, "中 文&" in UTF-8
            // becomes %E4%B8%AD+%E6%96%87%26, with the space as '+' and '&' escaped so it cannot
            // split the pair.
            sb.append(separator).append(param.getKey()).append('=')
                    .append(URLEncoder.encode(param.getValue(), charset));
            // Every pair after the first is joined with '&'.
            separator = '&';
        }
        return sb.toString();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }
}
