/*
 * Detail screen for one news item passed as a parcelable extra. It fills in the title, the source
 * with its formatted effective time, and the content, and shows the first template image only when
 * the template has images.
 */
package cn.welravia.wisdom.city.simico.activity.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.simico.api.model.News;
import cn.welravia.wisdom.city.simico.image.CommonImageLoader;
import cn.welravia.wisdom.city.simico.kit.activity.PSActivity;
import cn.welravia.wisdom.city.simico.kit.util.DateUtil;

/**
 * 资讯详情：标题、来源和时间、正文和第一张图片
 */
public class NewsDetailActivity extends PSActivity {

	@Override
	public int getLayoutId() {
		return R.layout.act_news_detail;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		// Expects the caller to have put the News under the key news.
		News news = getIntent().getParcelableExtra("news");
		((TextView) findViewById(R.id.tv_title)).setText(news.getTemplate().getTitle());
		((TextView) findViewById(R.id.tv_source)).setText(news.getSourceName() + "  "
				+ DateUtil.getFormatTime(news.getEfficeTime()));
		((TextView) findViewById(R.id.tv_content)).setText(news.getContent());
		ImageView img = (ImageView) findViewById(R.id.iv_img1);
		if (!news.getTemplate().getImgs().isEmpty()) {
			// The image view is made visible only here; with no images its layout visibility is
			// left unchanged.
			img.setVisibility(View.VISIBLE);
			// Only the first image is loaded, even when the template has several.
			new CommonImageLoader(this).loadUrl(img, news.getTemplate().getImgs().get(0));
		}
	}
}
