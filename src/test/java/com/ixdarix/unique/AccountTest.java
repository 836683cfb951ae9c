/*
 * Drives the account screens under Robolectric against the test server from Jobs.server, checking
 * toasts, the next started screen and the user held on UniqueApplication. Each test starts signed
 * out, with grade 1 saved and the first-run flag cleared, and helpers type into fields and press
 * buttons as a user would. Results that need the server are awaited with waitForToast or
 * waitUntil, while refusals made on the device before any request are read straight from the
 * latest toast.
 */
package com.ixdarix.unique;

import static com.ixdarix.unique.Jobs.click;
import static com.ixdarix.unique.Jobs.waitForToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.ixdarix.unique.act.ChangeActivity;
import com.ixdarix.unique.act.ChangeGradeActivity;
import com.ixdarix.unique.act.ForgetActivity;
import com.ixdarix.unique.act.InformationActivity;
import com.ixdarix.unique.act.LoginActivity;
import com.ixdarix.unique.act.MainActivity;
import com.ixdarix.unique.act.NameActivity;
import com.ixdarix.unique.act.PhotoActivity;
import com.ixdarix.unique.act.RegisterActivity;
import com.ixdarix.unique.business.LoginUser;
import com.ixdarix.unique.entry.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Accounts: phone and third-party login, register, reset, the personal tab and the profile changes. */
@RunWith(AppRunner.class)
public class AccountTest {

	@Before
	public void setUp() throws Exception {
		// Called before each test so the screens' requests have a server; later calls return the
		// same handle, used to read codes, photos and payments it recorded.
		Jobs.server();
		// the grade chosen on the first run, which a login gives to an account that has none
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putString("gradeid", "1").putBoolean("firstEnter", false).commit();
		// Every test starts signed out; one that needs a user signs one in itself.
		UniqueApplication.mApplication.user = null;
	}

	@After
	public void tearDown() {
		// The property names the account that third-party sign-in and sharing hand back; when it
		// is unset those fail, as the first click in
		// thirdPartyAccountsRegisterOnFirstLoginThenSignIn shows, so it is cleared for the next
		// test.
		System.clearProperty("sharesdk.user");
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * A fresh login screen is built for each attempt so no earlier text carries over, and it is
	 * returned so callers can check that it finished.
	 */
	private static LoginActivity login(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_user, phone);
		type(login, R.id.et_psd, password);
		click(login, R.id.bt_yes);
		return login;
	}

