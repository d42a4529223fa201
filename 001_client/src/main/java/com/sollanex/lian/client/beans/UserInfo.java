/*
 * ORMLite-stored user profile keyed by uid, with identity, contact, avatar and login fields.
 * getAvatar turns the stored Base64 text back into a Bitmap.
 */
package com.sollanex.lian.client.beans;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable
public class UserInfo {

	@DatabaseField(id = true)
	public String uid; // user id
	@DatabaseField
	public String idcardNo;//身份证号码
	@DatabaseField
	public String name;//姓名
	@DatabaseField
	public String email;//邮箱
	@DatabaseField
	public String bankCard;//银行卡号
	/**
	 * Defaults to -1 until assigned; no other value is interpreted here.
	 */
	@DatabaseField
	public int sex = -1;
	@DatabaseField
	public String nickName; // nickname
	@DatabaseField
	public String avatar; // base64-encoded avatar image
	@DatabaseField
	public String password;
	@DatabaseField
	public Date date;

	public UserInfo() {

	}

	public UserInfo(final String uid, final String password) {
		this.uid = uid;
		this.password = password;
	}

	public Bitmap getAvatar() {
		Bitmap bitmap = null;
		// Gives null when no avatar is stored; decodeByteArray also returns null when the decoded
		// bytes are not an image.
		if (avatar != null) {
			byte[] avatarBytes = Base64.decode(avatar, Base64.DEFAULT);

			bitmap = BitmapFactory.decodeByteArray(avatarBytes, 0, avatarBytes.length);
		}
		return bitmap;
	}

}
