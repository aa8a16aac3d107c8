/*
 * Binds News items into a sectioned list, choosing one of five cell layouts by each item's
 * template display type and recycling a cell only when its stored type matches. When the inherited
 * state is 3, the adapter reports a single section with a single row and returns the view given to
 * setEmptyView instead. Images are loaded through a CommonImageLoader, and each ImageView
 * remembers its last URL in its tag so a stale one can be dropped from the memory cache on rebind.
 * Taps on a cell are passed to the NewsDelegate, which is held only weakly.
 */
package cn.welravia.wisdom.city.simico.activity.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.simico.activity.home.view.TagView;
import cn.welravia.wisdom.city.simico.api.model.News;
import cn.welravia.wisdom.city.simico.api.model.NewsTemplate;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.simico.image.CommonImageLoader;
import cn.welravia.wisdom.city.simico.kit.log.TLog;
import cn.welravia.wisdom.city.simico.kit.util.DateUtil;
import cn.welravia.wisdom.city.simico.ui.grid.EmptyView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HomeAdapter extends ListBaseSectionedAdapter {

    private static final String TAG = HomeAdapter.class.getSimpleName();

    private EmptyView mEmptyView;

    /**
     * Held weakly, so once the delegate has been collected, taps are silently ignored.
     */
    public WeakReference<NewsDelegate> mDelegate;

    private CommonImageLoader mImageLoader;

    public HomeAdapter(NewsDelegate delegate) {
        super();
        mDelegate = new WeakReference<NewsDelegate>(delegate);
        mImageLoader = new CommonImageLoader(Application.context().getApplicationContext());
    }

    @Override
    public int getItemViewTypeCount() {
        // Matches the five cell layouts inflated in getItemView.
        return 5;
    }

    @Override
    public int getCountForSection(int section) {
        if (state == 3) {
             return 1;
        } else {
            return super.getCountForSection(section);
        }
    }

    @Override
    public int getSectionCount() {
        if (state == 3) {
            return 1;
        } else {
            return super.getSectionCount();
        }
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        if (state == 3) {
            TLog.log(TAG, "没有数据");
            // Returns whatever setEmptyView stored, which is null if it was never called.
            return mEmptyView;
        } else {
            final News news = (News) getItem(section, position);
            boolean isNewTemp = true;
            ViewHolder vh = null;
            // A recycled view is kept only if its tag is a ViewHolder of the same display type;
            // any other view, or a null one, forces a fresh inflate.
            if (convertView != null) {
                Object obj = convertView.getTag();
                if (obj instanceof ViewHolder) {
                    vh = (ViewHolder) obj;
                    if (news.getTemplate().getDisplayType() == vh.type) {
                        isNewTemp = false;
                    }
                }
            }
            if (isNewTemp) {
                TLog.log(TAG, "需要重新创建ConvertView");
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                int layoutId = 0;
                switch (news.getTemplate().getDisplayType()) {
                    case 1:
                        layoutId = R.layout.simico_list_cell_home_type1;
                        break;
                    case 2:
                        layoutId = R.layout.simico_list_cell_home_type2;
                        break;
                    case 3:
                        layoutId = R.layout.simico_list_cell_home_type3;
                        break;
                    case 4:
                        layoutId = R.layout.simico_list_cell_home_type4;
                        break;
                    case 5:
                        layoutId = R.layout.simico_list_cell_home_type5;
                        break;
                    default:
                        break;
                }
                // A display type outside 1 to 5 leaves layoutId at 0 and falls back to the type 3
                // layout, yet vh.type still records the raw value, so a type 7 cell, for example,
                // is later reused only for another type 7 item.
                if (layoutId != 0) {
                    convertView = inflater.inflate(layoutId, null);
                } else {
                    // 默认模式
                    convertView = inflater.inflate(R.layout.simico_list_cell_home_type3, null);
                }
                vh = new ViewHolder();
                vh.top = (ImageView) convertView.findViewById(R.id.iv_top_tip);
                vh.title = (TextView) convertView.findViewById(R.id.tv_title);
                vh.time = (TextView) convertView.findViewById(R.id.tv_time);
                vh.source = (TextView) convertView.findViewById(R.id.tv_source);
                vh.tag = (TagView) convertView.findViewById(R.id.tv_tag);
                // findViewById returns null when a layout has no such id, which is why the image
                // binding below checks each image view before using it.
                vh.img1 = (ImageView) convertView.findViewById(R.id.iv_img1);
                vh.img2 = (ImageView) convertView.findViewById(R.id.iv_img2);
                vh.img3 = (ImageView) convertView.findViewById(R.id.iv_img3);
                vh.type = news.getTemplate().getDisplayType();
                convertView.setTag(vh);
            } else {
                TLog.log(TAG, "复用ConvertView");
            }
            vh.top.setVisibility(news.isTop() ? View.VISIBLE : View.GONE);
            vh.title.setText(news.getTemplate().getTitle());
            vh.time.setText(DateUtil.getFormatTime(news.getEfficeTime()));
            vh.source.setText(news.getSourceName());
            vh.tag.setTags(news.getTemplate().getTags(), " ");
            NewsTemplate temp = news.getTemplate();
            if (temp != null) {
                ArrayList<String> imgs = temp.getImgs();
                if (imgs != null) {
                    // The tag holds the URL last loaded into this view. When a recycled view now
                    // shows a different URL, the old entry is cleared from the loader's memory
                    // cache before the new one loads, and the new URL is stored for the next
                    // rebind. Slots beyond the list size are left as they were; with two URLs, for
                    // example, img3 is not touched.
                    if (vh.img1 != null && imgs.size() > 0) {
                        String oldUrl = (String) vh.img1.getTag();
                        if (oldUrl != null && !oldUrl.equals(imgs.get(0))) {
                            mImageLoader.clearMemeryCacheByKey(oldUrl);
                        }
                        mImageLoader.loadUrl(vh.img1, imgs.get(0));
                        vh.img1.setTag(imgs.get(0));
                    }

                    if (vh.img2 != null && imgs.size() > 1) {
                        String oldUrl = (String) vh.img2.getTag();
                        if (oldUrl != null && !oldUrl.equals(imgs.get(1))) {
                            mImageLoader.clearMemeryCacheByKey(oldUrl);
                        }
                        mImageLoader.loadUrl(vh.img2, imgs.get(1));
                        vh.img2.setTag(imgs.get(1));
                    }

                    if (vh.img3 != null && imgs.size() > 2) {
                        String oldUrl = (String) vh.img3.getTag();
                        if (oldUrl != null && !oldUrl.equals(imgs.get(2))) {
                            mImageLoader.clearMemeryCacheByKey(oldUrl);
                        }
                        mImageLoader.loadUrl(vh.img3, imgs.get(2));
                        vh.img3.setTag(imgs.get(2));
                    }
                }
            }
            // A new listener is set on every bind so that it captures the News now shown, not the
            // one the recycled view showed before.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mDelegate != null && mDelegate.get() != null) {
                        mDelegate.get().onNewsItemClick(news);
                    }
                }
            });
            return convertView;
        }
    }

    public void setEmptyView(EmptyView emptyView) {
        mEmptyView = emptyView;
    }

    /**
     * Caches the cell's child views plus the display type the cell was inflated for, which
     * getItemView compares to decide on reuse.
     */
    static class ViewHolder {
        ImageView top;
        TextView title;
        TextView time;
        TextView source;
        TagView tag;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        int type;
    }

    /**
     * Receives the News of a tapped cell.
     */
    public interface NewsDelegate {
        void onNewsItemClick(News news);
    }

}
