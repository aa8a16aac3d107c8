/*
 * Wraps android.util.Log for the agent. One-argument methods log under the agent's own tag and
 * two-argument ones under the caller's, and debugMode filters only debug and verbose lines. The
 * class also holds static switches that the agent reads.
 */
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

    /**
     * Read on every debug and verbose call, so a change takes effect on the next line logged.
     */
    public static boolean debugMode = false;

    // The agent records and sends nothing once a host switches this off
    public static boolean actionSwitch = true;

    public static void debug(String msg)
    {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg)
    {
        if (debugMode)
            Log.d(tag, msg);
    }

    public static void verbose(String msg)
    {
        verbose(TAG, msg);
    }

    public static void verbose(String tag, String msg)
    {
        if (debugMode)
            Log.v(tag, msg);
    }

    public static void info(String msg)
    {
        info(TAG, msg);
    }

    public static void info(String tag, String msg)
    {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg)
    {
        Log.w(tag, msg);
    }

    public static void error(String msg)
    {
        error(TAG, msg);
    }

    public static void error(String tag, String msg)
    {
        Log.e(tag, msg);
    }
}
