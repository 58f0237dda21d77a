/*
 * Reports whether an NTP time check finished successfully.
 */
package cds.sdg.sdf.onlineconfig.ntp;

public interface NtpResultListener {
	void onCheckNtpFinish(boolean isOk);
}
