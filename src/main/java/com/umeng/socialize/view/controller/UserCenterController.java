/*
 * Drives the user center: it owns the platform list, fetches account information, authorizes or
 * revokes platforms and starts login through a UMSocialService. Requests are asynchronous. The
 * callback objects built here write results back into the platform objects and loginAccount, and
 * move the controller between SYNC and STABLE through setState, which notifies observers via a
 * StateDispatcher. Platform flags reflect a request only once its listener's onResult has run.
 */
package com.umeng.socialize.view.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SnsPlatform;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.common.PlatformUtils;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socom.net.o;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现个人中心功能，包括获取账户信息，注销账户绑定，设置平台关联，重新授权
 */
public class UserCenterController  {

    public interface OBListener {
        public void onStateChanged(UserCenterController.ControllerState state);
    }
    /**
     * The request callbacks in this package skip their calls when given a null ASYNCListener.
     */
    public interface ASYNCListener {
		/**
		 * 通知用户操作开始了
		 */
        public void onStart();

		/**
		 * 通知用户操作结束了，并返回操作结果
		 * @param result 参数为操作结果
		 */
        public void onResult(o.a result);
    }

    /**
     * SYNC while a fetch or removal is in flight, STABLE otherwise; verifyOauth never changes it.
     */
    public enum ControllerState{SYNC, STABLE};//同步中，初始化状态

    private static final String LOG_TAG = UserCenterController.class.getName();

    /**
     * Stays null until a fetched user carries a login account.
     */
    SnsAccount loginAccount;

    Context context;
    private ControllerState state;
    /**
     * Built once in the constructor and returned as-is by getPlatforms, so flag changes made by
     * callbacks show through the returned list.
     */
    List<SnsPlatform> platforms;
    private UMSocialService socialService;

    /**
     * Created lazily by addOBListener, so it stays null if no observer is ever added.
     */
    List<OBListener> observers;
    private OBListener stateNotifier;

    /**
     * descriptor selects the UMSocialService instance. The platform list is built once here
     * from that service's config.
     */
    public UserCenterController(Context context, String descriptor) {
        this.context = context;
        this.state = UserCenterController.ControllerState.STABLE;

        this.stateNotifier = new StateDispatcher(this);

        this.socialService = UMServiceFactory.getUMSocialService(descriptor, RequestType.SOCIAL);
        //默认使用新浪做授权
        this.socialService.getConfig().setSsoHandler(new SinaSsoHandler());
        // A QZone handler is built only for an Activity context, because its constructor takes an
        // Activity.
        if (context instanceof Activity) {
            this.socialService.getConfig().setSsoHandler(new QZoneSsoHandler((Activity) context));
        }
        platforms = PlatformUtils.getPlatforms(context, socialService.getConfig());
    }


    public void addOBListener(OBListener obListener){
        if (this.observers == null){
            this.observers = new ArrayList<OBListener>();
        }
        // Duplicates are logged and ignored, so one observer is notified once per change.
        if (this.observers.contains(obListener)){
            Log.d(LOG_TAG, "this OBListener has register..");
        }else{
            this.observers.add(obListener);
        }
    }

    public synchronized void setState(UserCenterController.ControllerState state) {
        // Setting the current state again sends no notification; for example, STABLE to STABLE is
        // a no-op.
        if (this.state != state){
            this.state = state;
            this.stateNotifier.onStateChanged(state);
        }
    }

    public void removeOBListener(OBListener obListener){
        if (this.observers != null && this.observers.contains(obListener)){
            this.observers.remove(obListener);
        }
    }

    /**
     * 获取用户的账号信息
     */
    public void fetchUserInfo(ASYNCListener listener){
        FetchUserCallback fetchCb = new FetchUserCallback(this, listener);
        this.socialService.getUserInfo(this.context, fetchCb);
    }

    /**
     * 取消授权
     * @param listener 当发生异步请求时会通知此监听器
     */
    public synchronized void removeOauth(SnsPlatform platform, ASYNCListener listener){
        // The callback moves the state to SYNC and back, and clears mOauth on status 200.
        DeleteOauthCallback deleteCb = new DeleteOauthCallback(this, listener, platform);
        this.socialService.deleteOauth(this.context, SHARE_MEDIA.convertToEmun(platform.mKeyword), deleteCb);
    }

    /**
     * 授权
     * @param listener 当发生异步请求时会通知此监听器
     */
    public synchronized void verifyOauth(SnsPlatform platform, ASYNCListener listener){
        // onStart fires here, before the request, because VerifyOauthCallback ignores the
        // service's start event.
        if (listener != null){
            listener.onStart();
        }
        VerifyOauthCallback verifyCb = new VerifyOauthCallback(this, listener, platform);
        this.socialService.doOauthVerify(this.context, SHARE_MEDIA.convertToEmun(platform.mKeyword), verifyCb);
    }

    /**
     * 授权和取消授权的切换
     */
    public void toggleOauth(SnsPlatform platform, ASYNCListener listener){
        // Chooses by the current flag: an authorized platform is revoked, any other is authorized,
        // and the wrapper keeps mOauth in step with the result.
        if (platform.mOauth){
            this.removeOauth(platform, new DeleteOauthListener(this, listener, platform));
        }else {
            this.verifyOauth(platform, new VerifyOauthListener(this, listener, platform));
        }
    }

    /**
     * 登陆
     */
    public void login(final ASYNCListener listener) {
        if (listener != null){
            listener.onStart();
        }
        this.socialService.showLoginDialog(this.context, new LoginCallback(this, listener));
    }

    /**
     * Matches each server account to platforms by keyword, ignoring case, and copies the account
     * and usid onto them. A non-empty usid marks the platform authorized; mOauth is never cleared
     * here.
     */
    void bindAccounts(SocializeUser user){
        for (SnsAccount account : user.mAccounts){
            String platformName = account.getPlatform();
            if (platformName == null){
                continue;
            }
            for(SnsPlatform platform : this.platforms){
                if (!TextUtils.isEmpty(platform.mKeyword) && !TextUtils.isEmpty(platformName) && platform.mKeyword.equalsIgnoreCase(platformName)){
                    platform.mAccount = account;
                    platform.mUsid = account.getUsid();

                    if (!TextUtils.isEmpty(platform.mUsid)){
                        platform.mOauth = true;
                    }

                    // The default-platform check is case-sensitive, unlike the account match:
                    // keyword sina matches account platform SINA above, but sets mBind only if the
                    // default's text is exactly sina. A null default platform throws here, and the
                    // empty catch leaves mBind unchanged.
                    try {
                        if (user.mDefaultPlatform.toString().equals(platform.mKeyword)){
                            platform.mBind = true;
                        }
                    } catch(Exception e) {}
                }
            }
        }
    }


    public List<SnsPlatform> getPlatforms(){
        return this.platforms;
    }

    public SnsAccount getLoginAccount(){
        return this.loginAccount;
    }
}
