/*
 * Title bar of the home screen that shows the weather, the user's avatar and name, and the current
 * location. Construction inflates the layout, routes taps on the avatar and location areas to a
 * MenuDelegate, and starts a weather request. The request's callback either fills in the weather
 * views or hides them. The name, avatar and location text come in from outside through the public
 * setters.
 */
package cn.welravia.wisdom.city.simico.activity.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.home.bo.WeatherBo;
import cn.welravia.wisdom.city.home.entity.WeatherEntity;
import cn.welravia.wisdom.city.simico.image.CommonImageLoader;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.BitmapUtil;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import java.io.File;

/**
 * 首页标题bar
 * 
 */
public class TitleBar extends RelativeLayout {

	/** 天气图标 */
	private ImageView mWeatherIcon;

	private ImageView avatar;

	/** 天气温度 */
	private TextView mWeatherTemp;

	/** 位置 */
	private TextView location;

	private TextView displayName;

	/**
	 * One loader is shared by the weather icon and the avatar, so each load sets its own fail
	 * image first.
	 */
	private CommonImageLoader loader;

	/**
	 * May be null; both click handlers check it, so taps before setMenuDelegate do nothing.
	 */
	private MenuDelegate mDelegate;

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TitleBar(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		loader = new CommonImageLoader(getContext());

		inflate(context, R.layout.simico_titlebar_home, this);

		mWeatherTemp = (TextView) findViewById(R.id.home_title_temp);
		mWeatherIcon = (ImageView) findViewById(R.id.home_title_icon);

		avatar = (ImageView) findViewById(R.id.iv_avatar);
		displayName = (TextView) findViewById(R.id.tv_name);
		location = (TextView) findViewById(R.id.tv_location);

		// 用户
		findViewById(R.id.rl_avatar).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(mDelegate != null){
							mDelegate.onUserClick();
						}
					}
				});

		// 切换位置
		findViewById(R.id.ly_location).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(mDelegate != null){
							mDelegate.onLocationClick();
						}
					}
				});

		// 获取天气
		getWeather();
	}

	private void getWeather() {
		WeatherBo.getInstance(getContext()).acquireWeather(
				new WeatherCallBack());
	}

	private void showWeather(WeatherEntity weatherEntity) {

		if (weatherEntity != null) {

			WeatherEntity.WeatherData data = weatherEntity.getData();
			if (data != null) {
				String weatcherIconUrl = data.getWd_icon();
				loader.setDefaultFailImage(R.drawable.defalut_weather);
				loader.loadUrl(mWeatherIcon, weatcherIconUrl);

				// The temperature is shown only when both bounds are present; low "12" and high
				// "20" give "12°-20°". Otherwise the earlier text stays.
				if (!StringUtil.isEmpty(data.getLowt())
						&& !StringUtil.isEmpty(data.getHigt())) {
					mWeatherTemp.setText(data.getLowt() + "°-" + data.getHigt()
							+ "°");
				}
			}

		}

	}

	public void setMenuDelegate(MenuDelegate delegate) {
		mDelegate = delegate;
	}

	public void setLocation(String loc) {
		location.setText(loc);
	}

	public void setUserInfo(String name, String url, String mobile) {
		displayName.setText(name);
		// A locally cached avatar, named after the mobile number, is tried first through
		// BitmapUtil; the url is used only when no bitmap comes back.
		String path = Config.SDCARD_CITY_TMP + File.separator + mobile + ".jpg";
		Bitmap bm = BitmapUtil.compressBitmapFromFile(path, 50, 50);
		if (bm != null) {
			avatar.setImageBitmap(bm);
		} else {
			if (StringUtil.isEmpty(url) || "null".equals(url)) {
				avatar.setImageResource(R.drawable.simico_default_avatar);
			} else {
				// A url without "://" is treated as a relative path and prefixed with the image
				// root URL; "a/b.jpg" becomes that root followed by "a/b.jpg".
				if (url.indexOf("://") < 0) {
					url = Config.GET_IMAGE_ROOT_URL() + url;
				}
			}
			loader.setDefaultFailImage(R.drawable.simico_default_avatar);
			loader.loadUrl(avatar, url);
		}
	}

	public interface MenuDelegate {
		void onUserClick();
		void onLocationClick();
	}

	/**
	 * 天气
	 */
	class WeatherCallBack implements HttpCallBack<BaseResp> {

		public void call(BaseResp response) {
			// Both weather views are shown first and hidden again only on an unsuccessful
			// response; an exception while showing the weather is logged and leaves them visible.
			mWeatherIcon.setVisibility(View.VISIBLE);
			mWeatherTemp.setVisibility(View.VISIBLE);
			try {
				if (response.isSuccess()) {
					WeatherEntity weatherEntity = (WeatherEntity) response
							.getObj();
					showWeather(weatherEntity);
				} else {
					mWeatherIcon.setVisibility(View.GONE);
					mWeatherTemp.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				Log.e(e.getMessage(), e);
			}
		}

		public void onNetWorkError() {

		}

		public void progress(Object... values) {

		}
	}
}
