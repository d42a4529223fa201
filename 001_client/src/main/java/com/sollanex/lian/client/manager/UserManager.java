/*
 * Handles account operations against the server and keeps the logged-in user locally. Most methods
 * build an ApiRequest with a numeric code and the current uid, add fields and send it through the
 * NIOConnection singleton; a ClientException signals failure. login is the step that sets state:
 * it stores the user name as the current uid in the USER preferences and saves a UserInfo row,
 * which getUserInfo later looks up by that uid.
 */
package com.sollanex.lian.client.manager;

import android.text.TextUtils;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.UserInfo;
import com.sollanex.lian.client.dao.DatabaseHelper;
import com.sollanex.lian.client.dao.Preferences;
import com.sollanex.lian.client.error.ClientException;
import com.sollanex.lian.client.nio.ApiRequest;
import com.sollanex.lian.client.nio.NIOConnection;
import com.sollanex.lian.client.util.AppUtil;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户管理
 *
 */
public class UserManager {
	private DatabaseHelper dbHelper;
	
	public UserManager(){
		// OpenHelperManager supplies the DatabaseHelper for the application context.
		dbHelper = OpenHelperManager.getHelper(AppUtil.appContext, DatabaseHelper.class);
	}
	
	/**
	 * Reads the uid from the USER preference file on every call, so it returns null until a login
	 * has stored one.
	 */
	public String getCurrentUid() {
		Preferences preferences = new Preferences(AppUtil.appContext,Preferences.USER);
		return preferences.getCurrentUid();
	}
	
