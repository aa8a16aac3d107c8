package cn.welravia.android.usragent;

import android.content.Context;

import cn.welravia.android.usragent.data.ActionDatabase;
import cn.welravia.android.usragent.data.ActionEncoder;
import cn.welravia.android.usragent.data.UsrActionItem;
import cn.welravia.android.usragent.model.CustomActionItem;
import cn.welravia.android.usragent.report.AgentLog;
import cn.welravia.android.usragent.report.ReportApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host's custom items, kept apart from the agent's own but handled the same way: held in
 * memory, written to the database on the 51st item and at the end, uploaded from there.
 */
final class CustomActionAgent {
	private static final List<CustomActionItem> customItems = new ArrayList<CustomActionItem>();

	static void addCustomItem(final Context context, final CustomActionItem item) {
		customItems.add(item);
		if (customItems.size() > 50) {
			saveCustomToDB(context);
		}
	}

	static void saveCustomToDB(final Context context) {
		new ActionDatabase(context, ActionDatabase.CUSTOM).saveItems(customItems);
		customItems.clear();
	}

	static void flush(final Context context) {
		saveCustomToDB(context);
	}

	// The stored items go out in one report; they are deleted only once it was accepted
	static void uploadCustomData(final Context context) {
		saveCustomToDB(context);
		ActionDatabase database = new ActionDatabase(context, ActionDatabase.CUSTOM);
		List<UsrActionItem> items = database.loadItems();
		if (items.size() == 0) {
			return;
		}
		JSONObject report = new JSONObject();
		try {
			report.put("projectid", ReportApi.getProjectKey(context));
			report.put("termid", ActionEncoder.getTermInfo(context).termId);
			JSONArray events = new JSONArray();
			for (UsrActionItem item : items) {
				JSONArray params = new JSONArray();
				for (String param : item.params) {
					params.put(new JSONObject().put("id", "" + params.length()).put("value", param));
				}
				events.put(new JSONObject().put("type", item.type).put("time", ActionEncoder.formatTime(item.time))
						.put("appver", item.appVersion).put("params", params));
			}
			report.put("events", events);
		} catch (JSONException e) {
			AgentLog.error("CustomActionAgent", e.toString());
			return;
		}
		if (new ReportApi(context).reportBehaviorPulse(report.toString())) {
			database.clear();
		}
	}
}
