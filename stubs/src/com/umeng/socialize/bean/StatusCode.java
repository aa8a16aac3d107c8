/*
 * Stand-in for the social SDK's status messages: a failed status is shown as a toast.
 */
package com.umeng.socialize.bean;

import android.content.Context;
import android.widget.Toast;

public class StatusCode {
    public static void showErrMsg(Context context, int status, String msg) {
        Toast.makeText(context, msg != null ? msg : "操作失败 (" + status + ")", Toast.LENGTH_SHORT).show();
    }
}
