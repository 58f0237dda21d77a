/*
 * Logs any throwable at error level under the tag ErrorLog.
 */
package app.ads;

import android.util.Log;

public class ErrorLog {

    public static void log(Throwable e) {
        Log.e("ErrorLog", String.valueOf(e), e);
    }
}
