/*
 * TextView that shows a tag list joined by a separator; for example, [a, b] with " / " gives "a /
 * b", and a null list gives empty text.
 */
package cn.welravia.wisdom.city.simico.activity.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * 资讯的标签，用分隔符连成一行
 */
public class TagView extends TextView {

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTags(List<String> tags, String separator) {
		setText(tags == null ? "" : TextUtils.join(separator, tags));
	}
}
