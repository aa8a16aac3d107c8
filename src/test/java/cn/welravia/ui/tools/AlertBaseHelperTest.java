package cn.welravia.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AlertBaseHelperTest {

	@Test
	public void forcedConfirmKeepsDefaultTextsIgnoresBackAndIsReplacedByTheNextAlert() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		int[] cancelled = {0};
		AlertBaseHelper.showConfirm(activity, "更新", "必须更新", "", "", null, v -> cancelled[0]++);
		AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定", forced.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("取消", forced.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		forced.onBackPressed();
		assertTrue(forced.isShowing());
		forced.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(1, cancelled[0]);

		AlertBaseHelper.showMessage(activity, "提示", null);
		assertFalse(forced.isShowing());
		AlertBaseHelper.dismissAlert(activity);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
