/*
 * Exercises two in-memory caches. WcConfigMgr keeps config entries per key, grouped by app type.
 * WcDataMgr keeps a user's apps sorted by type and notifies registered DataSetObservers. The type
 * codes are "0" water, "1" electric and "2" coal, as the CONFIG_ constants and the asserts pair
 * them.
 */
package cn.welravia.external.watercoal.datamgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.DataSetObserver;

import cn.welravia.external.watercoal.entity.AppEntity;
import cn.welravia.external.watercoal.entity.WcInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WcDataMgrTest {

	@Test
	public void configCacheGroupsByTypeAndFindsById() {
		WcConfigMgr mgr = WcConfigMgr.newInstance(RuntimeEnvironment.getApplication());
		// Both "dup" entries are kept, one in water and one in coal, so the water group holds w1
		// and dup, a size of 2.
		mgr.refresh("cfg-a", Arrays.asList(new WcInfo("w1", "0"), new WcInfo("e1", "1"),
				new WcInfo("dup", "0"), new WcInfo("dup", "2")));
		assertEquals(2, mgr.getWcConfig("cfg-a", WcConfigMgr.CONFIG_WATER).size());
		assertEquals("e1", mgr.getWcConfig("cfg-a", WcConfigMgr.CONFIG_ELECTRIC).get(0).getApp_id());
		// An unknown type code gives null, not an empty list.
		assertNull(mgr.getWcConfig("cfg-a", "9"));
		// coal is searched first
		assertEquals("2", mgr.getWcInfoById("cfg-a", "dup").getApp_type());
		assertEquals("1", mgr.getWcInfoById("cfg-a", "e1").getApp_type());
		// Keys are separate: cfg-b was never refreshed, so nothing is found under it.
		assertNull(mgr.getWcInfoById("cfg-b", "e1"));
		// a later list without water keeps the water group
		mgr.refresh("cfg-a", Arrays.asList(new WcInfo("c2", "2")));
		// A refresh replaces only the groups present in the new list. Water still holds w1, and
		// coal now holds c2 alone.
		assertEquals("w1", mgr.getWcConfig("cfg-a", WcConfigMgr.CONFIG_WATER).get(0).getApp_id());
		assertEquals(1, mgr.getWcConfig("cfg-a", WcConfigMgr.CONFIG_COAL).size());
	}

	@Test
	public void accountCacheKeepsSortsRemovesAndNotifies() {
		WcDataMgr mgr = WcDataMgr.newInstance(RuntimeEnvironment.getApplication());
		// An array, so the anonymous observer can increment it.
		final int[] changes = { 0 };
		DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		};
		mgr.registerObserver(observer);
		// The list is passed unsorted; getApps returns it ordered by type as "0", "0", "1", "2".
		mgr.refresh("user-a", "0", new ArrayList<>(Arrays.asList(new AppEntity("2", "C1"),
				new AppEntity("1", "E1"), new AppEntity("0", "W1"), new AppEntity("0", "W2"))));
		List<String> types = new ArrayList<>();
		for (AppEntity app : mgr.getApps("user-a")) {
			types.add(app.getApp_type());
		}
		assertEquals(Arrays.asList("0", "0", "1", "2"), types);
		assertTrue(mgr.isExist("user-a", "2"));
		assertFalse(mgr.isExist("user-b", "2"));

		// A fresh AppEntity with equal fields removes one water entry, so the match does not need
		// the same object.
		mgr.removeOne("user-a", new AppEntity("0", "W1"));
		assertEquals(1, mgr.getWaterCoalByAppType("user-a", "0").size());
		// clear drops a single type, and the other types stay.
		mgr.clear("user-a", "2");
		assertFalse(mgr.isExist("user-a", "2"));
		assertTrue(mgr.isExist("user-a", "1"));
		mgr.clearAll("user-a");
		assertTrue(mgr.getApps("user-a").isEmpty());

		// The count is 1 right after dataChange, so by this point only that call has reached the
		// observer.
		mgr.dataChange();
		assertEquals(1, changes[0]);
		mgr.unregisterObserver(observer);
	}
}
