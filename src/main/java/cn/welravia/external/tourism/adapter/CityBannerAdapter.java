/*
 * Supplies one full-size image page per activity to a ViewPager, loaded through Picasso, with a
 * default picture shown until the image arrives.
 */
package cn.welravia.external.tourism.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.welravia.external.tourism.R;

import com.ffcs.surfingscene.entity.ActionEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 城市轮播图：每个活动一张图片。两个以上时页数很大、按位置取余循环，
 * 与 BannerPageListener 中对页码的取余相配合，自动轮播可以一直翻下去。
 */
public class CityBannerAdapter extends PagerAdapter {
	private final Activity mActivity;
	private final List<ActionEntity> mList;

	public CityBannerAdapter(Activity activity, List<ActionEntity> list) {
		mActivity = activity;
		mList = list;
	}

	@Override
	public int getCount() {
		// Zero or one activity gives that exact count, so a single banner does not scroll and an
		// empty list asks for no page.
		return mList.size() > 1 ? Integer.MAX_VALUE : mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(mActivity);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		// Wraps the page index, e.g. page 7 with 3 activities shows activity 1.
		Picasso.with(mActivity).load(mList.get(position % mList.size()).getActionImg())
				.placeholder(R.drawable.tourism_banner_default).into(image);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
