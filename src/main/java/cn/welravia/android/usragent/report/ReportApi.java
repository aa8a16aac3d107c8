/*
 * Holds the agent's persisted settings and its server calls. Settings are stored as strings in the
 * private "USRAGENT" preferences behind getPref and putPref, and the location setters never let
 * the "未知" placeholder replace a known value. Every request goes through postForm, which sends one
 * form field and returns the body only on HTTP 200. The update, pulse and parameter calls run it
 * inside an HttpPostTask and pass the body, or null, to a ResultCallback on the main thread.
 * reportBehaviorPulse instead posts on the calling thread, and address refreshes start their own
 * threads.
 */
package cn.welravia.android.usragent.report;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ReportApi
{
    /**
     * Used only as the context for the HttpPostTask instances this object creates.
     */
    private final Context context;

    public ReportApi(Context paramContext)
    {
        this.context = paramContext;
    }

    /**
     * Returns null when no channel has been stored; resolveChannel relies on this to fill it in.
     */
    private static String getChannelNum(Context paramContext)
    {
        return getPref(paramContext, "ChannelNum", null);
    }

    /**
     * These getters return their default whenever the key was never written. The location getters
     * default to the same "未知" placeholder that the setters test for.
     */
    public static String getCity(Context paramContext)
    {
        return getPref(paramContext, "city", "未知");
    }

    public static String getCountry(Context paramContext)
    {
        return getPref(paramContext, "country", "未知");
    }

    public static String getLastExpTime(Context paramContext)
    {
        return getPref(paramContext, "LastExpTime", "00-00 00:00:00.000");
    }

    public static String getLastOnlineReportDate(Context paramContext)
    {
        return getPref(paramContext, "LastOnlineReportDate", "0");
    }

    public static String getLastUpdateDate(Context paramContext)
    {
        return getPref(paramContext, "LastUpdateDate", "0");
    }

    public static String getMotionNetType(Context paramContext)
    {
        return getPref(paramContext, "MotionNettype", "");
    }

    public static String getMotionStartTime(Context paramContext)
    {
        return getPref(paramContext, "MotionStarttime", "");
    }

    public static String getMotionStopTime(Context paramContext)
    {
        return getPref(paramContext, "MotionStoptime", "");
    }

    /**
     * Every setting lives in this one private file, stored as a string.
     */
    private static String getPref(Context paramContext, String key, String defaultValue)
    {
        return paramContext.getSharedPreferences("USRAGENT", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static String getProvince(Context paramContext)
    {
        return getPref(paramContext, "province", "未知");
    }

    public static String getRegion(Context paramContext)
    {
        return getPref(paramContext, "region", "未知");
    }

    /**
     * Any stored text other than exactly "false" counts as on, and a missing key also defaults to
     * on.
     */
    public static Boolean getImsiSwitch(Context paramContext)
    {
        if (getPref(paramContext, "IMSISwitch", "true").equals("false"))
            return Boolean.valueOf(false);
        return Boolean.valueOf(true);
    }

    public static String getScreenLandscape(Context paramContext)
    {
        return getPref(paramContext, "ScreenLandscape", "0");
    }

    public static String getScreenPortrait(Context paramContext)
    {
        return getPref(paramContext, "ScreenPortrait", "0");
    }

    private static void putPref(Context paramContext, String key, String value)
    {
        // commit() writes synchronously, so the value is on disk when the setter returns.
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("USRAGENT", Context.MODE_PRIVATE).edit();
        localEditor.putString(key, value);
        localEditor.commit();
    }

    /**
     * Sends the list as a UTF-8 form body in a single POST. A non-200 status, a timeout or any
     * exception all yield null, so callers cannot tell them apart. The network call runs on the
     * calling thread, so the main thread must not call it.
     */
    private static String postForm(String paramString, List<NameValuePair> paramList)
    {
        try
        {
            HttpPost localHttpPost = new HttpPost(paramString);
            BasicHttpParams localBasicHttpParams = new BasicHttpParams();
            // Allows 10 s to connect and 20 s between reads of the response.
            HttpConnectionParams.setConnectionTimeout(localBasicHttpParams, 10000);
            HttpConnectionParams.setSoTimeout(localBasicHttpParams, 20000);
            HttpClientParams.setRedirecting(localBasicHttpParams, true); //（加上就是带redirect，false 就是没有redirect）
            HttpProtocolParams.setUserAgent(localBasicHttpParams, "CDMA+WLAN");
            // A new client is built for every call.
            HttpClient localDefaultHttpClient = new DefaultHttpClient(localBasicHttpParams);
            localHttpPost.setEntity(new UrlEncodedFormEntity(paramList, "UTF-8"));
            HttpResponse localHttpResponse = localDefaultHttpClient.execute(localHttpPost);
            AgentLog.verbose("Communication", "httpResponse: " + localHttpResponse.getStatusLine().getStatusCode());
            if (localHttpResponse.getStatusLine().getStatusCode() == 200)
            {
                String body = EntityUtils.toString(localHttpResponse.getEntity());
                AgentLog.verbose("Communication", "httpResponse[OK]: " + body);
                return body;
            }
            AgentLog.warn("Communication", "httpResponse[NG]:" + localHttpResponse.getStatusLine().getStatusCode());
            return null;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
            AgentLog.error("Communication", "runHttpPost Exception: " + localException.toString());
        }
        return null;
    }

    // A known value always overwrites; an unknown value only fills an unknown one
    public static void setCity(Context paramContext, String paramString)
    {
        if ((!paramString.equals("未知")) || (getCity(paramContext).equals("未知")))
            putPref(paramContext, "city", paramString);
    }

    /**
     * Uses the same guard as setCity, applied to the stored country.
     */
    public static void setCountry(Context paramContext, String paramString)
    {
        if ((!paramString.equals("未知")) || (getCountry(paramContext).equals("未知")))
            putPref(paramContext, "country", paramString);
    }

    public static void setLastExpTime(Context paramContext, String paramString)
    {
        putPref(paramContext, "LastExpTime", paramString);
    }

    public static void setLastOnlineReportDate(Context paramContext, String paramString)
    {
        putPref(paramContext, "LastOnlineReportDate", paramString);
    }

    public static void setLastUpdateDate(Context paramContext, String paramString)
    {
        putPref(paramContext, "LastUpdateDate", paramString);
    }

    public static void setMotionNetType(Context paramContext, String paramString)
    {
        putPref(paramContext, "MotionNettype", paramString);
    }

    public static void setMotionStartTime(Context paramContext, String paramString)
    {
        putPref(paramContext, "MotionStarttime", paramString);
    }

    public static void setMotionStopTime(Context paramContext, String paramString)
    {
        putPref(paramContext, "MotionStoptime", paramString);
    }

    public static void setProvince(Context paramContext, String paramString)
    {
        if ((!paramString.equals("未知")) || (getProvince(paramContext).equals("未知")))
            putPref(paramContext, "province", paramString);
    }

    public static void setRegion(Context paramContext, String paramString)
    {
        if ((!paramString.equals("未知")) || (getRegion(paramContext).equals("未知")))
            putPref(paramContext, "region", paramString);
    }

    public static void setImsiSwitch(Context paramContext, Boolean paramBoolean)
    {
        putPref(paramContext, "IMSISwitch", paramBoolean.toString());
    }

    public static void setScreenLandscape(Context paramContext, String paramString)
    {
        putPref(paramContext, "ScreenLandscape", paramString);
    }

    public static void setScreenPortrait(Context paramContext, String paramString)
    {
        putPref(paramContext, "ScreenPortrait", paramString);
    }

    /**
     * The handler receives message 0 once the update ends, whether or not it succeeded.
     */
    public static void startAddressUpdate(Context paramContext, Handler paramHandler)
    {
        AgentLog.debug("Setting", "UpdateAddressInfo");
        new AddressUpdateThread(paramContext, paramHandler).start();
    }

    // Refreshes the address when any of country, province or city is still unknown
    public static void updateAddressIfMissing(Context paramContext)
    {
        // Example: country and province known but city still "未知" starts a refresh. Once all three
        // are known, no thread is started.
        if ((getCountry(paramContext).equals("未知")) || (getProvince(paramContext).equals("未知"))
                || (getCity(paramContext).equals("未知")))
            new AddressRefreshThread(paramContext).start();
    }

    /**
     * Returns true once the task is queued, not when the server answers. The reply, or null on
     * failure, reaches the callback later.
     */
    public final boolean checkUpdate(String paramString, ResultCallback paramResultCallback)
    {
        try
        {
            HttpPostTask localHttpPostTask = new HttpPostTask(this.context, "", "http://www.agent-data.example:9010/tss/api/termupdate/chkupdate4android.do", paramResultCallback);
            localHttpPostTask.silent = true;
            // The two strings become the form field name and its value in doInBackground.
            localHttpPostTask.execute(new String[]{"checkUpdate2Request", paramString});
            return true;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return false;
    }

    /**
     * Posts synchronously and returns true only if a 200 body parses as JSON containing
     * "replycode"; the code's value is not examined.
     */
    public final boolean reportBehaviorPulse(String paramString)
    {
        boolean reported = false;
        try
        {
            ArrayList localArrayList = new ArrayList();
            localArrayList.add(new BasicNameValuePair("behaviorPulseRequest", paramString));
            String str = postForm("http://www.agent-data.example:9010/tss/api/terminfo/behaviorpulse.do", localArrayList);
            if (str != null)
            {
                JSONObject localJSONObject = new JSONObject(str);
                localJSONObject.getString("replycode");
                reported = true;
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return reported;
    }

    public final boolean reportMotionPulse(String paramString, ResultCallback paramResultCallback)
    {
        try
        {
            // Same queued-not-answered return as checkUpdate.
            HttpPostTask localHttpPostTask = new HttpPostTask(this.context, "", "http://www.agent-data.example:9010/tss/api/terminfo/motionpulse.do", paramResultCallback);
            localHttpPostTask.silent = true;
            localHttpPostTask.execute(new String[]{"motionPulseRequest", paramString});
            AgentLog.verbose("motionReport execute start over!");
            return true;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return false;
    }

    public final boolean reportOnlineParam(String paramString, ResultCallback paramResultCallback)
    {
        try
        {
            HttpPostTask localHttpPostTask = new HttpPostTask(this.context, "", "http://params.agent-data.example:10000/component/api/component/onlineparam/getonlineparam.do", paramResultCallback);
            localHttpPostTask.silent = true;
            localHttpPostTask.execute(new String[]{"onlineParamRequest", paramString});
            return true;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return false;
    }

    public final boolean reportOnlinePulse(String paramString, ResultCallback paramResultCallback)
    {
        try
        {
            HttpPostTask localHttpPostTask = new HttpPostTask(this.context, "", "http://www.agent-data.example:9010/tss/api/terminfo/onlinepulse.do", paramResultCallback);
            localHttpPostTask.silent = true;
            localHttpPostTask.execute(new String[]{"onlinePulseRequest", paramString});
            return true;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the APP_KEY manifest meta-data as text. If the lookup throws, for example because
     * there is no meta-data bundle, the empty string is returned.
     */
    public static String getProjectKey(Context paramContext)
    {
        String str = "";
        try
        {
            ApplicationInfo localApplicationInfo = paramContext.getPackageManager().getApplicationInfo(paramContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle localBundle = localApplicationInfo.metaData;
            Object localObject = localBundle.get("APP_KEY");
            // String.valueOf turns a missing key into the text "null", not an empty string.
            str = String.valueOf(localObject);
            AgentLog.info("getProjectKey = " + str);
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return str;
    }

    /**
     * Copies the manifest channel into preferences on first use, and later calls return the stored
     * copy. If the manifest has none, "" is stored and the lookup repeats on every call.
     */
    public static String resolveChannel(Context paramContext)
    {
        String channel = getChannelNum(paramContext);
        if ((channel == null) || (channel.equals("")))
            putPref(paramContext, "ChannelNum", getChannelId(paramContext));
        channel = getChannelNum(paramContext);
        AgentLog.info("channel = " + channel);
        return channel;
    }

    public static String getChannelId(Context paramContext)
    {
        String str = "";
        try
        {
            ApplicationInfo localApplicationInfo = paramContext.getPackageManager().getApplicationInfo(paramContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle localBundle = localApplicationInfo.metaData;
            Object localObject = localBundle.get("APP_CHANNEL_ID");
            // Unlike getProjectKey, a missing key gives "" here.
            str = Objects.toString(localObject, "");
            AgentLog.info("channelid = " + str);
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return str;
    }

    /**
     * onPreExecute may show a cancelable dialog on the main thread. doInBackground then posts the
     * single key/value pair, and onPostExecute passes the body to the callback and closes the
     * dialog.
     */
    final class HttpPostTask extends AsyncTask
    {
        private Context context;
        private String message;
        private ProgressDialog progressDialog;
        private String result = "";
        private ResultCallback callback;
        // When set, no progress dialog is shown
        private boolean silent = false;
        private String url;

        public HttpPostTask(Context paramContext, String message, String url, ResultCallback paramResultCallback)
        {
            this.context = paramContext;
            this.message = message;
            this.url = url;
            this.callback = paramResultCallback;
        }

        protected final Object doInBackground(Object[] paramArrayOfObject)
        {
            // Expects exactly two strings, field name then value, as passed to execute by the
            // outer methods.
            String[] arrayOfString = (String[])paramArrayOfObject;
            AgentLog.debug("Communication", "doInBackground. " + Thread.currentThread().getId() + ":" + Thread.currentThread().getName());
            String key = arrayOfString[0];
            String value = arrayOfString[1];
            AgentLog.verbose("Communication", "paramsKey:" + key);
            AgentLog.verbose("Communication", "paramsValue:" + value);
            ArrayList localArrayList = new ArrayList();
            localArrayList.add(new BasicNameValuePair(key, value));
            this.result = ReportApi.postForm(this.url, localArrayList);
            return this.result;
        }

        protected final void onPostExecute(Object paramObject)
        {
            String str = (String)paramObject;
            super.onPostExecute(str);
            // Runs on the main thread and receives null when postForm failed, so callbacks must
            // handle null.
            this.callback.excute(str);
            if (!this.silent)
                this.progressDialog.dismiss();
        }

        protected final void onPreExecute()
        {
            super.onPreExecute();
            if (!this.silent)
            {
                this.progressDialog = new ProgressDialog(this.context, 0);
                this.progressDialog.setTitle("通讯中");
                this.progressDialog.setCanceledOnTouchOutside(false);
                // Backing out of the dialog cancels the task. A cancelled AsyncTask skips
                // onPostExecute, so the callback is never called.
                this.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
                {
                    public final void onCancel(DialogInterface paramDialogInterface)
                    {
                        cancel(true);
                    }
                });
                this.progressDialog.setCancelable(true);
                this.progressDialog.setMessage(this.message);
                this.progressDialog.show();
            }
        }
    }

    /**
     * Receives the raw response body, or null on any failure.
     */
    public interface ResultCallback
    {
        void excute(String paramString);
    }
}
