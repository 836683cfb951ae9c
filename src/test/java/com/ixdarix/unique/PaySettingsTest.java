/*
 * Covers buying a course, the settings screen and the feedback form against the backend that
 * Jobs.server() starts. Tests sign in through Jobs.signIn, which registers a new phone account and
 * makes it the application's user. The app's writes are then checked in the backend's recorded
 * orders and feedback. Started screens are read from the intents Robolectric records, because
 * Robolectric does not launch them. Any screen a test needs to drive, it builds itself.
 */
package com.ixdarix.unique;

import static com.ixdarix.unique.Jobs.click;
import static com.ixdarix.unique.Jobs.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.ixdarix.unique.act.AboutUsActivity;
import com.ixdarix.unique.act.LoginActivity;
import com.ixdarix.unique.act.PayActivity;
import com.ixdarix.unique.act.ProblemsActivity;
import com.ixdarix.unique.act.ReplyActivity;
import com.ixdarix.unique.act.SettingActivity;
import com.ixdarix.unique.entry.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.UniqueServer;

/** Buying a course, the settings screen and feedback. */
@RunWith(AppRunner.class)
public class PaySettingsTest {

	@Before
	public void setUp() throws Exception {
		Jobs.server();
		// The user lives in a static application field, so it is cleared here to start each test
		// signed out.
		UniqueApplication.mApplication.user = null;
	}

	@Test
	public void weChatPayPlacesTheOrderAndHandsItToWeChat() throws Exception {
		UserInfo user = Jobs.signIn();
		PayActivity pay = Robolectric.buildActivity(PayActivity.class,
				new Intent().putExtra("courseid", 6).putExtra("price", "149")).setup().get();
		// Placing the order sends a request and answers on the main looper, so the test waits for
		// the last toast of the flow.
		click(pay, R.id.weixin_pay);
		waitForToast("正常调起支付");
		assertTrue(ShadowToast.showedToast("下单成功,请支付"));
		// The progress dialog shown while the order is placed must be closed again.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// PayActivity keeps the new order number in the "naicha" preferences; the test uses it to
		// find the order the backend recorded.
		String ordno = pay.getSharedPreferences("naicha", Context.MODE_MULTI_PROCESS).getString("ordno", null);
		UniqueServer.Order order = Jobs.server().orders.get(ordno);
		assertEquals(user.getUserid(), order.userid);
		assertEquals(6, order.courseid);
		assertEquals("149", order.price);
		// the billing stand-in never reports a payment
		assertFalse(order.paid);

		// The second button's reply arrives from another thread, so the test sleeps briefly and
		// then idles the looper before checking that no server error was shown.
		click(pay, R.id.pay_pay);
		Thread.sleep(500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(ShadowToast.showedToast("服务器异常"));
	}

	/**
	 * Short name for the class of the activity the screen started last, or null if it started
	 * none.
	 */
	private static String opened(Activity screen) {
		return Jobs.nextScreen(screen);
	}

	@Test
	public void settingsRowsOpenTheirScreensAndDialogs() throws Exception {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Signed out, the feedback row only shows the login toast. After signIn the same click
		// opens ReplyActivity.
		click(settings, R.id.rl_reply);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		Jobs.signIn();
		click(settings, R.id.rl_reply);
		assertEquals(ReplyActivity.class.getName(), opened(settings));

		click(settings, R.id.rl_problems);
		assertEquals(ProblemsActivity.class.getName(), opened(settings));
		// Robolectric only records the intent, so the problems screen is built here to check that
		// its back button finishes it.
		Activity problems = Robolectric.buildActivity(ProblemsActivity.class).setup().get();
		click(problems, R.id.iv_back);
		assertTrue(problems.isFinishing());
		click(settings, R.id.rl_aboutus);
		assertEquals(AboutUsActivity.class.getName(), opened(settings));
		Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		click(about, R.id.iv_back);
		assertTrue(about.isFinishing());

		click(settings, R.id.rl_agree_internet);
		// The positive button turns networking on and the negative button turns it off; each
		// answers with its own toast once the looper has run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("已经开启网络", ShadowToast.getTextOfLatestToast());
		click(settings, R.id.rl_agree_internet);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("已经关闭网络", ShadowToast.getTextOfLatestToast());

		click(settings, R.id.rl_check_update);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(update.isShowing());
		// The update check opens an alert dialog asking whether to update.
		assertEquals("检测到新版本,是否更新?", shadowOf(update).getMessage().toString());

		click(settings, R.id.iv_back);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void logoutClearsTheUser() throws Exception {
		Jobs.signIn();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Logging out clears the application's user, starts LoginActivity and finishes the
		// settings screen.
		click(settings, R.id.bt_exit);
		assertNull(UniqueApplication.mApplication.user);
		assertEquals(LoginActivity.class.getName(), opened(settings));
		assertTrue(settings.isFinishing());
	}

	@Test
	public void feedbackIsSentOrRefusedWhenEmpty() throws Exception {
		UserInfo user = Jobs.signIn();
		ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class).setup().get();
		// With empty fields, sending shows "提交失败" and the screen stays open.
		click(reply, R.id.bt_reply);
		waitForToast("提交失败");
		assertFalse(reply.isFinishing());

		((EditText) reply.findViewById(R.id.et_reply)).setText("希望多些物理课");
		((EditText) reply.findViewById(R.id.et_qq)).setText("12345");
		click(reply, R.id.bt_reply);
		waitForToast("提交成功");
		assertTrue(reply.isFinishing());
		// The backend appends each feedback to a list, so the last entry is the one just sent; its
		// keys "idear" and "QQ" are read as the app sends them.
		Map<String, String> sent = Jobs.server().feedback.get(Jobs.server().feedback.size() - 1);
		assertEquals(user.getUserid(), sent.get("userid"));
		assertEquals("希望多些物理课", sent.get("idear"));
		assertEquals("12345", sent.get("QQ"));
	}
}
