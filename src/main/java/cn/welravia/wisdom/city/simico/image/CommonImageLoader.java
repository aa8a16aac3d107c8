/*
 * Loads network images into ImageViews through the shared Picasso instance. Every request carries
 * the same class-wide tag, so pausing or resuming from any one loader affects the requests of all
 * loaders.
 */
package cn.welravia.wisdom.city.simico.image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.welravia.wisdom.city.simico.base.Application;

import com.squareup.picasso.RequestCreator;

/**
 * 异步加载网络图片（Picasso，带内存缓存）；地址为空或"null"时显示失败图片。
 * stopLoading/startLoading 暂停、恢复所有加载器的请求。
 */
public class CommonImageLoader {
	private static final Object TAG = CommonImageLoader.class;

	private int mFailImage;

	public CommonImageLoader(Context context) {
	}

	public void setDefaultFailImage(int resId) {
		mFailImage = resId;
	}

	public void loadUrl(ImageView imageView, String url) {
		if (TextUtils.isEmpty(url) || "null".equals(url)) {
			// Cancels any pending load for this view so an earlier request cannot later overwrite
			// the failure image, as can happen with recycled list rows.
			Application.getPicasso().cancelRequest(imageView);
			imageView.setImageResource(mFailImage);
			return;
		}
		RequestCreator request = Application.getPicasso().load(url).tag(TAG);
		// With no failure image set (0), no placeholder and no error image are used.
		if (mFailImage != 0) {
			request.placeholder(mFailImage).error(mFailImage);
		}
		request.into(imageView);
	}

	public void clearMemeryCacheByKey(String url) {
		if (!TextUtils.isEmpty(url)) {
			// Drops only Picasso's memory cache entry for this URL, so the next load of that URL
			// fetches it again.
			Application.getPicasso().invalidate(url);
		}
	}

	public void stopLoading() {
		Application.getPicasso().pauseTag(TAG);
	}

	public void startLoading() {
		Application.getPicasso().resumeTag(TAG);
	}
}
