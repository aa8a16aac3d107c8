package cn.welravia.android.usragent;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;

import cn.welravia.android.usragent.report.AgentLog;

public final class TrafficMonitor
{
    private static long mobileDuration;
    private static long wifiDuration;
    private static long[] trafficBytes;
    private static long mobileStartTime = 0L;
    private static long wifiStartTime = 0L;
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
        this.uid = this.context.getApplicationInfo().uid;
    }

    static void reset(Context paramContext)
    {
        mobileDuration = 0L;
        wifiDuration = 0L;
        for (int i = 0; i < trafficBytes.length; i++)
        {
            trafficBytes[i] = 0L;
        }
        NetworkInfo localNetworkInfo = ((ConnectivityManager)paramContext.getSystemService("connectivity")).getActiveNetworkInfo();
        if ((localNetworkInfo != null) && (localNetworkInfo.getType() == 1))
        {
            UsrActionAgent.mTrafficAmount.startWifi();
        }
        else if ((localNetworkInfo != null) && (localNetworkInfo.getType() == 0))
        {
            UsrActionAgent.mTrafficAmount.startMobile();
        }
    }

    // Rounded division that never yields 0
    private static long roundDivide(long paramLong1, long paramLong2)
    {
        long l = paramLong1 / paramLong2;
        if (paramLong1 % paramLong2 >= paramLong2 / 2L)
            l += 1L;
        if (l == 0L)
            l = 1L;
        return l;
    }

    final void reportAndReset(Context paramContext)
    {
        NetworkInfo localNetworkInfo = ((ConnectivityManager)paramContext.getSystemService("connectivity")).getActiveNetworkInfo();
        if ((localNetworkInfo != null) && (localNetworkInfo.getType() == 1))
            UsrActionAgent.mTrafficAmount.stopWifi();
        else if ((localNetworkInfo != null) && (localNetworkInfo.getType() == 0))
            UsrActionAgent.mTrafficAmount.stopMobile();
        long l1 = roundDivide(mobileDuration, 1000L);
        long l2 = roundDivide(wifiDuration, 1000L);
        long l3 = roundDivide(trafficBytes[TrafficIndex.mobileUpload], 1024L);
        long l4 = roundDivide(trafficBytes[TrafficIndex.mobileDownload], 1024L);
        long l5 = roundDivide(trafficBytes[TrafficIndex.wifiUpload], 1024L);
        long l6 = roundDivide(trafficBytes[TrafficIndex.wifiDownload], 1024L);
        if (mobileDuration > 0L)
        {
            if (trafficBytes[TrafficIndex.mobileUpload] > 0L)
                UsrActionAgent.addTrafficRecord(paramContext, TrafficIndex.mobileUpload, l1, l3);
            if (trafficBytes[TrafficIndex.mobileDownload] > 0L)
                UsrActionAgent.addTrafficRecord(paramContext, TrafficIndex.mobileDownload, l1, l4);
        }
        if (wifiDuration > 0L)
        {
            if (trafficBytes[TrafficIndex.wifiUpload] > 0L)
                UsrActionAgent.addTrafficRecord(paramContext, TrafficIndex.wifiUpload, l2, l5);
            if (trafficBytes[TrafficIndex.wifiDownload] > 0L)
                UsrActionAgent.addTrafficRecord(paramContext, TrafficIndex.wifiDownload, l2, l6);
        }
        mobileDuration = 0L;
        wifiDuration = 0L;
        for (int i = 0; i < trafficBytes.length; i++)
        {
            trafficBytes[i] = 0L;
        }
    }

    final void startMobile()
    {
        long l1 = TrafficStats.getUidRxBytes(this.uid);
        long l2 = TrafficStats.getUidTxBytes(this.uid);
        long l3 = System.currentTimeMillis();
        if ((l1 >= 0L) && (l2 >= 0L))
        {
            mobileStartTime = l3;
            lastCounters[TrafficIndex.mobileDownload] = l1;
            lastCounters[TrafficIndex.mobileUpload] = l2;
            ConnectionChangeReceiver.OLDCONNTYPE = 0;
        }
    }

    final void startWifi()
    {
        long l1 = TrafficStats.getUidRxBytes(this.uid);
        long l2 = TrafficStats.getUidTxBytes(this.uid);
        long l3 = System.currentTimeMillis();
        if ((l1 >= 0L) && (l2 >= 0L))
        {
            wifiStartTime = l3;
            lastCounters[TrafficIndex.wifiDownload] = l1;
            lastCounters[TrafficIndex.wifiUpload] = l2;
            ConnectionChangeReceiver.OLDCONNTYPE = 1;
        }
    }

    final void stopMobile()
    {
        int i = 0;
        long l1 = TrafficStats.getUidRxBytes(this.uid);
        long l2 = TrafficStats.getUidTxBytes(this.uid);
        long l3 = System.currentTimeMillis();
        if ((l1 >= 0L) && (l2 >= 0L))
        {
            String str = "this time：";
            if (lastCounters[TrafficIndex.mobileDownload] != 0L)
            {
                long l8 = l1 - lastCounters[TrafficIndex.mobileDownload];
                if (l8 > 0L)
                {
                    long[] arrayOfLong3 = trafficBytes;
                    int i2 = TrafficIndex.mobileDownload;
                    arrayOfLong3[i2] += l8;
                    i = 1;
                    str = "this time：" + "3G_download traffic=" + l8 + "B; ";
                }
            }
            if (lastCounters[TrafficIndex.mobileUpload] != 0L)
            {
                long l7 = l2 - lastCounters[TrafficIndex.mobileUpload];
                if (l7 > 0L)
                {
                    long[] arrayOfLong2 = trafficBytes;
                    int i1 = TrafficIndex.mobileUpload;
                    arrayOfLong2[i1] += l7;
                    i = 1;
                    str = str + "3G_upload traffic=" + l7 + "B; ";
                }
            }
            if ((i != 0) && (mobileStartTime != 0L))
            {
                long l6 = l3 - mobileStartTime;
                if (l6 > 0L)
                    mobileDuration += l6;
                str = str + "during=" + l6 / 1000L + "s; ";
            }
            AgentLog.info(this.tag, str);
            mobileStartTime = l3;
            lastCounters[TrafficIndex.mobileDownload] = l1;
            lastCounters[TrafficIndex.mobileUpload] = l2;
            ConnectionChangeReceiver.OLDCONNTYPE = ConnectionChangeReceiver.DEFAULTTYPE;
        }
    }

    final void stopWifi()
    {
        int i = 0;
        long l1 = TrafficStats.getUidRxBytes(this.uid);
        long l2 = TrafficStats.getUidTxBytes(this.uid);
        long l3 = System.currentTimeMillis();
        if ((l1 >= 0L) && (l2 >= 0L))
        {
            String str = "this time：";
            if (lastCounters[TrafficIndex.wifiDownload] != 0L)
            {
                long l8 = l1 - lastCounters[TrafficIndex.wifiDownload];
                if (l8 > 0L)
                {
                    long[] arrayOfLong3 = trafficBytes;
                    int i2 = TrafficIndex.wifiDownload;
                    arrayOfLong3[i2] += l8;
                    i = 1;
                    str = "this time：" + "WIFI_download traffic=" + l8 + "B; ";
                }
            }
            if (lastCounters[TrafficIndex.wifiUpload] != 0L)
            {
                long l7 = l2 - lastCounters[TrafficIndex.wifiUpload];
                if (l7 > 0L)
                {
                    long[] arrayOfLong2 = trafficBytes;
                    int i1 = TrafficIndex.wifiUpload;
                    arrayOfLong2[i1] += l7;
                    i = 1;
                    str = str + "WIFI_upload traffic=" + l7 + "B; ";
                }
            }
            if ((i != 0) && (wifiStartTime != 0L))
            {
                long l6 = l3 - wifiStartTime;
                if (l6 > 0L)
                    wifiDuration += l6;
                str = str + "during=" + l6 / 1000L + "s; ";
            }
            AgentLog.info(this.tag, str);
            wifiStartTime = l3;
            lastCounters[TrafficIndex.wifiDownload] = l1;
            lastCounters[TrafficIndex.wifiUpload] = l2;
            ConnectionChangeReceiver.OLDCONNTYPE = ConnectionChangeReceiver.DEFAULTTYPE;
        }
    }
}
