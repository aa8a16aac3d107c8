package cn.welravia.android.usragent.report;

import android.content.Context;

import cn.welravia.android.usragent.SessionTracker;

import java.security.MessageDigest;

public class DeviceToken
{
    private static final char[] hexDigits =
    {
            48, 49, 50, 51, 52, 53, 54, 55, 56, 57,
            65, 66, 67, 68, 69, 70
    };

    public static String getDeviceToken(Context paramContext)
    {
        String str5 = null;
        // A token is only produced when the registration component is present
        try
        {
            DeviceToken.class.getClassLoader().loadClass("com.ffcs.android.mc.MCRegistration");
        }
        catch (Exception localException)
        {
            return str5;
        }
        if (SessionTracker.isSdCardMounted())
        {
            String str1 = ReportApi.getProjectKey(paramContext).replaceAll("-", "");
            String str2 = SessionTracker.getDeviceId2(paramContext);
            String str3 = SessionTracker.getSubscriberId2(paramContext);
            if ((str3 == null) || (str3.equals("")) || (str3.trim().equals("0")))
                str3 = "-1";
            str5 = md5Hex(md5Hex(str2 + str3) + str1);
            AgentLog.info("devicetoken = " + str5);
        }
        return str5;
    }

    private static String md5Hex(String paramString)
    {
        String str1 = "";
        try
        {
            MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
            localMessageDigest.reset();
            localMessageDigest.update(paramString.getBytes("UTF-8"));
            byte[] arrayOfByte1 = localMessageDigest.digest();
            StringBuilder localStringBuilder = new StringBuilder(arrayOfByte1.length << 1);
            for (int i = 0; i < arrayOfByte1.length; i++)
            {
                localStringBuilder.append(hexDigits[((0xF0 & arrayOfByte1[i]) >>> 4)]);
                localStringBuilder.append(hexDigits[(0xF & arrayOfByte1[i])]);
            }
            return localStringBuilder.toString();
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return str1;
    }
}
