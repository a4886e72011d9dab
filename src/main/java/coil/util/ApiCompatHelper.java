/*
 * Thin static wrappers, each making one direct call into a newer Android platform API with fixed
 * arguments. None of them checks the running SDK level, so callers must guard by version before
 * calling, and the class holds no state.
 */
package coil.util;

import android.app.ActivityManager;
import android.media.RouteDiscoveryPreference;
import android.os.ext.SdkExtensions;
import android.view.WindowInsetsController;

import java.util.List;

public abstract class ApiCompatHelper {
    public static int getSdkExtensionVersion31() {
        return SdkExtensions.getExtensionVersion(31);
    }

    public static int getSdkExtensionVersionFull() {
        return SdkExtensions.getExtensionVersion(1000000);
    }

    public static void enableSystemBarsAppearance16(WindowInsetsController windowInsetsController) {
        // setSystemBarsAppearance takes an appearance and a mask, and only bits in the mask
        // change: the same bit in both sets it, while 0 with that mask clears it and leaves other
        // bits untouched.
        windowInsetsController.setSystemBarsAppearance(16, 16);
    }

    public static void disableSystemBarsAppearance16(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 16);
    }

    public static void setSystemBarsBehavior(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsBehavior(2);
    }

    public static void disableSystemBarsAppearance8(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }

    public static RouteDiscoveryPreference.Builder newRouteDiscoveryPreferenceBuilder(List<String> preferredFeatures) {
        // False turns off active scanning for route discovery.
        return new RouteDiscoveryPreference.Builder(preferredFeatures, false);
    }

    public static List getHistoricalProcessExitReasons(ActivityManager activityManager) {
        // A null package, pid 0 and a maximum of 0 request every recorded exit reason for the
        // caller's own package, returned as a raw List.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static void noOp() {
    }

    public static void enableSystemBarsAppearance8(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(8, 8);
    }
}
