/*
 * Exercises the account screen for a user logged in before each test. The activity controller is
 * kept in a field so tests can pause and resume the screen to refresh it. Each edit ends on a
 * result screen whose return finishes the editor, and backOnAccount then logs in again to read
 * what the server stored. The account-info editor sits behind a password dialog: a wrong password
 * finishes it, and the password test later proves the new password opens it.
 */
package com.sollanex.lian.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.UserInfo;
import com.sollanex.lian.client.manager.UserManager;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs on the account screen of a logged-in user: profile, avatar, password, e-mail, log out. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobTest extends Jobs {
	/**
	 * Kept so tests can pause and resume the screen; the assertions on info after an edit rely on
	 * that refresh.
	 */
	ActivityController<UserInfoActivity> account;
	UserInfoActivity info;

	@Before
	public void logIn() throws Exception {
		// The login comes before building the screen, so it is set up for a logged-in user.
		new UserManager().login(UID, PWD);
		account = Robolectric.buildActivity(UserInfoActivity.class).setup().visible();
		info = account.get();
	}

	/** Back from the result screen to the account screen; returns the profile as the server now has it. */
	UserInfo backOnAccount(Activity edit, Intent toResult) throws Exception {
		// Returns OK from the result screen to the editor, which must finish in response.
		shadowOf(edit).receiveResult(toResult, Activity.RESULT_OK, null);
		assertTrue(edit.isFinishing());
		// The pause and resume is what refreshes the account screen's fields before the caller
		// checks them.
		account.pause().resume();
		new UserManager().login(UID, PWD);
		return new UserManager().getUserInfo();
	}

	/** The password dialog in front of the account-info editor. */
	static AccountInfoEditActivity accountInfoEdit(Intent intent, String pwd) throws Exception {
		// The latest alert's custom view is the password field; the positive answer then submits
		// what was typed.
		AccountInfoEditActivity edit = open(AccountInfoEditActivity.class, intent);
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(pwd);
		answer(DialogInterface.BUTTON_POSITIVE);
		return edit;
	}

	@Test
	public void editProfile() throws Exception {
		assertEquals("宁宁", text(info, R.id.nickname));
		click(info, R.id.user_info_edit);
		UserInfoEditActivity edit = next(UserInfoEditActivity.class);
		type(edit, R.id.nickname, "小宁");
		((Spinner) edit.findViewById(R.id.sex)).setSelection(0);
		// Spinner position 0 must save sex 0 and show as 男 once the account screen refreshes.
		clickText(edit, "保存");
		runTask();
		Intent toResult = nextStarted();
		assertEquals("编辑个人资料成功", text(open(UserResultActivity.class, toResult), R.id.title));
		UserInfo saved = backOnAccount(edit, toResult);
		assertEquals("小宁", saved.nickName);
		assertEquals(0, saved.sex);
		assertEquals("男", text(info, R.id.sex));

		click(info, R.id.account_info_edit);
		Intent toEdit = nextStarted();
		// 654321 is not the user's password, so the editor finishes with a failure toast. The same
		// intent is then reused with PWD, which keeps it open.
		assertTrue(accountInfoEdit(toEdit, "654321").isFinishing());
		assertEquals("密码验证失败", ShadowToast.getTextOfLatestToast());
		AccountInfoEditActivity accountEdit = accountInfoEdit(toEdit, PWD);
		assertEquals("王宁", text(accountEdit, R.id.real_name));
		type(accountEdit, R.id.real_name, "李宁");
		type(accountEdit, R.id.identity, "640102198502021236");
		type(accountEdit, R.id.bank_card, "6222000000000017");
		shot(accountEdit, "acct-account-info-edit");
		clickText(accountEdit, "提交");
		runTask();
		toResult = nextStarted();
		shot(open(UserResultActivity.class, toResult), "acct-user-result");
		saved = backOnAccount(accountEdit, toResult);
		assertEquals("李宁", saved.name);
		assertEquals("640102198502021236", saved.idcardNo);
		// The bank card is checked on the refreshed account screen rather than in the saved
		// profile.
		assertEquals("6222000000000017", text(info, R.id.bank_card));
	}

	@Test
	public void changeAvatar() throws Exception {
		click(info, R.id.avatar);
		chooseItem(1);
		// Menu item 1 starts a picker for a result. Answering it with a media URI makes the screen
		// start a crop request next.
		IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
		shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		// the crop screen writes the picture where it was asked to
		IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
		// The test stands in for the crop screen: it writes a 48×48 red PNG to the EXTRA_OUTPUT
		// path the request named, then returns OK. The avatar must then be a bitmap, and the
		// server must have one.
		Bitmap picture = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		picture.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(output.getPath()));
		shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
		runTask();
		shot(info, "acct-avatar");
		assertTrue(((ImageView) info.findViewById(R.id.avatar)).getDrawable() instanceof BitmapDrawable);
		new UserManager().login(UID, PWD);
		assertNotNull(new UserManager().getUserInfo().getAvatar());
	}

	@Test
	public void changePasswordAndEmail() throws Exception {
		click(info, R.id.password_edit);
		ObtainCAPTCHAActivity obtain = next(ObtainCAPTCHAActivity.class);
		click(obtain, R.id.obtain_captcha);
		runTask();
		// The code is read from the test server for the user id, as the user would receive it.
		type(obtain, R.id.captcha, server.captcha(UID));
		shot(obtain, "acct-obtain-captcha");
		click(obtain, R.id.next);
		ModifyPwdActivity pwd = next(ModifyPwdActivity.class);
		type(pwd, R.id.new_pwd, "newpwd66");
		type(pwd, R.id.repeat_pwd, "newpwd66");
		clickText(pwd, "提交");
		runTask();
		assertEquals("修改登录密码成功", text(next(UserResultActivity.class), R.id.title));
		click(info, R.id.account_info_edit);
		// The editor staying open with newpwd66 proves the password change reached the server.
		assertFalse(accountInfoEdit(nextStarted(), "newpwd66").isFinishing());

		click(info, R.id.email_edit);
		obtain = next(ObtainCAPTCHAActivity.class);
		// Choosing e-mail first means the code is sent by e-mail, so it is looked up by address
		// below.
		click(obtain, R.id.email);
		click(obtain, R.id.obtain_captcha);
		runTask();
		type(obtain, R.id.captcha, server.captcha("wangning@example.com"));
		click(obtain, R.id.next);
		ModifyEmailActivity email = next(ModifyEmailActivity.class);
		// An address without a dot in its domain must leave Next disabled; adding .org enables it.
		type(email, R.id.email, "ning@example");
		assertFalse(email.findViewById(R.id.next).isEnabled());
		type(email, R.id.email, "ning@example.org");
		click(email, R.id.next);
		runTask();
		shot(next(UserResultActivity.class), "acct-email-result");
		account.pause().resume();
		assertEquals("ning@example.org", text(info, R.id.email));
		// Logs in with the new password, since the change above replaced the old one.
		new UserManager().login(UID, "newpwd66");
		assertEquals("ning@example.org", new UserManager().getUserInfo().email);
	}

	@Test
	public void logOut() throws Exception {
		click(info, R.id.exit);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(info.isFinishing());
		// After logging out, tile 11 must lead to the login screen.
		tile(11);
		next(LoginActivity.class);
	}
}
