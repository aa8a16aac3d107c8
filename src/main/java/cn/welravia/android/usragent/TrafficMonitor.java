/*
 * Measures this app's network traffic and connected time per network type, using the per-UID byte
 * counters. A start call snapshots the receive and transmit counters and a start time for mobile
 * or Wi-Fi. The matching stop call adds the counter deltas and elapsed time to static totals, then
 * takes a new snapshot. reportAndReset closes the current interval, converts the totals to seconds
 * and kilobytes, and records one traffic entry per non-empty direction through UsrActionAgent
 * before zeroing them. All totals and snapshots are static, so every instance, including
 * UsrActionAgent.mTrafficAmount, shares them, and start and stop calls also set
 * ConnectionChangeReceiver.OLDCONNTYPE.
 */
package cn.welravia.android.usragent;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;

import cn.welravia.android.usragent.report.AgentLog;

public final class TrafficMonitor
{
    /**
     * Milliseconds of counted mobile and Wi-Fi use since the last reset or report.
     */
    private static long mobileDuration;
    private static long wifiDuration;
    /**
     * Bytes accumulated per TrafficIndex slot; slots 0 and 1 are never written here.
     */
    private static long[] trafficBytes;
    /**
     * Start of the current interval per network. 0 means none has started, and then a stop adds no
     * duration.
     */
    private static long mobileStartTime = 0L;
    private static long wifiStartTime = 0L;
    /**
     * Counter snapshot from the last start or stop for each slot. A 0 is treated as no snapshot,
     * so the next stop adds nothing for that slot.
     */
    private static long[] lastCounters;
    private Context context;
    private int uid;
    private String tag = "Traffic";

    static
    {
        mobileDuration = 0L;
        wifiDuration = 0L;
        trafficBytes = new long[6];
        lastCounters = new long[6];
    }

    public TrafficMonitor(Context paramContext)
    {
        this.context = paramContext;
        // Counters are read for this UID, so only this app's traffic is measured.
        this.uid = this.context.getApplicationInfo().uid;
    }

