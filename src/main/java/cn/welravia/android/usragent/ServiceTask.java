/*
 * Runs one queued agent job off the calling thread. Each constructor fixes a task type string, and
 * run() dispatches on it: add a user-action or custom item, save both agents' buffers to the
 * database, upload saved data from both, or send an online report. Nothing runs while
 * AgentLog.actionSwitch is off, and an unrecognised type is only logged as an error.
 */
package cn.welravia.android.usragent;

import android.content.Context;

import cn.welravia.android.usragent.model.CustomActionItem;
import cn.welravia.android.usragent.data.UsrActionItem;
import cn.welravia.android.usragent.report.AgentLog;

final class ServiceTask
        implements Runnable
{
    private Context context;
    private CustomActionItem customItem;
    private UsrActionItem item;
    /**
     * Selects the branch in run(). Each item field is set only by its matching constructor, so the
     * other one stays null.
     */
    private String taskType;

    public ServiceTask(Context paramContext, UsrActionItem paramUsrActionItem)
    {
        this.context = paramContext;
        this.taskType = "TYPE_ADD_ITEM";
        this.item = paramUsrActionItem;
    }

    public ServiceTask(Context paramContext, CustomActionItem paramCustomActionItem)
    {
        this.context = paramContext;
        this.taskType = "CUSTOMTYPE_ADD_ITEM";
        this.customItem = paramCustomActionItem;
    }

    /**
     * For the types that carry no payload: TYPE_SAVE_DB, TYPE_UPLOAD_DATA or TYPE_ONLINE_REPORT.
     * The string must match run()'s literals exactly, or only the error log is reached.
     */
    public ServiceTask(Context paramContext, String paramString)
    {
        this.context = paramContext;
        this.taskType = paramString;
    }

    public final void run()
    {
        if (!AgentLog.actionSwitch)
            return;
        AgentLog.verbose("ServiceThread", "TYPE:" + this.taskType);
        if (this.taskType.equals("TYPE_ADD_ITEM"))
        {
            UsrActionAgent.addActionItem(this.context, this.item);
            return;
        }
        if (this.taskType.equals("CUSTOMTYPE_ADD_ITEM"))
        {
            CustomActionAgent.addCustomItem(this.context, this.customItem);
            return;
        }
        if (this.taskType.equals("TYPE_SAVE_DB"))
        {
            AgentLog.info("TYPE_SAVE_DB start");
            // Usage records are saved before custom ones, and the uploads below keep the same
            // order.
            UsrActionAgent.saveToDB(this.context);
            CustomActionAgent.saveCustomToDB(this.context);
            AgentLog.info("TYPE_SAVE_DB ok");
            return;
        }
        if (this.taskType.equals("TYPE_UPLOAD_DATA"))
        {
            UsrActionAgent.uploadSavedData(this.context);
            CustomActionAgent.uploadCustomData(this.context);
            return;
        }
        if (this.taskType.equals("TYPE_ONLINE_REPORT"))
        {
            new OnlineReporter(this.context).report();
            return;
        }
        AgentLog.error("ServiceThread", "Undefined Type:" + this.taskType);
    }
}
