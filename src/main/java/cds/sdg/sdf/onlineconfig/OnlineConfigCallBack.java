/*
 * Reports an online config value by key, or an error message on failure.
 */
package cds.sdg.sdf.onlineconfig;

public interface OnlineConfigCallBack {
	void onGetOnlineConfigFailed(String errorMsg);

	void onGetOnlineConfigSuccessful(String key, String value);
}
