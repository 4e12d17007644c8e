package ro.lorlazo.swissknife.utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * Utility class for reading build information of the application.
 */
object SKBuildUtils {
    /**
     * Get current application version from the android manifest.
     *
     * @param context A valid context as required by android SDK.
     * @return String version of the app as a string in a human readable format e.g.: 2.4
     */
    fun getAppVersion(context: Context): String {
        // A missing package is caught and turned into an empty version string, so callers never
        // see NameNotFoundException.
        try {
            // Flags 0 requests only the basic PackageInfo fields, which include versionName.
            return context
                    .packageManager
                    .getPackageInfo(context.packageName, 0)
                    .versionName
        } catch (ignored: PackageManager.NameNotFoundException) {
            // package not found, fall back to an empty version
        }

        return ""
    }
}
