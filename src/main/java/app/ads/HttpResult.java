/*
 * Collects, through setters, what a request task learns about one response: the status or error
 * code, message, headers, lengths and the body as text. From outside, only isSuccess() and
 * getData() read any of it back.
 */
package app.ads;

import java.util.List;
import java.util.Map;

/**
 * What a request task read: the status, headers and body text, or an error code as the status.
 */
public class HttpResult {
    private boolean running;
    private int responseCode;
    private String responseMessage;
    private Map<String, List<String>> responseHeaders;
    private int contentLength;
    private int dataSize;
    private String data;

    /**
     * Only 2xx counts, so a 404 and the negative codes from BaseTask.handleError give false. A
     * result that was never given a code holds 0, which is also false.
     */
    public boolean isSuccess() {
        return responseCode >= 200 && responseCode < 300;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setResponseHeaders(Map<String, List<String>> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }
}
