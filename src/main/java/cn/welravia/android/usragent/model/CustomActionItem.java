package cn.welravia.android.usragent.model;

import cn.welravia.android.usragent.data.UsrActionItem;

/**
 * An action a host defines itself. It is kept, saved and uploaded apart from the agent's own
 * items, by CustomActionAgent.
 */
public class CustomActionItem extends UsrActionItem {
}
