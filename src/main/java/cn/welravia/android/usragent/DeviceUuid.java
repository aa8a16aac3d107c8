/*
 * Produces one device identifier per process and keeps it in a private preferences file, so later
 * runs reuse it. The constructor fills the static uuid only while it is still null. A saved value
 * wins; otherwise the ID is a name-based UUID from ANDROID_ID, then one from the telephony device
 * ID, then a random one. Any exception also gives a random UUID. getUuid reads the same static, so
 * a DeviceUuid must be built before it is called.
 */
package cn.welravia.android.usragent;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;

import cn.welravia.android.usragent.report.AgentLog;

import java.util.UUID;

/**
 * 获取设备DeviceID
 * 
 */
public class DeviceUuid {
    /**
     * Shared by all instances; once set, later constructions skip all work.
     */
    private static UUID uuid = null;

    /**
     * GUID构造方法
     * @param context 上下文
     */
    public DeviceUuid(final Context context) {
        SharedPreferences prefs = context
                .getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);

        if (uuid == null) {
            synchronized (DeviceUuid.class) {
                try {
                    String id = prefs.getString("device_uuid", null);
                    if (id != null) {
                        uuid = UUID.fromString(id);
                    } else {
                        final String androidId = Secure.getString(context.getContentResolver(),
                                Secure.ANDROID_ID);

                        // One fixed ANDROID_ID value is rejected along with null, which sends the
                        // code to the telephony fallback.
                        if ((androidId != null) && !"9774d56d682e549c".equals(androidId)) {
                            // nameUUIDFromBytes gives the same UUID for the same input bytes, so
                            // the ID stays the same even if the prefs file is lost.
                            uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                        } else {
                            TelephonyManager tm = (TelephonyManager) context
                                    .getSystemService(Context.TELEPHONY_SERVICE);
                            String deviceId = tm.getDeviceId();
                            if (deviceId != null && !deviceId.equals("")) {
                                uuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));

                            } else {
                                uuid = UUID.randomUUID();
                            }
                        }
                        // Write the value out to the prefs file
                        prefs.edit().putString("device_uuid", uuid.toString()).commit();
                    }
                } catch (Exception e) {
                    AgentLog.error("UUID Exception:" + e.toString());
                    e.printStackTrace();
                    uuid = UUID.randomUUID();
                    prefs.edit().putString("device_uuid", uuid.toString()).commit();
                }
            }
        }
    }

    /**
     * 获取设备GUID
     * @return 返回设备的GUID号
     */
    public static String getUuid() {
        return uuid.toString();
    }
}
