/*
 * Holds a download's source URL, destination directory, file extension and retry count, which
 * starts at 1.
 */
package com.http;

public class DownloadInfo {
	public String fileUrl;
	public String destFileDir;
	public String ext;
	public int retryCount = 1;
}
