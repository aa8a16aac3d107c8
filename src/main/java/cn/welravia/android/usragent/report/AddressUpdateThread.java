/*
 * Runs a WifiLocationSetting update on a background thread, then posts message 0 to the given
 * handler. The message is sent whether the update succeeded or threw, so the handler learns only
 * that the attempt ended, not its outcome.
 */
package cn.welravia.android.usragent.report;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.welravia.android.usragent.address.WifiLocationSetting;

final class AddressUpdateThread extends Thread
{
    private final Context context;
    private final Handler handler;

    AddressUpdateThread(Context paramContext, Handler paramHandler)
    {
        this.context = paramContext;
        this.handler = paramHandler;
    }

    public final void run()
    {
        AgentLog.info("updateAddressInfo: " + " name = " + Thread.currentThread().getName());
        super.run();
        try
        {
            new WifiLocationSetting(this.context).update();
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        Message localMessage = new Message();
        localMessage.what = 0;
        this.handler.sendMessage(localMessage);
    }
}