    /**
     * Discards the totals without reporting and opens a new interval on whichever network is
     * active. With no active network, or one that is neither Wi-Fi nor mobile, nothing is started.
     */
    static void reset(Context paramContext)
    {
        mobileDuration = 0L;
        wifiDuration = 0L;
        for (int i = 0; i < trafficBytes.length; i++)
        {
            trafficBytes[i] = 0L;
        }
        NetworkInfo localNetworkInfo = ((ConnectivityManager)paramContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if ((localNetworkInfo != null) && (localNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI))
        {
            UsrActionAgent.mTrafficAmount.startWifi();
        }
        else if ((localNetworkInfo != null) && (localNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE))
        {
            UsrActionAgent.mTrafficAmount.startMobile();
        }
    }

    // Rounded division that never yields 0
    private static long roundDivide(long dividend, long divisor)
    {
        // Example: 1500 ms / 1000 gives 1 with remainder 500, and 500 >= 500 rounds up to 2. 400
        // ms gives 0, which is raised to 1.
        long l = dividend / divisor;
        if (dividend % divisor >= divisor / 2L)
            l += 1L;
        if (l == 0L)
            l = 1L;
        return l;
    }

    /**
     * The active network's interval is closed first, so its traffic is counted. Without an active
     * network, only intervals already closed by a stop are reported.
     */
    final void reportAndReset(Context paramContext)
    {
        NetworkInfo localNetworkInfo = ((ConnectivityManager)paramContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if ((localNetworkInfo != null) && (localNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI))
            UsrActionAgent.mTrafficAmount.stopWifi();
        else if ((localNetworkInfo != null) && (localNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE))
            UsrActionAgent.mTrafficAmount.stopMobile();
        // These conversions run before the checks. A record is added only when the network's
        // duration and the direction's bytes are both positive, so the minimum of 1 never creates
        // a record on its own.
        long mobileSeconds = roundDivide(mobileDuration, 1000L);
        long wifiSeconds = roundDivide(wifiDuration, 1000L);
        long mobileUploadKb = roundDivide(trafficBytes[TrafficIndex.mobileUpload], 1024L);
        long mobileDownloadKb = roundDivide(trafficBytes[TrafficIndex.mobileDownload], 1024L);
        long wifiUploadKb = roundDivide(trafficBytes[TrafficIndex.wifiUpload], 1024L);
        long wifiDownloadKb = roundDivide(trafficBytes[TrafficIndex.wifiDownload], 1024L);
        if (mobileDuration > 0L)
        {
            if (trafficBytes[TrafficIndex.mobileUpload] > 0L)
                UsrActionAgent.addTrafficRecord(paramContext, TrafficIndex.mobileUpload, mobileSeconds, mobileUploadKb);
            if (trafficBytes[TrafficIndex.mobileDownload] > 0L)
                UsrActionAgent.addTrafficRecord(paramContext, TrafficIndex.mobileDownload, mobileSeconds, mobileDownloadKb);
        }
        if (wifiDuration > 0L)
        {
            if (trafficBytes[TrafficIndex.wifiUpload] > 0L)
                UsrActionAgent.addTrafficRecord(paramContext, TrafficIndex.wifiUpload, wifiSeconds, wifiUploadKb);
            if (trafficBytes[TrafficIndex.wifiDownload] > 0L)
                UsrActionAgent.addTrafficRecord(paramContext, TrafficIndex.wifiDownload, wifiSeconds, wifiDownloadKb);
        }
        // Only the totals are cleared. lastCounters and the start times stay, so the next stop
        // measures from the snapshot taken just above.
        mobileDuration = 0L;
        wifiDuration = 0L;
        for (int i = 0; i < trafficBytes.length; i++)
        {
            trafficBytes[i] = 0L;
        }
    }

    /**
     * If either counter reads negative, meaning per-UID stats are unavailable, no snapshot or
     * start time is taken and OLDCONNTYPE is left unchanged.
     */
    final void startMobile()
    {
        long rxBytes = TrafficStats.getUidRxBytes(this.uid);
        long txBytes = TrafficStats.getUidTxBytes(this.uid);
        long now = System.currentTimeMillis();
        if ((rxBytes >= 0L) && (txBytes >= 0L))
        {
            mobileStartTime = now;
            // Download pairs with the receive counter and upload with the transmit counter; the
            // stop methods rely on this pairing.
            lastCounters[TrafficIndex.mobileDownload] = rxBytes;
            lastCounters[TrafficIndex.mobileUpload] = txBytes;
            ConnectionChangeReceiver.OLDCONNTYPE = ConnectivityManager.TYPE_MOBILE;
        }
    }

    final void startWifi()
    {
        long rxBytes = TrafficStats.getUidRxBytes(this.uid);
        long txBytes = TrafficStats.getUidTxBytes(this.uid);
        long now = System.currentTimeMillis();
        if ((rxBytes >= 0L) && (txBytes >= 0L))
        {
            wifiStartTime = now;
            lastCounters[TrafficIndex.wifiDownload] = rxBytes;
            lastCounters[TrafficIndex.wifiUpload] = txBytes;
            ConnectionChangeReceiver.OLDCONNTYPE = ConnectivityManager.TYPE_WIFI;
        }
    }

    /**
     * Adds the bytes moved since the last snapshot, then starts a fresh interval. Calling it twice
     * without a start therefore counts the gap between the two calls.
     */
    final void stopMobile()
    {
        boolean counted = false;
        long rxBytes = TrafficStats.getUidRxBytes(this.uid);
        long txBytes = TrafficStats.getUidTxBytes(this.uid);
        long now = System.currentTimeMillis();
        if ((rxBytes >= 0L) && (txBytes >= 0L))
        {
            String str = "this time：";
            if (lastCounters[TrafficIndex.mobileDownload] != 0L)
            {
                long downloaded = rxBytes - lastCounters[TrafficIndex.mobileDownload];
                // A non-positive difference, such as after the counters were reset, is dropped
                // instead of lowering the total.
                if (downloaded > 0L)
                {
                    trafficBytes[TrafficIndex.mobileDownload] += downloaded;
                    counted = true;
                    str = "this time：" + "3G_download traffic=" + downloaded + "B; ";
                }
            }
            if (lastCounters[TrafficIndex.mobileUpload] != 0L)
            {
                long uploaded = txBytes - lastCounters[TrafficIndex.mobileUpload];
                if (uploaded > 0L)
                {
                    trafficBytes[TrafficIndex.mobileUpload] += uploaded;
                    counted = true;
                    str = str + "3G_upload traffic=" + uploaded + "B; ";
                }
            }
            // Time counts only if bytes moved. Example: start at 10 000 ms and stop at 70 000 ms
            // with 2 048 bytes received adds 60 000 ms; an idle interval adds nothing.
            if (counted && (mobileStartTime != 0L))
            {
                long elapsed = now - mobileStartTime;
                if (elapsed > 0L)
                    mobileDuration += elapsed;
                str = str + "during=" + elapsed / 1000L + "s; ";
            }
            AgentLog.info(this.tag, str);
            // The new snapshot is taken even when nothing was counted, so the next interval starts
            // from now.
            mobileStartTime = now;
            lastCounters[TrafficIndex.mobileDownload] = rxBytes;
            lastCounters[TrafficIndex.mobileUpload] = txBytes;
            ConnectionChangeReceiver.OLDCONNTYPE = ConnectionChangeReceiver.DEFAULTTYPE;
        }
    }

    /**
     * Same steps as stopMobile, using the Wi-Fi slots and wifiStartTime.
     */
    final void stopWifi()
    {
        boolean counted = false;
        long rxBytes = TrafficStats.getUidRxBytes(this.uid);
        long txBytes = TrafficStats.getUidTxBytes(this.uid);
        long now = System.currentTimeMillis();
        if ((rxBytes >= 0L) && (txBytes >= 0L))
        {
            String str = "this time：";
            if (lastCounters[TrafficIndex.wifiDownload] != 0L)
            {
                long downloaded = rxBytes - lastCounters[TrafficIndex.wifiDownload];
                if (downloaded > 0L)
                {
                    trafficBytes[TrafficIndex.wifiDownload] += downloaded;
                    counted = true;
                    str = "this time：" + "WIFI_download traffic=" + downloaded + "B; ";
                }
            }
            if (lastCounters[TrafficIndex.wifiUpload] != 0L)
            {
                long uploaded = txBytes - lastCounters[TrafficIndex.wifiUpload];
                if (uploaded > 0L)
                {
                    trafficBytes[TrafficIndex.wifiUpload] += uploaded;
                    counted = true;
                    str = str + "WIFI_upload traffic=" + uploaded + "B; ";
                }
            }
            if (counted && (wifiStartTime != 0L))
            {
                long elapsed = now - wifiStartTime;
                if (elapsed > 0L)
                    wifiDuration += elapsed;
                str = str + "during=" + elapsed / 1000L + "s; ";
            }
            AgentLog.info(this.tag, str);
            wifiStartTime = now;
            lastCounters[TrafficIndex.wifiDownload] = rxBytes;
            lastCounters[TrafficIndex.wifiUpload] = txBytes;
            ConnectionChangeReceiver.OLDCONNTYPE = ConnectionChangeReceiver.DEFAULTTYPE;
        }
    }
}
