/*
 * Slot numbers shared by TrafficMonitor's six-element arrays, one per network and direction.
 */
package cn.welravia.android.usragent;

final class TrafficIndex
{
    public static int mobileUpload = 2;
    public static int mobileDownload = 3;
    public static int wifiUpload = 4;
    public static int wifiDownload = 5;
}
