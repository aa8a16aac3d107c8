/*
 * Checks SearchActivity against the local backend. The empty-results view starts hidden, an empty
 * query is refused with a toast, and part of a name matches several services. A query matching
 * nothing shows the empty text and leaves no grid items. Searches are started both from the button
 * and from the keyboard's search action.
 */
package cn.welravia.wisdom.city.simico.activity.search;

import static cn.welravia.wisdom.city.simico.PortalViews.find;
import static cn.welravia.wisdom.city.simico.PortalViews.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import cn.welravia.wisdom.city.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	@Test
	public void findsServicesByPartOfTheirNamePromptsWhenEmptyAndShowsNoMatch() throws Exception {
		backend.Backend.start();
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
		final View root = a.getWindow().getDecorView();
		final GridView grid = (GridView) a.findViewById(R.id.lv_service);
		EditText text = (EditText) root.findViewById(R.id.et_search);
		assertEquals(View.GONE, root.findViewById(R.id.empty_view).getVisibility());

		// Searching with an empty field must only show the prompt toast.
		root.findViewById(R.id.btn_search).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

		text.setText("查询");
		root.findViewById(R.id.btn_search).performClick();
		// Results arrive asynchronously; exactly four services contain the typed text, and a
		// service without it must be absent.
		waitFor(() -> grid.getAdapter().getCount() == 4);
		waitFor(() -> find(grid, "公交查询") != null);
		assertNotNull(find(grid, "水费查询"));
		assertNull(find(grid, "订阅频道"));

		text.setText("没有这个服务");
		// The keyboard search action on the field runs the same search as the button.
		text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> find(root, "暂无数据") != null);
		assertEquals(0, grid.getAdapter().getCount());
	}
}
