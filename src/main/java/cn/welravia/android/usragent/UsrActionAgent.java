/*
 * Static entry point for recording app start and end, screen resumes and pauses, custom events,
 * clicks, inputs, configuration changes, errors and traffic. The static initializer builds the
 * only instance, which starts a background HandlerThread, and most calls wrap their data in a
 * ServiceTask posted there. Records buffered in actionItems go to ActionDatabase when more than 50
 * pile up, at app end, and before each upload. uploadSavedData loads everything, sends one JSON
 * batch and clears the database only if the send succeeds. Screen history comes from
 * SessionTracker and is stored as type 2 records at app end.
 */
package cn.welravia.android.usragent;

import android.app.TabActivity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cn.welravia.android.usragent.data.ActionDatabase;
import cn.welravia.android.usragent.data.ActionEncoder;
import cn.welravia.android.usragent.data.UsrActionItem;
import cn.welravia.android.usragent.report.AgentLog;
import cn.welravia.android.usragent.report.ReportApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsrActionAgent {
	/**
	 * Single background handler; tasks posted to it run one at a time in post order.
	 */
	private static Handler mHandler;
	private static SessionTracker mSessionTracker;

	static {
		// Runs the private constructor once at class load, so mHandler, mSessionTracker and
		// actionItems exist before any static method uses them.
		new UsrActionAgent();
	}

	/**
	 * Each of these two flags is set once and never reset here, so a second onAppStart or onAppEnd
	 * in the same process does nothing.
	 */
	private static boolean bApp_Start = false;

	private static boolean bApp_End = false;

	/**
	 * Starts true, so onAppEnd only forces an onPause when an onResume has not yet been paired
	 * with one.
	 */
	private static boolean bPause = true;

	public static TrafficMonitor mTrafficAmount;

	private static List<UsrActionItem> actionItems;

	/**
	 * Running count of sent characters; each upload adds its JSON length plus 30.
	 */
	private static int iUploadedByte = 0;


	private UsrActionAgent() {
		actionItems = new ArrayList<UsrActionItem>();
		mSessionTracker = new SessionTracker();
		HandlerThread thread = new HandlerThread("UsrActionAgent");
		thread.start();
		mHandler = new Handler(thread.getLooper());
	}

	//应用初始化
	public static void onAppStart(final Context context) {
		if (!AgentLog.actionSwitch) {
			return;
		}
		if (bApp_Start) {
			return;
		}
		mTrafficAmount = new TrafficMonitor(context);
		UsrActionItem startItem = new UsrActionItem();
		startItem.setType(0);
		startItem.setContext(context);
		// The start record is posted before the crash check, so it is queued ahead of any crash
		// record.
		mHandler.post(new ServiceTask(context, startItem));
		String[] lastExceptionMsg = CrashRecord.readLastException(context);
		AgentLog.debug("UsrActionAgent", "lastExceptionMsg" + lastExceptionMsg);
		if (lastExceptionMsg != null) {
			// The first two elements of the saved crash array supply the content (index 0) and the
			// type (index 1), which are sent as a type 8 record together with the agent version.
			String crash_type = lastExceptionMsg[1];
			String crash_content = lastExceptionMsg[0];
			UsrActionItem errorItem = new UsrActionItem();
			errorItem.setType(8);
			errorItem.setContext(context);
			errorItem.addParam(crash_type);
			errorItem.addParam(crash_content);
			errorItem.addParam(AgentLog.agentVersion);
			mHandler.post(new ServiceTask(context, errorItem));
		}
		//setLastExpTime
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
		String strdate = format.format(new Date());
		ReportApi.setLastExpTime(context, strdate);
		//初始化生命周期监控
		AppLifecycle.start(context.getApplicationContext());
		// Set only after every step above, so an exception earlier leaves the start to be retried
		// on the next onResume.
		bApp_Start = true;
	}

	//应用结束
	public static void onAppEnd(final Context context) {
		if (!AgentLog.actionSwitch) {
			return;
		}
		if (bApp_End) {
			return;
		}
		// Closes the open screen span first, so that saveActivityHistory sees it.
		if (!bPause) {
			onPause(context);
		}
		AgentLog.info("UsrActionAgent", "onAppEnd " + context.getClass().getSimpleName());

		// Order matters: the screen reports and the end record are appended to actionItems before
		// saveToDB writes the buffer, and CustomActionAgent.flush runs last.
		saveActivityHistory(context);
		UsrActionItem endItem = new UsrActionItem();
		endItem.setType(1);
		endItem.setContext(context);
		addActionItem(context, endItem);
		AppLifecycle.stop(context.getApplicationContext());
		saveToDB(context);
		CustomActionAgent.flush(context);
		bApp_End = true;
		AgentLog.info("UsrActionAgent", "onAppEnd over. ");
	}

	//Activity 前台显示，加入此方法后自动加入pageName作为key
	public static void onResume(final Context context) {
		if (!AgentLog.actionSwitch) {
			return;
		}
		bPause = false;
		AgentLog.info("UsrActionAgent", "onResume " + context.getClass().getSimpleName());
		// bPause is already cleared before this early return, so a TabActivity still counts as
		// resumed for onAppEnd.
		if (context instanceof TabActivity) {
			AgentLog.warn("UsrActionAgent", "onPause/onResume should not used in tabactivity!!!");
			return;
		}

		// The first tracked resume starts the app if onAppStart was not called.
		if (!bApp_Start) {
			onAppStart(context);
		}

		mSessionTracker.onActivityResumed(context);
		onOrientationChange(context);
		sendOnLineReport(context);
	}

	//随Activity onResume启动线程，发送在线信息
	public static void sendOnLineReport(Context context) {
		if (!AgentLog.actionSwitch) {
			return;
		}
		AgentLog.debug("UsrActionAgent", "usragent toSendOnLineReport start here");
		// Skips the address update when OnlineReporter reports it as done; otherwise
		// OnlineReportHandler receives the result.
		if (!OnlineReporter.isReported(context)) {
			ReportApi.startAddressUpdate(context, new OnlineReportHandler(context));
		}

	}

	//handler for sendOnlineReport
	static final class OnlineReportHandler extends Handler {
		private Context context;

		public OnlineReportHandler(final Context context) {
			this.context = context;
		}

		@Override
		public final void handleMessage(final Message msg) {
			super.handleMessage(msg);
			// Only message 0 triggers the report. The task is posted to mHandler, off the thread
			// that called onResume.
			if (msg.what != 0) {
				return;
			}
			AgentLog.debug("UsrActionAgent", "usragent SendOnLineReport!");
			mHandler.post(new ServiceTask(context, "TYPE_ONLINE_REPORT"));
		}
	}

	//Activity 被隐藏或被destroy，加入此方法后自动加入pageName作为key
	public static void onPause(final Context context) {
		if (!AgentLog.actionSwitch) {
			return;
		}
		// After onAppEnd, pauses are ignored, so no screen span is added to a finished session.
		if (bApp_End) {
			return;
		}
		bPause = true;
		AgentLog.info("UsrActionAgent", "onPause " + context.getClass().getSimpleName());

		if (context instanceof TabActivity) {
			AgentLog.warn("UsrActionAgent", "onPause/onResume should not used in tabactivity!!!");
			return;
		}

		mSessionTracker.onActivityPaused(context);
		// Once more than 30 seconds have passed in the session, each pause posts a database save,
		// and also an upload when Wi-Fi is connected.
		if (mSessionTracker.isSessionTimeout()) {
			AgentLog.info("UsrActionAgent", "监测Session超时,所有内存数据写入数据库");
			mHandler.post(new ServiceTask(context, "TYPE_SAVE_DB"));
			ConnectivityManager connectManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiInfo = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			boolean wifiConnected = wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED;
			if (wifiConnected) {
				mHandler.post(new ServiceTask(context, "TYPE_UPLOAD_DATA"));
			}
		}
	}

	//应用自定义事件
	public static void onEvent(final Context context, final String eventID) {
		onEvent(context, eventID, "");
	}

	/**
	 * Params go out in order: screen class name, event ID, value; buildReportJson numbers them 0,
	 * 1, 2.
	 */
	public static void onEvent(final Context context, final String eventID, final String eventValue) {
		UsrActionItem item = new UsrActionItem();
		item.setType(3);
		item.setContext(context);
		item.addParam(context.getClass().getSimpleName());
		item.addParam(eventID);
		item.addParam(eventValue);
		mHandler.post(new ServiceTask(context, item));
	}

	/**
	 * 应用自定义事件
	 * @param context
	 * @param eventID
	 */
	public static void onClick(final Context context, final String eventID) {
		onClick(context, eventID, 1);
	}

	public static void onClick(final Context context, final String eventID, final int eventValue) {
		UsrActionItem item = new UsrActionItem();
		item.setType(4);
		item.setContext(context);
		item.addParam(context.getClass().getSimpleName());
		item.addParam(eventID);
		// Widened so that addParam receives a long.
		item.addParam((long) eventValue);
		mHandler.post(new ServiceTask(context, item));
	}

	//应用自定义用户输入
	public static void onInput(final Context context, final String inputType, final String inputValue) {
		UsrActionItem item = new UsrActionItem();
		item.setType(5);
		item.setContext(context);
		item.addParam(context.getClass().getSimpleName());
		item.addParam(inputType);
		item.addParam(inputValue);
		mHandler.post(new ServiceTask(context, item));
	}

	//上报配置变化
	public static void onCfgChg(final Context context, final String cfgType, final String oldValue, final String newValue) {
		UsrActionItem item = new UsrActionItem();
		item.setType(6);
		item.setContext(context);
		item.addParam(cfgType);
		item.addParam(oldValue);
		item.addParam(newValue);
		mHandler.post(new ServiceTask(context, item));
	}

	//上报崩溃日志
	public static void onError(final Context context, final String errorInfo) {
		UsrActionItem item = new UsrActionItem();
		item.setType(7);
		item.setContext(context);
		item.addParam(context.getClass().getSimpleName());
		item.addParam(errorInfo);
		item.addParam(AgentLog.agentVersion);
		mHandler.post(new ServiceTask(context, item));
	}

	//测定横竖屏切换次数
	public static void onOrientationChange(final Context context) {
		// Counters are stored as decimal strings, so each call parses, adds one and writes back;
		// other orientations change nothing.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			ReportApi.setScreenLandscape(context, Integer.toString(Integer.parseInt(ReportApi.getScreenLandscape(context)) + 1));
		} else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			ReportApi.setScreenPortrait(context, Integer.toString(Integer.parseInt(ReportApi.getScreenPortrait(context)) + 1));
		}
	}

	//流量记录
	static void addTrafficRecord(final Context context, final int type, final long u, final long d) {
		UsrActionItem item = new UsrActionItem();
		item.setType(10);
		item.setContext(context);
		item.addParam((long) type);
		item.addParam(u);
		item.addParam(d);
		mHandler.post(new ServiceTask(context, item));
	}

	//手动上传数据
	public static void onUploadData(final Context context) {
		mHandler.post(new ServiceTask(context, "TYPE_UPLOAD_DATA"));
	}

	//设置是否启用调试日志
	public static void setDebugMode(final boolean b) {
		AgentLog.debugMode = b;
	}

	//设置UsrAgent 是否启用
	public static void setUsrAgentActionSwitch(final boolean b) {
		AgentLog.actionSwitch = b;
	}
	
	//设置是否收集IMSI
	public static void setIMSISwitch(final Context context, Boolean b){
		ReportApi.setImsiSwitch(context, b);
	}

	//Activity 结束时的信息保存到数据库
	private static void saveActivityHistory(final Context context) {
		// Null when no spans were recorded. Each report string becomes a type 2 record stamped
		// with getSessionStartTime, which buildActivityReports has just reset to the current time.
		Vector<String> v = mSessionTracker.buildActivityReports();
		if (v != null) {
			for (String src : v) {
				UsrActionItem item = new UsrActionItem();
				item.setType(2);
				item.setContext(context);
				item.time = mSessionTracker.getSessionStartTime();
				item.addParam(src);
				addActionItem(context, item);
			}
		}
		AgentLog.debug(" saveActivityHistory ok");
	}

	//所有数据写入数据库
	static void saveToDB(final Context context) {
		AgentLog.debug("UsrActionAgent", "saveToDB:-- ");

		ActionDatabase infoTable = new ActionDatabase(context);
		infoTable.saveItems(actionItems);
		actionItems.clear();
	}

	//添加一条要上报的记录
	static void addActionItem(final Context context, final UsrActionItem item) {
		// A type 8 record first flushes the buffer and is then sent alone at once; only a failed
		// send falls through to buffering it.
		if (item.type.equals(String.valueOf(8))) {
			saveToDB(context);
			List<UsrActionItem> usrActionItems = new ArrayList<UsrActionItem>();
			usrActionItems.add(item);
			String sReportInfo = buildReportJson(context, usrActionItems);
			boolean b = uploadData(context, sReportInfo);
			if (b) {
				AgentLog.info("UsrActionAgent", "addUsrActionItem发送成功!");
				return;
			} else {
				AgentLog.error("UsrActionAgent", "addUsrActionItem发送失败!");
			}
		}
		AgentLog.debug("addUsrActionItem  usrAction=" + item.toString());
		actionItems.add(item);
		// More than 50 items, that is the 51st add, writes the whole buffer to the database and
		// empties it.
		if (actionItems.size() > 50L) {
			AgentLog.info("UsrActionAgent", "项目数量超过预设,写入数据库");
			saveToDB(context);
		}
	}

	//上报保存在数据库中的未上报数据
	static boolean uploadSavedData(final Context context) {
		// Buffered items are saved first so the load sees everything; the database is cleared only
		// after a successful send, so a failure keeps the data for the next attempt.
		saveToDB(context);
		ActionDatabase infoTable = new ActionDatabase(context);
		List<UsrActionItem> usrActionItems;
		usrActionItems = infoTable.loadItems();
		String sReportInfo = buildReportJson(context, usrActionItems);

		// Null comes from an empty load or from a JSON error, and both are reported as success.
		if (sReportInfo == null) {
			AgentLog.info("UsrActionAgent", "数据库为空,无需发送");
			return true;
		}

		boolean b = uploadData(context, sReportInfo);
		if (b) {
			AgentLog.info("UsrActionAgent", "clearDB");
			new ActionDatabase(context).clear();
		}
		return b;
	}

	private static boolean uploadData(final Context context, final String sReportInfo) {
		ReportApi.updateAddressIfMissing(context);
		ReportApi api = new ReportApi(context);
		boolean b = api.reportBehaviorPulse(sReportInfo);
		AgentLog.info("UsrActionAgent", "系统事件，uploaddata:" + sReportInfo);
		AgentLog.info("UsrActionAgent", "系统事件，result:" + b);
		// Counted even when the send fails.
		iUploadedByte += sReportInfo.length() + 30;
		return b;
	}

	/**
	 * Builds {projectid, termid, events:[{type, time, appver, params:[{id, value}]}]}, with ids
	 * counting from 0 within each event, and appends a type 9 event carrying the landscape and
	 * portrait counts.
	 */
	private static String buildReportJson(final Context context, final List<UsrActionItem> usrActionItems) {
		if (usrActionItems.size() == 0) {
			return null;
		}
		ActionEncoder.TermInfo termInfo = ActionEncoder.getTermInfo(context);
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("projectid", ReportApi.getProjectKey(context));
			jsonObject.put("termid", termInfo.termId);

			JSONArray eventArray = new JSONArray();
			for (UsrActionItem usrActionItem : usrActionItems) {
				JSONObject eventObj = new JSONObject();
				eventObj.put("type", "" + usrActionItem.type);
				eventObj.put("time", ActionEncoder.formatTime(usrActionItem.time));
				eventObj.put("appver", usrActionItem.appVersion);

				int index = 0;
				JSONArray aryParams = new JSONArray();
				for (String strParam : usrActionItem.params) {
					JSONObject params = new JSONObject();
					params.put("id", "" + index++);
					params.put("value", strParam);

					aryParams.put(params);
				}

				eventObj.put("params", aryParams);

				eventArray.put(eventObj);
			}

			//此处加入横竖屏切换次数
			JSONObject eventObj = new JSONObject();
			eventObj.put("type", "9");
			eventObj.put("time", ActionEncoder.formatTime(System.currentTimeMillis()));
			eventObj.put("appver", SessionTracker.getAppVersion(context));
			JSONArray aryParams = new JSONArray();
			JSONObject params = new JSONObject();
			params.put("id", "0");
			params.put("value", ReportApi.getScreenLandscape(context));
			aryParams.put(params);
			JSONObject params1 = new JSONObject();
			params1.put("id", "1");
			params1.put("value", ReportApi.getScreenPortrait(context));
			aryParams.put(params1);

			eventObj.put("params", aryParams);
			eventArray.put(eventObj);

			// Zeroed as soon as the JSON is built, whatever the later upload result.
			ReportApi.setScreenLandscape(context, "0");
			ReportApi.setScreenPortrait(context, "0");
			jsonObject.put("events", eventArray);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return jsonObject.toString();
	}

}
