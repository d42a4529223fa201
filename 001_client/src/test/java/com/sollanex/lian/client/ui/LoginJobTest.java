package com.sollanex.lian.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.dao.Preferences;
import com.sollanex.lian.client.manager.UserManager;
import com.sollanex.standin.Screens;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Jobs: log in from Home's account tile, register, find the password; screens that need a login. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobTest extends AccountJobs {

	static LoginActivity openLogin() {
		return open(LoginActivity.class, null);
	}

	/** Logs in on the login screen; returns the text the task dialog showed (null: none). */
	static String logIn(LoginActivity login, String id, String pwd) throws InterruptedException {
		type(login, R.id.id, id);
		type(login, R.id.pwd, pwd);
		click(login, R.id.login);
		return runTask();
	}

	@Test
	public void loginOpensTheAccountScreens() throws Exception {
		HomeActivity home = tapTile(11);
		Intent toLogin = nextStarted(home);
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

		LoginActivity login = open(LoginActivity.class, toLogin);
		assertEquals("用户名或密码错误", logIn(login, UID, "654321"));
		assertFalse(login.isFinishing());
		Screens.save(login, "acct-login");

		logIn(login, UID, PWD);
		assertTrue(login.isFinishing());
		assertEquals(UID, new Preferences(login, Preferences.USER).getCurrentUid());
		assertEquals("王宁", new UserManager().getUserInfo().name);

		shadowOf(home).receiveResult(toLogin, Activity.RESULT_OK, shadowOf(login).getResultIntent());
		UserInfoActivity info = open(UserInfoActivity.class, nextStarted(home));
		assertEquals("宁宁", ((TextView) info.findViewById(R.id.nickname)).getText().toString());
		Screens.save(info, "acct-user-info");
	}

	/** A screen whose request needs a login sends the logged-out user to LoginActivity. */
	@Test
	public void loggedOutRequestAsksForLogin() throws Exception {
		open(RechargeCardActivity.class, nextStarted(tapTile(1)));
		runTask();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void registerThenLogIn() throws Exception {
		String id = "13900000002";
		LoginActivity login = openLogin();
		click(login, R.id.register);
		Intent toRegister = nextStarted(login);
		RegisterActivity register = open(RegisterActivity.class, toRegister);
		type(register, R.id.id, id);
		type(register, R.id.pwd, "abc12345");
		type(register, R.id.repeat_pwd, "abc12345");
		click(register, R.id.obtain_captcha);
		assertEquals(null, runTask());
		Button obtain = (Button) register.findViewById(R.id.obtain_captcha);
		assertFalse(obtain.isEnabled());
		// the countdown ends, then a second captcha starts it again
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
		assertTrue(obtain.isEnabled());
		click(register, R.id.obtain_captcha);
		runTask();
		assertFalse(obtain.isEnabled());
		assertTrue(obtain.getText().toString().endsWith("秒"));

		type(register, R.id.captcha, "wrong");
		click(register, R.id.ok);
		assertEquals("验证码错误", runTask());
		assertFalse(register.isFinishing());
		type(register, R.id.captcha, captcha(id));
		Screens.save(register, "acct-register");
		click(register, R.id.ok);
		runTask();
		assertTrue(register.isFinishing());
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

		shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(),
				shadowOf(register).getResultIntent());
		assertEquals(id, ((TextView) login.findViewById(R.id.id)).getText().toString());
		logIn(login, id, "abc12345");
		assertTrue(login.isFinishing());
	}

	@Test
	public void findPasswordThenLogIn() throws Exception {
		LoginActivity login = openLogin();
		click(login, R.id.find_pwd);
		FindPwdActivity find = open(FindPwdActivity.class, nextStarted(login));
		ViewPager pager = (ViewPager) find.findViewById(R.id.pager);
		type(find.fragments.get(0), R.id.id, "13900000009");
		clickText(find, "下一步");
		assertEquals("该账号不存在", runTask());
		type(find.fragments.get(0), R.id.id, UID);
		clickText(find, "下一步");
		runTask();
		assertEquals(1, pager.getCurrentItem());

		click(find.fragments.get(1), R.id.obtain_captcha);
		runTask();
		type(find.fragments.get(1), R.id.captcha, captcha(UID));
		Screens.save(find, "acct-find-pwd2");
		clickText(find, "下一步");
		runTask();
		assertEquals(2, pager.getCurrentItem());

		type(find.fragments.get(2), R.id.new_pwd, "newpwd66");
		type(find.fragments.get(2), R.id.repeat_pwd, "newpwd66");
		clickText(find, "下一步");
		runTask();
		Intent toLogin = nextStarted(find);
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

		login = open(LoginActivity.class, toLogin);
		assertEquals("用户名或密码错误", logIn(login, UID, PWD));
		logIn(login, UID, "newpwd66");
		assertTrue(login.isFinishing());
	}
}
