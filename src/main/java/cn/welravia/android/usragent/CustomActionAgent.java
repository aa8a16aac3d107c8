/*
 * Buffers the host's custom items in a static list and moves them into the agent's database. That
 * happens at once when the buffer passes fifty, and also on flush or upload.
 */
package cn.welravia.android.usragent;

import android.content.Context;

import cn.welravia.android.usragent.data.ActionDatabase;
import cn.welravia.android.usragent.model.CustomActionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's custom items, held in memory apart from the agent's own and handled the same way:
 * written to the agent's table on the 51st item and at the end, uploaded in its report.
 */
final class CustomActionAgent {
	private static final List<CustomActionItem> customItems = new ArrayList<CustomActionItem>();

	static void addCustomItem(final Context context, final CustomActionItem item) {
		customItems.add(item);
		// For example, the 51st item makes the size 51, writes all 51 and leaves the buffer empty.
		if (customItems.size() > 50) {
			saveCustomToDB(context);
		}
	}

	static void saveCustomToDB(final Context context) {
		new ActionDatabase(context).saveItems(customItems);
		customItems.clear();
	}

	static void flush(final Context context) {
		saveCustomToDB(context);
	}

	// Saved into the agent's table, the items still in memory go out in the agent's own report
	static void uploadCustomData(final Context context) {
		// With nothing buffered, no upload starts here, even if rows saved earlier are waiting.
		if (customItems.size() > 0) {
			saveCustomToDB(context);
			UsrActionAgent.uploadSavedData(context);
		}
	}
}
