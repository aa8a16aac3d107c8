/*
 * Covers the video-report screen TaiHaiVideoActivity three ways: reached from the services list
 * with a stored account and a clip on external storage, opened with no phone number, and checked
 * for how its description texts are rendered. The screen takes its number from the
 * k_icity_phonenumber extra. open() sets that extra directly, while the first test expects the
 * services list to pass on the mobile held in the stored account. The upload result arrives
 * asynchronously, so that test starts the local backend and polls the toast instead of reading it
 * once.
 */
package cn.welravia.wisdom.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.personcenter.entity.Account;
import cn.welravia.wisdom.city.simico.PortalViews;
import cn.welravia.wisdom.city.simico.activity.service.ServiceActivity;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.StringUtil;

import com.quatevex.libvideorecord.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaiHaiVideoActivityTest {

	/**
	 * Opens the screen with the given number as the k_icity_phonenumber extra. Passing null leaves
	 * that extra null, which the login-prompt test relies on.
	 */
	private TaiHaiVideoActivity open(String mobile) {
		Intent intent = new Intent().putExtra("k_icity_phonenumber", mobile);
		return Robolectric.buildActivity(TaiHaiVideoActivity.class, intent).setup().get();
	}

	@Test
	@Config(qualifiers = "h1600dp")
	public void servicesListOpensScreenThatUploadsUnderLoggedInMobile() throws Exception {
		backend.Backend.start();
		// Writes a 1234-byte file into the libVideoRec folder of external storage. The expected
		// toast repeats this file's name and size, so both must match what is written here.
		File dir = new File(Environment.getExternalStorageDirectory(), "libVideoRec");
		dir.mkdirs();
		Files.write(new File(dir, "20240606120000.mp4").toPath(), new byte[1234]);
		// Stores an account whose mobile the upload toast must later show, proving the number
		// travelled from the account through the services list.
		AccountMgr.getInstance().refresh(Application.context(),
				JsonUtil.toObject("{\"data\":{\"mobile\":\"13900000606\"}}", Account.class));
		ServiceActivity services = Robolectric.buildActivity(ServiceActivity.class).setup().get();
		View root = services.getWindow().getDecorView();
		// The services entries load from the backend, so the label is awaited before it is
		// clicked.
		PortalViews.waitFor(() -> PortalViews.find(root, "视频报料") != null);
		PortalViews.click(root, "视频报料");
		Intent next = shadowOf(services).getNextStartedActivity();
		assertEquals(TaiHaiVideoActivity.class.getName(), next.getComponent().getClassName());
		TaiHaiVideoActivity screen = Robolectric.buildActivity(TaiHaiVideoActivity.class, next).setup().get();
		screen.findViewById(R.id.upload_taihai).performClick();
		String text = "";
		// Polls at most 200 times, 20 ms apart (about four seconds), idling the main looper each
		// round so posted toasts appear. String.valueOf turns a missing toast into the text
		// "null", so startsWith never throws.
		for (int i = 0; i < 200 && !text.startsWith("视频已上传"); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			text = String.valueOf(ShadowToast.getTextOfLatestToast());
		}
		assertEquals("视频已上传（13900000606）：\n20240606120000.mp4 (1234 字节)", text);
	}

	@Test
	public void uploadWithoutNumberPromptsLoginWhoseButtonOpensLoginScreen() {
		// With no number, uploading must not start; a dialog whose message contains the login
		// warning string appears instead.
		TaiHaiVideoActivity screen = open(null);
		screen.findViewById(R.id.upload_taihai).performClick();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(prompt).getMessage().toString().contains(screen.getString(R.string.taihai_video_login_warn)));
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the dismissal posted by the button run before the showing state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prompt.isShowing());
		assertEquals("cn.welravia.wisdom.city.personcenter.LoginActivity",
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void descriptionsAreShownFullWidth() {
		TaiHaiVideoActivity screen = open("13900000607");
		// Each preset string is paired by index with the view that shows it.
		int[] texts = {R.string.taihai_main_desc1, R.string.taihai_main_desc2, R.string.taihai_main_desc3};
		int[] views = {R.id.taihai_main_desc1, R.id.taihai_main_desc2, R.id.taihai_main_desc3};
		for (int i = 0; i < 3; i++) {
			String preset = screen.getString(texts[i]);
			String shown = ((TextView) screen.findViewById(views[i])).getText().toString();
			// The shown text must equal the preset passed through StringUtil.ToDBC and must also
			// differ from the raw preset. So all three strings must be changed by that conversion,
			// not merely copied.
			assertEquals(StringUtil.ToDBC(preset), shown);
			assertNotEquals(preset, shown);
		}
	}
}
