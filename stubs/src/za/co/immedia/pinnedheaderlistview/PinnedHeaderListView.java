/*
 * Stand-in for the list view of an outside pinned-header library that no registry here serves.
 * Written from its callers (the home screen uses it only as the list inside the pull-to-refresh
 * view): a plain ListView, whose section headers scroll with the rows instead of staying pinned.
 */
package za.co.immedia.pinnedheaderlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
