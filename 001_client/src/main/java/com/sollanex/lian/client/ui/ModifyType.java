/*
 * Tells which setting is being modified: the login password or the order reminder email.
 */
package com.sollanex.lian.client.ui;

public enum ModifyType {

	MODIFY_PWD,	//修改登录密码
	MODIFY_EMAIL		//修改订单提醒邮箱
	;
}
