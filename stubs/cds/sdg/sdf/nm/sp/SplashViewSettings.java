// Stand-in for the ad SDK's SplashViewSettings: where a splash ad would show, and what opens after.
package cds.sdg.sdf.nm.sp;

import android.view.ViewGroup;

public class SplashViewSettings {
    private Class<?> targetClass;
    private ViewGroup splashViewContainer;

    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    public void setSplashViewContainer(ViewGroup splashViewContainer) {
        this.splashViewContainer = splashViewContainer;
    }
}
