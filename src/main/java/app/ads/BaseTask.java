/*
 * A subclass implements execute() to perform its HttpRequest and fill the shared HttpResult.
 * start() calls it directly, and getResult() hands back the same object afterwards. On failure,
 * handleError() stores an error code where the HTTP status would go.
 */
package app.ads;

import android.content.Context;

/**
 * A request task. start() runs execute() on the caller's thread, so the result is ready when it
 * returns.
 */
public abstract class BaseTask {
    protected Context context;
    protected HttpRequest request;
    /**
     * Created with the task, so getResult() has an object to return even if execute() stops before
     * filling it.
     */
    protected HttpResult result = new HttpResult();

    public BaseTask(Context context, HttpRequest request) {
        this.context = context;
        this.request = request;
    }

    public void start() {
        execute();
    }

    public HttpResult getResult() {
        return result;
    }

    /**
     * Records the error code (-102 timeout, -103 unknown host, -105 socket, -99 other) as the
     * result's response code and logs the exception.
     */
    protected void handleError(int code, Exception e) {
        result.setResponseCode(code);
        ErrorLog.log(e);
    }

    protected abstract void execute();
}
