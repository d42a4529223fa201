/*
 * Covers login, registration and password recovery against the test server, each starting logged
 * out. logIn types the credentials, presses login and returns the task dialog's text, so wrong and
 * right passwords are both checked through one helper. Screens opened for a result, the login from
 * Home and the registration from login, have their results fed back by hand, and that drives the
 * caller's next step. Registration and recovery read the captcha from the server's record for the
 * number.
 */
package com.sollanex.lian.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.dao.Preferences;
import com.sollanex.lian.client.manager.UserManager;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Jobs: log in from Home's account tile, register, find the password; screens that need a login. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobTest extends Jobs {
	{
		// The instance initializer runs when JUnit builds the test object, before any @Before
		// setup, so every test here starts without a session.
		loggedOut = true;
	}

	/** Logs in on the login screen; returns the text the task dialog showed (null: none). */
	static String logIn(LoginActivity login, String id, String pwd) throws Exception {
		type(login, R.id.id, id);
		type(login, R.id.pwd, pwd);
		click(login, R.id.login);
		return runTask();
	}

	@Test
	public void loginOpensTheAccountScreens() throws Exception {
		// Tile 11 is the account tile; when logged out it starts the login screen.
		HomeActivity home = tile(11);
		Intent toLogin = nextStarted();
		LoginActivity login = open(LoginActivity.class, toLogin);
		// A wrong password shows an error and keeps the login screen open.
		assertEquals("用户名或密码错误", logIn(login, UID, "654321"));
		assertFalse(login.isFinishing());
		shot(login, "acct-login");

		logIn(login, UID, PWD);
		assertTrue(login.isFinishing());
		// A successful login stores the uid in the user preferences and loads the user's info.
		assertEquals(UID, new Preferences(login, Preferences.USER).getCurrentUid());
		assertEquals("王宁", new UserManager().getUserInfo().name);

		// Feeding RESULT_OK back to Home makes it open the user info screen.
		shadowOf(home).receiveResult(toLogin, Activity.RESULT_OK, shadowOf(login).getResultIntent());
		UserInfoActivity info = next(UserInfoActivity.class);
		assertEquals("宁宁", text(info, R.id.nickname));
		shot(info, "acct-user-info");
	}

	/** A screen whose request needs a login sends the logged-out user to LoginActivity. */
	@Test
	public void loggedOutRequestAsksForLogin() throws Exception {
		// The recharge screen on tile 1 sends a request, and with no session its task ends on the
		// login screen.
		tile(1);
		next(RechargeCardActivity.class);
		runTask();
		next(LoginActivity.class);
	}

	@Test
	public void registerThenLogIn() throws Exception {
		String id = "13900000002";
		LoginActivity login = open(LoginActivity.class, null);
		click(login, R.id.register);
		Intent toRegister = nextStarted();
		RegisterActivity register = open(RegisterActivity.class, toRegister);
		type(register, R.id.id, id);
		type(register, R.id.pwd, "abc12345");
		type(register, R.id.repeat_pwd, "abc12345");
		click(register, R.id.obtain_captcha);
		// Asking for a captcha shows no dialog text and disables the button while the countdown
		// runs.
		assertEquals(null, runTask());
		Button obtain = (Button) register.findViewById(R.id.obtain_captcha);
		assertFalse(obtain.isEnabled());
		// the countdown ends, then a second captcha starts it again
		idle(181000);
		assertTrue(obtain.isEnabled());
		click(register, R.id.obtain_captcha);
		runTask();
		assertFalse(obtain.isEnabled());
		// The restarted countdown shows its remaining seconds on the button.
		assertTrue(obtain.getText().toString().endsWith("秒"));

		type(register, R.id.captcha, "wrong");
		click(register, R.id.ok);
		assertEquals("验证码错误", runTask());
		assertFalse(register.isFinishing());
		// The correct captcha is read from the test server for this number.
		type(register, R.id.captcha, server.captcha(id));
		shot(register, "acct-register");
		click(register, R.id.ok);
		runTask();
		assertTrue(register.isFinishing());
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

		// The registration result fills the new id into the login screen.
		shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(),
				shadowOf(register).getResultIntent());
		assertEquals(id, text(login, R.id.id));
		logIn(login, id, "abc12345");
		assertTrue(login.isFinishing());
	}

	@Test
	public void findPasswordThenLogIn() throws Exception {
		LoginActivity login = open(LoginActivity.class, null);
		click(login, R.id.find_pwd);
		FindPwdActivity find = next(FindPwdActivity.class);
		ViewPager pager = (ViewPager) find.findViewById(R.id.pager);
		// Each recovery step is a fragment in the pager; step 0 takes the account, and an unknown
		// number is refused.
		type(find.fragments.get(0), R.id.id, "13900000009");
		clickText(find, "下一步");
		assertEquals("该账号不存在", runTask());
		type(find.fragments.get(0), R.id.id, UID);
		clickText(find, "下一步");
		runTask();
		// A known account moves the pager to step 1, the captcha.
		assertEquals(1, pager.getCurrentItem());

		click(find.fragments.get(1), R.id.obtain_captcha);
		runTask();
		type(find.fragments.get(1), R.id.captcha, server.captcha(UID));
		shot(find, "acct-find-pwd2");
		clickText(find, "下一步");
		runTask();
		assertEquals(2, pager.getCurrentItem());

		type(find.fragments.get(2), R.id.new_pwd, "newpwd66");
		type(find.fragments.get(2), R.id.repeat_pwd, "newpwd66");
		clickText(find, "下一步");
		runTask();
		// Setting the password returns to a login screen, where the old password now fails and the
		// new one works.
		login = next(LoginActivity.class);
		assertEquals("用户名或密码错误", logIn(login, UID, PWD));
		logIn(login, UID, "newpwd66");
		assertTrue(login.isFinishing());
	}
}
