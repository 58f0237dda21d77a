// Stand-in for the ad SDK's SpotManager. No ad service is here: every request fails and no
// splash ad is shown.
package cds.sdg.sdf.nm.sp;

import android.content.Context;

public class SpotManager {
    private static SpotManager instance;

    public static synchronized SpotManager getInstance(Context context) {
        if (instance == null) {
            instance = new SpotManager();
        }
        return instance;
    }

    public void requestSpot(SpotRequestListener listener) {
        listener.onRequestFailed(-1);
    }

    /**
     * Answers onShowFailed(1): there is no splash ad.
     */
    public void showSplash(Context context, SplashViewSettings settings, SpotListener listener) {
        listener.onShowFailed(1);
    }
}
