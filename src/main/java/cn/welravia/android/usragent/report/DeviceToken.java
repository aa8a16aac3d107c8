/*
 * Builds an optional device token: an uppercase hex MD5 chain over the device id, the subscriber
 * id and the app's project key. The result is null unless a specific registration class can be
 * loaded and external storage is mounted.
 */
package cn.welravia.android.usragent.report;

import android.content.Context;

import cn.welravia.android.usragent.SessionTracker;

import java.security.MessageDigest;

public class DeviceToken
{
    private static final char[] hexDigits =
    {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'
    };

    public static String getDeviceToken(Context paramContext)
    {
        String token = null;
        // A token is only produced when the registration component is present
        try
        {
            DeviceToken.class.getClassLoader().loadClass("com.ffcs.android.mc.MCRegistration");
        }
        catch (Exception localException)
        {
            return token;
        }
        // Example: with device id D, subscriber id S and key K (dashes removed), the token is
        // md5Hex(md5Hex(D + S) + K).
        if (SessionTracker.isSdCardMounted())
        {
            String projectKey = ReportApi.getProjectKey(paramContext).replaceAll("-", "");
            String deviceId = SessionTracker.getDeviceId(paramContext);
            String subscriberId = SessionTracker.getSubscriberId(paramContext);
            // A null, empty or "0" subscriber id becomes "-1", so devices without one still
            // produce a token.
            if ((subscriberId == null) || (subscriberId.equals("")) || (subscriberId.trim().equals("0")))
                subscriberId = "-1";
            token = md5Hex(md5Hex(deviceId + subscriberId) + projectKey);
            AgentLog.info("devicetoken = " + token);
        }
        return token;
    }

    private static String md5Hex(String paramString)
    {
        try
        {
            MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
            localMessageDigest.reset();
            localMessageDigest.update(paramString.getBytes("UTF-8"));
            byte[] digest = localMessageDigest.digest();
            StringBuilder localStringBuilder = new StringBuilder(digest.length << 1);
            for (int i = 0; i < digest.length; i++)
            {
                // Emits the high nibble first, then the low one. Masking stops the byte's sign
                // from affecting the index, so a 16-byte digest gives 32 characters.
                localStringBuilder.append(hexDigits[((0xF0 & digest[i]) >>> 4)]);
                localStringBuilder.append(hexDigits[(0xF & digest[i])]);
            }
            return localStringBuilder.toString();
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return "";
    }
}
