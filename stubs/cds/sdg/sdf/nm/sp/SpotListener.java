// Stand-in for the ad SDK's SpotListener: what a splash ad reports.
package cds.sdg.sdf.nm.sp;

public interface SpotListener {
    void onShowSuccess();

    void onShowFailed(int errorCode);

    void onSpotClosed();

    void onSpotClicked(boolean isWebPage);
}
