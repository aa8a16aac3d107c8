/*
 * Pages over the ad list for a ViewPager. Each page is inflated fresh, filled with the ad's title
 * and image, added to the container and returned as its own key. destroyItem removes it again.
 */
package cn.welravia.wisdom.city.simico.activity.home.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.home.entity.AdvertisingEntity;
import cn.welravia.wisdom.city.simico.image.CommonImageLoader;

import java.util.List;

/**
 * 首页广告栏：每条广告一页（图片和标题），点击打开广告的链接。两条以上时页数很大、按位置取余循环，
 * 与 BannerPageListener 中对页码的取余相配合，自动轮播可以一直翻下去。
 */
public class BannerAdapter extends PagerAdapter {
	private final Activity mActivity;
	private final List<AdvertisingEntity.Advertising> mAdvs;
	private final CommonImageLoader mLoader;

	public BannerAdapter(Activity activity, List<AdvertisingEntity.Advertising> advs) {
		mActivity = activity;
		mAdvs = advs;
		mLoader = new CommonImageLoader(activity);
	}

	@Override
	public int getCount() {
		if (mAdvs == null) {
			return 0;
		}
		// No ads gives zero pages and one ad gives exactly one page with no looping. Two or more
		// give Integer.MAX_VALUE pages.
		return mAdvs.size() > 1 ? Integer.MAX_VALUE : mAdvs.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so an identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Positions wrap around the list. For example, with 3 ads, position 7 shows ad 7 % 3 = 1,
		// the second one.
		final AdvertisingEntity.Advertising adv = mAdvs.get(position % mAdvs.size());
		View page = View.inflate(mActivity, R.layout.simico_banner_item, null);
		((TextView) page.findViewById(R.id.tv_title)).setText(adv.getTitle());
		mLoader.loadUrl((ImageView) page.findViewById(R.id.iv_img1), adv.getImgUrl());
		page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The link opens in whatever app handles the URI. If none does, the exception
					// is caught and the tap does nothing.
					mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adv.getLinkUrl())));
				} catch (ActivityNotFoundException e) {
				}
			}
		});
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The key is the page view, so it can be removed directly.
		container.removeView((View) object);
	}
}
