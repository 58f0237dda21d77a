// Stand-in for the ad SDK's AdManager, which is not rebuilt here: there is no ad service to set up.
package ads.config;

import android.content.Context;

public class AdManager {
    private static AdManager instance;

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init(String appId, String appSecret, boolean testModel) {
    }
}
