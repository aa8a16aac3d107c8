/*
 * Checks Application's open history: updateHistory moves an item to the front, keeps each menuId
 * only once and holds at most eight.
 */
package cn.welravia.wisdom.city.simico.base;

import static org.junit.Assert.assertEquals;

import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.tools.JsonUtil;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

	private static MenuItem item(int id) {
		return JsonUtil.toObject("{\"menuId\":\"h" + id + "\",\"menuName\":\"服务" + id + "\"}", MenuItem.class);
	}

	@Test
	public void historyPutsTheLastOpenedFirstOnceAndKeepsEight() {
		Application app = Application.instance();
		for (int i = 1; i <= 10; i++) {
			app.updateHistory(item(i));
		}
		// After ten opens the list runs h10 down to h3. Reopening h5 moves it to the front instead
		// of adding a copy, which gives the order expected below.
		app.updateHistory(item(5));
		ArrayList<MenuItem> histories = app.queryHistories();
		assertEquals(8, histories.size());
		String[] expected = { "h5", "h10", "h9", "h8", "h7", "h6", "h4", "h3" };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], histories.get(i).getMenuId());
		}
	}
}
