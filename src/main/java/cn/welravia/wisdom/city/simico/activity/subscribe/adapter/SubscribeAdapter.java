/*
 * Adapter for the subscription list that reports ten rows and inflates the subscription cell
 * layout for each, binding no data to it.
 */
package cn.welravia.wisdom.city.simico.activity.subscribe.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.simico.kit.adapter.ListBaseAdapter;

public class SubscribeAdapter extends ListBaseAdapter {

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.simico_list_cell_subscribe, null);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // A fixed count independent of any stored data, so the list always shows exactly ten
        // cells.
        return 10;
    }

}
