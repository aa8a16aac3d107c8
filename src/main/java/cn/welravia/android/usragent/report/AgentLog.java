package cn.welravia.android.usragent.report;

import android.util.Log;

/**
 * The agent's log and its global switches. Debug and verbose lines are written only in debug
 * mode; info, warnings and errors always.
 */
public final class AgentLog
{
    private static final String TAG = "UsrActionAgent";

    public static final String agentVersion = "1.0";

    public static boolean debugMode = false;

    // The agent records and sends nothing once a host switches this off
    public static boolean actionSwitch = true;

    public static void debug(String paramString)
    {
        debug(TAG, paramString);
    }

    public static void debug(String paramString1, String paramString2)
    {
        if (debugMode)
            Log.d(paramString1, paramString2);
    }

    public static void verbose(String paramString)
    {
        verbose(TAG, paramString);
    }

    public static void verbose(String paramString1, String paramString2)
    {
        if (debugMode)
            Log.v(paramString1, paramString2);
    }

    public static void info(String paramString)
    {
        info(TAG, paramString);
    }

    public static void info(String paramString1, String paramString2)
    {
        Log.i(paramString1, paramString2);
    }

    public static void warn(String paramString1, String paramString2)
    {
        Log.w(paramString1, paramString2);
    }

    public static void error(String paramString)
    {
        error(TAG, paramString);
    }

    public static void error(String paramString1, String paramString2)
    {
        Log.e(paramString1, paramString2);
    }
}
