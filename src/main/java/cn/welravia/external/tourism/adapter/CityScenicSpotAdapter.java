/*
 * Shows activities as groups and their cameras as children in an ExpandableListView, each row a
 * single line of platform text.
 */
package cn.welravia.external.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ffcs.surfingscene.entity.ActionEntity;
import com.ffcs.surfingscene.entity.GlobalEyeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐景点列表：活动为分组，活动的摄像头为子项
 */
public class CityScenicSpotAdapter extends BaseExpandableListAdapter {
	private final LayoutInflater mInflater;
	private List<ActionEntity> mList = new ArrayList<ActionEntity>();

	public CityScenicSpotAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setList(List<ActionEntity> list) {
		// The list is replaced, not copied; the caller must call notifyDataSetChanged for the view
		// to redraw.
		mList = list;
	}

	@Override
	public int getGroupCount() {
		return mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<GlobalEyeEntity> eyes = getGroup(groupPosition).getGeyes();
		// An activity with no camera list counts as having no children, so getChild is never asked
		// for one of its children.
		return eyes == null ? 0 : eyes.size();
	}

	@Override
	public ActionEntity getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public GlobalEyeEntity getChild(int groupPosition, int childPosition) {
		return getGroup(groupPosition).getGeyes().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are only positions and hasStableIds is false, so rows are not tracked across list
		// changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return text(android.R.layout.simple_expandable_list_item_1, getGroup(groupPosition).getActionName(), convertView, parent);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return text(android.R.layout.simple_list_item_1, getChild(groupPosition, childPosition).getPuName(), convertView, parent);
	}

	private View text(int layout, String text, View convertView, ViewGroup parent) {
		// Reuses a given row; both platform layouts contain android.R.id.text1, which is all this
		// method sets.
		if (convertView == null) {
			convertView = mInflater.inflate(layout, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Lets taps on children reach the list's child click listener.
		return true;
	}
}
