/*
 * Writes messages to Android's log under one fixed tag, at debug, warning or error level.
 */
package sdk.ads.offers.core.common.log;

import android.util.Log;

public class DebugLog
{
  private static final String TAG = "AdSdk";

  private static String format(String paramFormat, Object... paramArgs)
  {
    // With no arguments the text is logged as it is, so a % in a plain message cannot make
    // String.format throw.
    return paramArgs.length == 0 ? paramFormat : String.format(paramFormat, paramArgs);
  }

  public static void debug(String paramFormat, Object... paramArgs)
  {
    Log.d(TAG, format(paramFormat, paramArgs));
  }

  public static void warn(String paramFormat, Object... paramArgs)
  {
    Log.w(TAG, format(paramFormat, paramArgs));
  }

  public static void error(String paramMessage, Throwable paramThrowable)
  {
    Log.e(TAG, paramMessage, paramThrowable);
  }

  public static void exception(Throwable paramThrowable)
  {
    Log.w(TAG, paramThrowable);
  }
}
