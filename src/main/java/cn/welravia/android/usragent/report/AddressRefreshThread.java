/*
 * Runs a WifiLocationSetting update on its own thread so the caller is not blocked. Any exception
 * is printed and the thread ends without notifying anyone.
 */
package cn.welravia.android.usragent.report;

import android.content.Context;

import cn.welravia.android.usragent.address.WifiLocationSetting;

final class AddressRefreshThread extends Thread
{
    private final Context context;

    AddressRefreshThread(Context paramContext)
    {
        this.context = paramContext;
    }

    public final void run()
    {
        super.run();
        try
        {
            new WifiLocationSetting(this.context).update();
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }
}
