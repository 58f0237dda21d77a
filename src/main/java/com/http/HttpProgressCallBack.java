/*
 * Receives the finished file, a failure, or byte progress against total size during a download.
 */
package com.http;

import java.io.File;

public interface HttpProgressCallBack {
    void onSuccess(File file);

    void onError(Exception e);

    void onProgress(long bytesReaded, long totalSize);
}
