/*
 * Shows the 订阅频道 screen: init runs the base setup, installs a custom TitleBar as the action bar
 * view, and attaches a SubscribeAdapter to the list view. Tapping back in the title bar finishes
 * the activity.
 */
package cn.welravia.wisdom.city.simico.activity.subscribe;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.simico.activity.service.view.TitleBar;
import cn.welravia.wisdom.city.simico.activity.subscribe.adapter.SubscribeAdapter;
import cn.welravia.wisdom.city.simico.kit.activity.PSActivity;

import com.actionbarsherlock.app.ActionBar;

/**
 * 订阅频道
 */
public class SubscribeActivity extends PSActivity {
    private ListView mListView;
    private SubscribeAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.simico_activity_subscribe;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initActionBar();

        mListView = (ListView) findViewById(R.id.lv_subscribe);
        mAdapter = new SubscribeAdapter();
        mAdapter.setState(4);
        mListView.setAdapter(mAdapter);
    }

    private void initActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        // Passing only DISPLAY_SHOW_CUSTOM clears the other display flags, so the standard title
        // and home views give way to the custom TitleBar set below.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("订阅频道");
        titleBar.setDelegate(new TitleBar.MenuDelegate() {
            @Override
            public void onBackClick(View v) {
                finish();
            }
        });
        actionBar.setCustomView(titleBar);

    }
}
