// Stand-in for the ad SDK's SpotRequestListener: the outcome of an ad request.
package cds.sdg.sdf.nm.sp;

public interface SpotRequestListener {
    void onRequestSuccess();

    void onRequestFailed(int errorCode);
}
