package cn.welravia.android.usragent.model;

import cn.welravia.android.usragent.data.UsrActionItem;

/**
 * An action a host defines itself. CustomActionAgent holds it apart from the agent's own items
 * until it saves it with them, and it is uploaded in their report.
 */
public class CustomActionItem extends UsrActionItem {
}
