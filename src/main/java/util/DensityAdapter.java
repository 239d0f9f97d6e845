/*
 * Rescales the display metrics of the application and of one activity so that the screen width
 * equals 375 density units, while keeping the user's font-scale ratio. The first call records the
 * system density and scaled density. It also registers a callback that refreshes the stored scaled
 * density when the configuration changes. Every call then overwrites density, scaledDensity and
 * densityDpi in both metric sets, so only dimensions resolved after the call use the new values.
 */
package util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * 实现以宽度的方式进行适配
 */
public class DensityAdapter {
    private static final float WIDTH = 375;

    private static float sDensity;//逻辑密度,比如dpi为160,那么density为1
    //当系统字体大小被设置为更大(或更小)的时候, scaledDensity的值也会去更变
    private static float sScaledDensity;//字体的缩放因子

    /**
     * 第一个参数是当前的activity，第二个参数是当前的application
     */
    public static void adaptDensity(Activity activity, Application application) {
        final DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();

        // A zero sDensity marks the first call; later calls must not re-read the system values,
        // because by then the application metrics have already been overwritten.
        if (DensityAdapter.sDensity == 0) {
            DensityAdapter.sDensity = displayMetrics.density;
            DensityAdapter.sScaledDensity = displayMetrics.scaledDensity;
            //监听系统字体大小的变化
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration configuration) {
                    if (configuration != null && configuration.fontScale > 0) {
                        // Only sScaledDensity is refreshed here; sDensity keeps its first value,
                        // so the ratio applied to text follows the new font scale.
                        DensityAdapter.sScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                        Log.e("tag", "sNoncompatScaleDensity:" + DensityAdapter.sScaledDensity);
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }
        //        DensityDpi:每英寸像素
        //        LDPI(低)        120dpi
        //        MDPI(中)        160dpi
        //        HDPI(高)        240dpi
        //        XHDPI(超高)    320dpi
        //        XXHDPI(超超高) 480dpi
        //以宽度为375dp的手机为准
        final float targetDensity = displayMetrics.widthPixels / WIDTH;
        // Worked example: a 1080-pixel-wide screen gives targetDensity 1080/375 = 2.88. With
        // system density 3 and scaledDensity 3.3 the ratio is 1.1, so targetScaledDensity is 3.168
        // and densityDpi is (int)(160*2.88) = 460.
        final float targetScaledDensity = targetDensity * (DensityAdapter.sScaledDensity / DensityAdapter.sDensity);
        final int targetDensityDpi = (int) (160 * targetDensity);

        //application
        displayMetrics.density = targetDensity;
        displayMetrics.scaledDensity = targetScaledDensity;
        displayMetrics.densityDpi = targetDensityDpi;
        //activity
        final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        // The activity has its own DisplayMetrics object, so it receives the same three values as
        // the application.
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }
}
