/*
 * GridView meant to sit inside a list row: it measures itself at full content height so that all
 * cells show and the outer list does the scrolling.
 */
package cn.welravia.wisdom.city.simico.ui.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在列表行中的网格：按全部内容的高度测量，自身不滚动
 */
public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 列表重置时会移走行（如首页资讯第一页到达时），移走期间网格不接收数据变化；重新加入时 GridView
	 * 只标记数据已变，不会重新布局，所以在这里请求布局
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a very large size lets GridView measure every row; shifting right by two
		// keeps the size within the bits MeasureSpec leaves beside its mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
