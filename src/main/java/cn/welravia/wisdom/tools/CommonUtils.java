/*
 * Wraps small platform calls for the app: toasts, a connectivity check, and launcher shortcuts.
 * createShortcut and removeShortcut both build their broadcast through shortcutIntent, so the two
 * carry the same name and launch intent.
 */
package cn.welravia.wisdom.tools;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * 通用工具：提示、网络状态和桌面快捷方式
 */
public class CommonUtils {
	/**
	 * Broadcast action that a launcher listens for to add a home-screen shortcut; createShortcut
	 * sends it, and the uninstall action below is used by removeShortcut.
	 */
	private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
	private static final String ACTION_UNINSTALL_SHORTCUT = "com.android.launcher.action.UNINSTALL_SHORTCUT";

	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	public static void showToast(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}

	/** 当前是否有可用的网络连接 */
	public static boolean isNetConnectionAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getSystemService may return null, and getActiveNetworkInfo returns null when no network
		// is active; both cases end as false, and so does a network that is still connecting.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 在桌面创建启动cls的快捷方式 */
	public static void createShortcut(Context context, int nameRes, int iconRes, Class<?> cls) {
		Intent shortcut = shortcutIntent(context, ACTION_INSTALL_SHORTCUT, nameRes, cls);
		// Asks the launcher not to add a second icon when one with this name already exists.
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, iconRes));
		context.sendBroadcast(shortcut);
	}

	/** 删除桌面上启动cls的快捷方式 */
	public static void removeShortcut(Context context, int nameRes, Class<?> cls) {
		// Sends the same name and launch intent that createShortcut builds, so pass the same
		// nameRes and cls that were used when the shortcut was created.
		context.sendBroadcast(shortcutIntent(context, ACTION_UNINSTALL_SHORTCUT, nameRes, cls));
	}

	private static Intent shortcutIntent(Context context, String action, int nameRes, Class<?> cls) {
		// The launch intent names cls directly and carries MAIN and LAUNCHER, the same shape a
		// launcher icon uses; the shortcut name is read from resources once, in the locale current
		// at that moment.
		Intent launch = new Intent(context, cls);
		launch.setAction(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		Intent shortcut = new Intent(action);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(nameRes));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		return shortcut;
	}
}