	@Test
	public void loginChecksThePhoneAndPasswordFirst() {
		// Each case is refused by a different check on the device before any request, so its toast
		// is already there: an empty phone, an 11-digit number the screen still rejects, an empty
		// password and an all-digit password.
		login("", "abc123");
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		login("12345678901", "abc123");
		assertEquals("请输入正确的11位手机号码", ShadowToast.getTextOfLatestToast());
		login("13912345678", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		login("13912345678", "123456");
		assertEquals("请输入字母数字混排的大于5位小于16位的密码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void phoneLoginSignsInOrRefusesAWrongPassword() throws Exception {
		// signIn makes an account whose password is abc123; the user is then cleared so the screen
		// must sign in again.
		UserInfo account = Jobs.signIn();
		UniqueApplication.mApplication.user = null;
		login(account.getPhone(), "wrong1");
		waitForToast("账号或密码错误");
		// A refused login leaves no user behind.
		assertNull(UniqueApplication.mApplication.user);

		LoginActivity login = login(account.getPhone(), "abc123");
		waitForToast("登录成功");
		assertEquals(account.getUserid(), UniqueApplication.mApplication.user.getUserid());
		// The typed password is kept on the signed-in user object.
		assertEquals("abc123", UniqueApplication.mApplication.user.getPassword());
		assertTrue(login.isFinishing());
	}

	@Test
	public void thirdPartyAccountsRegisterOnFirstLoginThenSignIn() throws Exception {
		click(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.iv_qq);
		// With no account property set, the sign-in fails and the auth_error string is shown.
		waitForToast(RuntimeEnvironment.getApplication().getString(R.string.auth_error));

		String[] platforms = { "QQ", "微信", "新浪微博" };
		int[] buttons = { R.id.iv_qq, R.id.iv_wechat, R.id.iv_sina };
		for (int i = 0; i < buttons.length; i++) {
			// A new name each round gives an account the server has not seen, so the click must
			// register it before signing in, and the name becomes the username.
			String name = "fan" + Jobs.newPhone();
			System.setProperty("sharesdk.user", name);
			UniqueApplication.mApplication.user = null;
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			click(login, buttons[i]);
			waitForToast("通过" + platforms[i] + "登录成功");
			assertTrue(login.isFinishing());
			assertEquals(name, UniqueApplication.mApplication.user.getUsername());
		}
	}

	/** Fetches a code on the register or reset screen and returns the one the server sent to the phone. */
	private static String fetchCode(final Activity screen, final String phone) throws Exception {
		type(screen, R.id.et_user, phone);
		click(screen, R.id.fetch_phone_code);
		// The phone field is disabled while the countdown runs, which shows that the request went
		// out, and the button then shows the seconds left, ending in s.
		Jobs.waitUntil(() -> !screen.findViewById(R.id.et_user).isEnabled());
		assertTrue(Jobs.text(screen, R.id.fetch_phone_code).endsWith("s"));
		// The code comes from the server's own record, because the screen never learns it.
		return Jobs.server().codeSentTo(phone);
	}

	@Test
	public void registerNeedsTheCodeSentToThePhone() throws Exception {
		String phone = Jobs.newPhone();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// With no phone typed, the request is refused on the device and the button keeps its first
		// label.
		click(register, R.id.fetch_phone_code);
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		assertEquals("获取验证码", Jobs.text(register, R.id.fetch_phone_code));
		String code = fetchCode(register, phone);
		type(register, R.id.et_psd, "abc123");
		click(register, R.id.btn_yes);
		// An empty code is refused on the device, without a request.
		assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
		// the server checks the code: the app is never told it
		type(register, R.id.et_code, "x" + code);
		click(register, R.id.btn_yes);
		waitForToast("注册失败，验证码错误");

		type(register, R.id.et_code, code);
		click(register, R.id.btn_yes);
		waitForToast("注册成功");
		assertEquals(LoginActivity.class.getName(), Jobs.nextScreen(register));
		// A direct login through LoginUser proves that the account exists on the server with the
		// chosen password.
		assertEquals(phone, new LoginUser(register).login(phone, "abc123").getPhone());

		// Registering the same phone again is refused when the code is fetched, so no second code
		// is sent.
		RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(again, R.id.et_user, phone);
		click(again, R.id.fetch_phone_code);
		waitForToast(again.getString(R.string.error_phone_is_exist));
	}

	@Test
	public void resetSavesTheNewPasswordOrRefusesAnUnknownPhone() throws Exception {
		// A reset needs the phone of an existing account; the new password is then checked by a
		// direct login.
		String phone = Jobs.signIn().getPhone();
		ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
		type(forget, R.id.et_code, fetchCode(forget, phone));
		type(forget, R.id.et_psd, "new456");
		click(forget, R.id.btn_yes);
		waitForToast("密码重置成功");
		assertEquals(LoginActivity.class.getName(), Jobs.nextScreen(forget));
		assertEquals(phone, new LoginUser(forget).login(phone, "new456").getPhone());

		ForgetActivity unknown = Robolectric.buildActivity(ForgetActivity.class).setup().get();
		type(unknown, R.id.et_user, Jobs.newPhone());
		click(unknown, R.id.fetch_phone_code);
		waitForToast("手机号不存在");
		// For an unknown phone the field stays enabled, so no countdown began.
		assertTrue(unknown.findViewById(R.id.et_user).isEnabled());
	}

	@Test
	public void personalTabShowsLoginOrTheUser() throws Exception {
		// The personal tab's views exist only once the tab is shown, so the test waits for
		// rl_login before reading them.
		MainActivity main = Jobs.openMain("1");
		click(main, R.id.mllpersonal);
		Jobs.waitUntil(() -> main.findViewById(R.id.rl_login) != null);
		assertEquals(View.GONE, main.findViewById(R.id.login_rl_information).getVisibility());
		click(main, R.id.rl_login);
		assertEquals(LoginActivity.class.getName(), Jobs.nextScreen(main));
		click(main, R.id.rl_mycollect);
		// Without a user, the collection row only asks for a login.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		UserInfo user = Jobs.signIn();
		// The phase name is set on the returned user before the main screen opens, and tv_class is
		// expected to show it.
		user.setPhrasename("初中");
		MainActivity signedIn = Jobs.openMain("1");
		click(signedIn, R.id.mllpersonal);
		Jobs.waitUntil(() -> signedIn.findViewById(R.id.tv_phonenumber) != null);
		assertEquals(View.GONE, signedIn.findViewById(R.id.rl_login).getVisibility());
		assertEquals(user.getPhone(), Jobs.text(signedIn, R.id.tv_phonenumber));
		assertEquals("初中", Jobs.text(signedIn, R.id.tv_class));
		click(signedIn, R.id.login_rl_information);
		assertEquals(InformationActivity.class.getName(), Jobs.nextScreen(signedIn));
		click(signedIn, R.id.rl_mycollect);
		// Once signed in, the collection row points to the courses tab instead of opening a
		// screen.
		assertEquals("请到我的课程界面查看我的收藏", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void profileShowsAndChangesSexNameAndGrade() throws Exception {
		UserInfo user = Jobs.signIn();
		InformationActivity info = Robolectric.buildActivity(InformationActivity.class).setup().get();
		assertEquals(user.getUsername(), Jobs.text(info, R.id.tv_name));
		// sex_girl holds the text for the current sex, whichever it is, so the same view is read
		// before and after the change.
		assertEquals("女", Jobs.text(info, R.id.sex_girl));
		assertEquals(View.VISIBLE, info.findViewById(R.id.rl_change).getVisibility());
		click(info, R.id.rl_sex);
		// The sex choices sit in an alert dialog, and an option view is clicked directly.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sex_man).performClick();
		waitForToast("修改成功");
		assertEquals("男", Jobs.text(info, R.id.sex_girl));

		NameActivity name = Robolectric.buildActivity(NameActivity.class).setup().get();
		// An empty name is refused and nothing changes.
		click(name, R.id.bt_save);
		waitForToast("保存失败");
		type(name, R.id.et_name, "小红");
		click(name, R.id.bt_save);
		waitForToast("保存成功");
		// The saved name is written into the same user object that signIn returned.
		assertEquals("小红", user.getUsername());

		ChangeGradeActivity grade = Robolectric.buildActivity(ChangeGradeActivity.class).setup().get();
		click(grade, R.id.btn_yes);
		assertEquals("请选择年级", ShadowToast.getTextOfLatestToast());
		// btn_yy picks grade 3; the choice is stored on the user and in the config preferences,
		// and a fresh profile screen shows its name.
		click(grade, R.id.btn_yy);
		click(grade, R.id.btn_yes);
		waitForToast("修改成功");
		assertEquals("3", user.getPhraseid());
		assertEquals("3", grade.getSharedPreferences("config", Context.MODE_PRIVATE).getString("gradeid", null));
		assertEquals("英语考级", Jobs.text(Robolectric.buildActivity(InformationActivity.class).setup().get(),
				R.id.tv_gerid));
	}

	@Test
	public void aRefusedSexChangeSaysSo() throws Exception {
		// A blank user that the server does not know makes the change request fail, and such a
		// user hides the rl_change row.
		UserInfo unknown = new UserInfo();
		UniqueApplication.mApplication.user = unknown;
		InformationActivity info = Robolectric.buildActivity(InformationActivity.class).setup().get();
		assertEquals(View.GONE, info.findViewById(R.id.rl_change).getVisibility());
		click(info, R.id.rl_sex);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.sex_woman).performClick();
		waitForToast("修改失败");
	}

	@Test
	public void passwordChangeNeedsTheOldPasswordAndTwoEqualNewOnes() throws Exception {
		UserInfo user = Jobs.signIn();
		ChangeActivity change = Robolectric.buildActivity(ChangeActivity.class).setup().get();
		// All the fields are empty here.
		click(change, R.id.bt_save);
		assertEquals("密码不能为空,请输入密码", ShadowToast.getTextOfLatestToast());
		type(change, R.id.et_now, "abc123");
		type(change, R.id.et_new, "xyz789");
		type(change, R.id.et_yes, "xyz780");
		click(change, R.id.bt_save);
		assertEquals("两次密码不一致,请检测", ShadowToast.getTextOfLatestToast());

		// Now the two new passwords match, so only the wrong current password is left to fail, and
		// that answer is awaited.
		type(change, R.id.et_now, "wrong1");
		type(change, R.id.et_yes, "xyz789");
		click(change, R.id.bt_save);
		waitForToast("密码修改失败");

		type(change, R.id.et_now, "abc123");
		click(change, R.id.bt_save);
		waitForToast("密码修改成功,下次请使用新密码登录");
		// The new password signs in the same account.
		assertEquals(user.getUserid(), new LoginUser(change).login(user.getPhone(), "xyz789").getUserid());
	}

	@Test
	public void aPickedPhotoIsUploaded() throws Exception {
		UserInfo user = Jobs.signIn();
		PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class).setup().get();
		click(photo, R.id.btn_photos);
		// Choosing from the gallery starts a pick intent for a result, which the test answers with
		// a small file.
		Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picture = File.createTempFile("head", ".png");
		// These bytes are later compared with what the server stored for the user.
		Files.write(picture.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 });
		shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// The uploading toast appears at once, before the request ends, and success finishes the
		// screen.
		assertEquals("上传中...", ShadowToast.getTextOfLatestToast());
		waitForToast("成功");
		assertTrue(photo.isFinishing());
		assertArrayEquals(Files.readAllBytes(picture.toPath()), Jobs.server().photoOf(user.getUserid()));
	}
}