	public void saveUser(UserInfo userInfo) {
		Dao<UserInfo, Integer> dao;
		try {
			dao = dbHelper.getDao(UserInfo.class);
			// createOrUpdate inserts or updates the row by its id. SQL errors are only logged, so
			// callers are not told when a save fails.
			dao.createOrUpdate(userInfo);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求验证码
	 * 
	 * @param phone
	 *            手机号码
	 * @param useMode
	 *            使用者模式
	 * @throws ClientException
	 */
	public void requestCaptcha(String phone, int useMode) throws ClientException {
		// The phone goes in the USERNAME field, while the current uid is passed to the ApiRequest
		// constructor.
		ApiRequest request = new ApiRequest(2701, getCurrentUid());
		request.putData("USERNAME", phone);
		request.putData("USE_MODE", useMode);
		NIOConnection.getInstance().request(request);
	}

	/**
	 * 更改使用者模式
	 * 
	 * @param phone
	 *            手机号码
	 * @param type
	 *            使用者模式
	 * @throws ClientException
	 */
	public void requestUseMode(String phone, int type) throws ClientException {
		ApiRequest request = new ApiRequest(2702, getCurrentUid());
		request.putData("USERNAME", phone);
		request.putData("USE_MODE", type);
		NIOConnection.getInstance().request(request);
	}

	/**
	 * 更新服务器上的使用者及使用者模式信息
	 * 
	 * @param mobile
	 *            用以确定手机号码
	 * @param useMode
	 *            使用者模式
	 * @param peMode
	 *            身份模式
	 * @throws ClientException
	 */
	public void updateModes(String mobile, int useMode, int peMode) throws ClientException {
		ApiRequest request = new ApiRequest(2705, getCurrentUid());
		request.putData("USE_MODE", useMode);
		request.putData("UE_NAME", mobile);
		request.putData("PE_MODE", peMode);
		NIOConnection.getInstance().request(request);
	}

	public void login(String userName, String password) throws ClientException {
		// The user name is passed where other requests pass the current uid, because no uid has to
		// exist before login.
		ApiRequest request = new ApiRequest(2100, userName);
		request.putData("USERNAME", userName);
		request.putData("PASSWORD", password);
		JSONObject json = NIOConnection.getInstance().request(request);
		try {
			// The reply must contain DATA.USER_INFO. If it does not, the JSONException becomes a
			// ClientException with the network error message and nothing is stored. Optional
			// fields are copied only when present.
			json = json.getJSONObject("DATA").getJSONObject("USER_INFO");
			UserInfo userInfo = new UserInfo(userName, password);
			if (json.has("NAME")) userInfo.name = json.getString("NAME");
			if (json.has("SEX")) userInfo.sex = json.getInt("SEX");
			if (json.has("IDENTI_NO")) userInfo.idcardNo = json.getString("IDENTI_NO");
			if (json.has("EMAIL")) userInfo.email = json.getString("EMAIL");
			if (json.has("NICKNAME")) userInfo.nickName = json.getString("NICKNAME");
			if (json.has("PERSON_PHOTO")) userInfo.avatar = json.getString("PERSON_PHOTO");
			if (json.has("BANK_NO")) userInfo.bankCard = json.getString("BANK_NO");
			
			//存储用户信息
			Preferences preferences = new Preferences(AppUtil.appContext,Preferences.USER);
			// The uid is saved before the row, so once saveUser succeeds, getUserInfo's lookup by
			// uid finds this user.
			preferences.setCurrentUid(userName);
			saveUser(userInfo);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ClientException(R.string.network_error);
		}
	}

	/**
	 * 注册帐号
	 * 
	 * @param userName
	 *            用以确定手机号码
	 * @param password
	 *            用户登录密码
	 * @throws ClientException
	 */
	public void register(String userName, String password, String verifyCode) throws ClientException {
		// A null or empty verification code selects request 2000 and a non-empty one selects 2010;
		// CAPTCHA is put in both cases.
		ApiRequest request = new ApiRequest(TextUtils.isEmpty(verifyCode) ? 2000 : 2010, userName);
		request.putData("USERNAME", userName);
		request.putData("PASSWORD", password);
		request.putData("CAPTCHA", verifyCode);
		NIOConnection.getInstance().request(request);
	}
	
	public void changeUeName(String verifyCode, String userName, 
			String newValue, int peMode) throws ClientException{
		ApiRequest request = new ApiRequest(2707, getCurrentUid());
		request.putData("CAPTCHA", verifyCode);
		request.putData("UE_NAME", userName);
		request.putData("NEW_UE", newValue);
		request.putData("PE_MODE", peMode);
		NIOConnection.getInstance().request(request);
	}

	/**
	 * 获取用户的手机号码,用户名等信息
	 */
	public UserInfo getUserInfo() {
		UserInfo info = null;
		Dao<UserInfo, Integer> dao;
		List<UserInfo> userInfos = null;
		try {
			dao = dbHelper.getDao(UserInfo.class);
			// Matches the uid column against the stored current uid. With several matching rows
			// the first is returned; null comes back when nothing matches or the query fails.
			userInfos = dao.queryForEq("uid", getCurrentUid());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (userInfos != null && !userInfos.isEmpty()) {
			info = userInfos.get(0);
		}
		return info;
	}
	
	public void updateUserInfo(UserInfo info) throws ClientException {
		// The uid field of info is sent as both USERNAME and PHONE.
		ApiRequest request = new ApiRequest(2020, getCurrentUid());
		request.putData("USERNAME", info.uid);
		request.putData("NAME", info.name);
		request.putData("NICKNAME", info.nickName);
		request.putData("PHONE", info.uid);
		request.putData("IDENTI_NO", info.idcardNo);
		// A negative sex is left out of the request; zero and above are sent.
		if (info.sex > -1) {
			request.putData("SEX", info.sex);
		}
		request.putData("BANK_NO", info.bankCard);
		request.putData("EMAIL", info.email);
		request.putData("PERSON_PHOTO", info.avatar);
		NIOConnection.getInstance().request(request);
		// The local row is saved only after the request returns without an exception, so a failed
		// update leaves the stored copy unchanged.
		saveUser(info);
	}
	
	/**
	 * 检查帐号是否已注册
	 * 
	 * @param phone
	 *            手机号码
	 * @throws ClientException
	 *             帐号不存在时抛出
	 */
	public void checkAccount(String phone) throws ClientException {
		// Returns nothing; success only means the request raised no ClientException.
		ApiRequest request = new ApiRequest(2706, getCurrentUid());
		request.putData("USERNAME", phone);
		NIOConnection.getInstance().request(request);
	}
	
	public void verifyCaptcha(String verifyCode, String userName) throws ClientException {
		ApiRequest request = new ApiRequest(2703, getCurrentUid());
		request.putData("USERNAME", userName);
		request.putData("CAPTCHA", verifyCode);
		NIOConnection.getInstance().request(request);
	}
	
	public void resetPassword(String userName, String verifyCode, String newPassword) throws ClientException {
		ApiRequest request = new ApiRequest(2704, getCurrentUid());
		request.putData("USERNAME", userName);
		request.putData("CAPTCHA", verifyCode);
		request.putData("PASSWORD", newPassword);
		NIOConnection.getInstance().request(request);
	}
}
