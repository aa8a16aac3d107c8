/*
 * Renders a list of service categories, each row showing the category's menu name above a grid of
 * its services, with the English name view hidden. For each row, getRealView builds a fresh
 * ServiceAdatper from the Category's menu, service list and show-more flag. That inner adapter
 * binds each grid cell through a ViewHolder, sets divider lines using rowsOf and passes taps to
 * the weakly held ServiceActionDelegate. When the flag is set, the grid gets one extra trailing
 * "更多" cell whose tap reports the parent menu instead of a service.
 */
package cn.welravia.wisdom.city.simico.activity.service.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.simico.api.model.Category;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.simico.kit.adapter.ListBaseAdapter;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务分类
 *
 */
public class CategoryServiceAdapter extends ListBaseAdapter {
    public static final String TAG = CategoryServiceAdapter.class.getSimpleName();

    public interface Delegate {
        public void onServiceClick(MenuItem ctg);
    }

    public interface ServiceActionDelegate {
        void onMoreServiceClick(MenuItem ctg);
        void onServiceClick(MenuItem ctg);
    }

    /**
     * Held weakly so the adapter does not keep the delegate alive; once it is collected, taps on
     * grid cells do nothing.
     */
    private WeakReference<ServiceActionDelegate> mDelegate;

    public CategoryServiceAdapter(ServiceActionDelegate delegate) {
        mDelegate = new WeakReference<>(delegate);
    }


    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.simico_list_cell_category_service, null);
        }

        GridView gvService = (GridView) convertView.findViewById(R.id.gv_service);

        Category ctg = (Category) _data.get(position);

        TextView name = (TextView) convertView.findViewById(R.id.tv_ctg_name);
        TextView enname = (TextView) convertView.findViewById(R.id.tv_ctg_enname);

        // 隐藏英文名称
        enname.setVisibility(View.GONE);

        name.setText(ctg.getMenu().getMenuName());
        // A new inner adapter is made on every bind, so a recycled row's grid always shows the
        // current category's services.
        ServiceAdatper adapter = new ServiceAdatper
                (ctg.getMenu(), ctg.getServices(), ctg.isShowMore());
        gvService.setAdapter(adapter);


        return convertView;
    }

    class ServiceAdatper extends BaseAdapter {
        private List<MenuItem> data = new ArrayList<MenuItem>();
        private boolean showMore = true;
        private MenuItem mParent;

        public ServiceAdatper(MenuItem parent, List<MenuItem> data, boolean showMore) {
            this.data = data;
            this.showMore = showMore;
            this.mParent = parent;
        }

        @Override
        public int getCount() {
            // With showMore, one cell is added past the data: e.g. 7 services give 8 cells and
            // position 7 becomes the "更多" cell.
            if (showMore) {
                return data.size() + 1;
            } else {
                return data.size();
            }
        }

        @Override
        public MenuItem getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder vh = null;
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.simico_list_cell_service, null);
                vh = new ViewHolder();
                vh.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                vh.name = (TextView) convertView.findViewById(R.id.tv_name);

                vh.top = convertView.findViewById(R.id.top_split);
                vh.right = convertView.findViewById(R.id.right_split);
                vh.bottom = convertView.findViewById(R.id.bottom_split);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            final int count = getCount();
            final int lines = CategoryServiceAdapter.rowsOf(count, 4);
            final int currentLine = CategoryServiceAdapter.rowsOf(position + 1, 4);

            // Top is hidden only on a last row that is not also the first, right on every fourth
            // cell, bottom everywhere except the last two rows; with 9 cells, position 0 shows top
            // only, position 4 shows both, position 8 shows bottom only.
            vh.top.setVisibility(currentLine != 1 && currentLine == lines ? View.GONE
                    : View.VISIBLE);
            vh.right.setVisibility((position + 1) % 4 == 0 ? View.GONE : View.VISIBLE);
            vh.bottom.setVisibility(currentLine + 1 < lines ? View.GONE : View.VISIBLE);


            // 最后一格为“更多”时 mi 为 null
            final MenuItem mi;
            if (showMore && position == count - 1) {
                mi = null;
                vh.icon.setImageResource(R.drawable.simico_service_more);
                vh.name.setText("更多");
            } else {
                mi = data.get(position);
                vh.name.setText(mi.getMenuName());
                // An empty icon leaves the ImageView as it is; otherwise Picasso loads the URL
                // into it.
                if(!TextUtils.isEmpty(mi.getIcon())){
                    Application.getPicasso().load(mi.getIcon()).into(vh.icon);
                }
            }

            // The listener is replaced on each bind so it captures this cell's mi: the "更多" cell
            // reports mParent through onMoreServiceClick, the others report their own item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDelegate.get() != null) {
                        if (mi == null) {
                            mDelegate.get().onMoreServiceClick(mParent);
                        } else {
                            mDelegate.get().onServiceClick(mi);
                        }
                    }
                }
            });

            return convertView;
        }

    }

    static class ViewHolder {
        ImageView icon;
        TextView name;
        View top;
        View right;
        View bottom;
    }

    /**
     * Ceiling division of size by columns, used as a row count: rowsOf(9, 4) is 3, rowsOf(8, 4) is
     * 2, and a size or column count below 1 gives 0.
     */
    public static int rowsOf(int size, int columns) {
        int rows = 0;
        if (size >= 1 && columns >= 1) {
            boolean isDivisible = (size % columns == 0);
            rows = isDivisible ? (size / columns) : (size / columns + 1);
        }
        return rows;
    }
}
