/*
 * Renders second-level service menus as rows, each showing the menu name above a grid of its
 * third-level menus fetched from MenuMgr. On every bind, getRealView looks up the third-level list
 * for the row's menu and hands it to a new ServiceAdatper. That adapter binds cells through a
 * ViewHolder, sets divider lines with rowsOf and sends taps to the weakly held
 * ServiceActionDelegate. Relative icon paths are turned into absolute URLs and written back onto
 * the MenuItem before loading.
 */
package cn.welravia.wisdom.city.simico.activity.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.simico.kit.adapter.ListBaseAdapter;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.tools.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 二级服务分类
 *
 */
public class SecondServiceAdapter extends ListBaseAdapter {


    public interface ServiceActionDelegate {
        void onServiceClick(MenuItem ctg);
    }

    /**
     * Held weakly so the adapter does not keep the delegate alive; once it is collected, taps are
     * ignored.
     */
    private WeakReference<ServiceActionDelegate> mDelegate;

    public SecondServiceAdapter(ServiceActionDelegate delegate) {
        mDelegate = new WeakReference<>(delegate);
    }

    /**
     * 获取三级菜单
     * @param context
     * @param menu
     * @return
     */
    private List<MenuItem> getThirdMenus(Context context, MenuItem menu){
        return MenuMgr.getInstance().getThirdMenu(context, menu.getMenuId());
    }


    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.simico_list_cell_category_service, null);
        }

        final MenuItem menu = (MenuItem) _data.get(position);

        TextView name = (TextView) convertView.findViewById(R.id.tv_ctg_name);
        TextView enname = (TextView) convertView.findViewById(R.id.tv_ctg_enname);

        // 隐藏英文名称
        enname.setVisibility(View.GONE);

        name.setText(menu.getMenuName());


        GridView gvService = (GridView) convertView.findViewById(R.id.gv_service);

        // Queried on each bind, so the grid follows whatever MenuMgr returns for this menu id at
        // that moment.
        List<MenuItem> list = getThirdMenus(parent.getContext(), menu);
        ServiceAdatper adapter = new ServiceAdatper(list);
        gvService.setAdapter(adapter);


        return convertView;
    }

    /**
     * 装载三级菜单的Adapter
     */
    class ServiceAdatper extends BaseAdapter {
        private List<MenuItem> data = new ArrayList<MenuItem>();

        public ServiceAdatper(List<MenuItem> list) {
            this.data = list;
        }

        /**
         * One cell per third-level menu; unlike the category grid, there is no extra "更多" cell
         * here.
         */
        @Override
        public int getCount() {
            return data.size();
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
            // Same four-per-row divider rules: with 6 cells lines is 2, and position 5 sits in row
            // 2, so its top divider is hidden while its right and bottom dividers show.
            final int count = getCount();
            final int lines = SecondServiceAdapter.rowsOf(count, 4);
            final int currentLine = SecondServiceAdapter.rowsOf(position + 1, 4);

            vh.top.setVisibility(currentLine != 1 && currentLine == lines ? View.GONE
                    : View.VISIBLE);
            vh.right.setVisibility((position + 1) % 4 == 0 ? View.GONE : View.VISIBLE);
            vh.bottom.setVisibility(currentLine + 1 < lines ? View.GONE : View.VISIBLE);


            final MenuItem menu = data.get(position);
            vh.name.setText(menu.getMenuName());

            final String iconUrl = menu.getIcon();
            if(!StringUtil.isEmpty(iconUrl)){
                // A path without "://" counts as relative: it gets Config.GET_IMAGE_ROOT_URL()
                // prepended and is stored back on the item, so later binds find the scheme and
                // load it unchanged.
                String downUrl = iconUrl;
                if (downUrl.indexOf("://") < 0) {// 相对路径
                    downUrl = Config.GET_IMAGE_ROOT_URL() + iconUrl;
                    menu.setIcon(downUrl);// 替换为http:// 绝对路径
                }
                Application.getPicasso().load(downUrl).into(vh.icon);
            }

            // The listener is replaced on each bind so a tap reports this cell's third-level
            // MenuItem, or does nothing once the delegate is gone.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDelegate.get() != null) {
                        mDelegate.get().onServiceClick(menu);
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
     * Ceiling division of size by columns: rowsOf(6, 4) is 2, rowsOf(4, 4) is 1, and a size or
     * column count below 1 gives 0.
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
