/*
 * Receives the parsed AppUpdateInfo when an update check finishes.
 */
package cds.sdg.sdf.update;

public interface CheckAppUpdateCallBack {
	void onCheckAppUpdateFinish(AppUpdateInfo updateInfo);
}
