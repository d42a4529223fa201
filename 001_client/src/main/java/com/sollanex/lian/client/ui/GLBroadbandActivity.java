/*
 * Collects a broadband application form (area, name, cable TV number, address, mobile, ID number,
 * plan, remark), validates it field by field, and hands the result to GLBroadbandInfoActivity as a
 * GLBroadbandInfo. The area comes back from another activity through onActivityResult. The plan
 * list comes from broadband, which is loaded by a wait dialog opened in onResume when a user id is
 * stored. The back key is intercepted to ask whether to abandon the transaction.
 */
package com.sollanex.lian.client.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.GLBroadband;
import com.sollanex.lian.client.beans.GLBroadbandInfo;
import com.sollanex.lian.client.dao.Preferences;
import com.sollanex.lian.client.manager.BroadbandService;
import com.sollanex.lian.client.ui.view.AsyncTaskDialog;
import com.sollanex.lian.client.util.AppUtil;
import com.sollanex.lian.client.util.IdCardValidator;
import com.sollanex.lian.client.util.ValidateUtil;

/**
 * 广电宽带
 * 
 */
public class GLBroadbandActivity extends BaseActivity {

	TextView areasView;// 用户县区
	private EditText nameInput;// 用户名称
	private EditText cableTvNoInput;// 有线电视号
	private EditText addressInput;// 安装地址
	private EditText telNoInput;// 手机号码
	private EditText idNoInput;// 身份证号
	Spinner planSpinner;// 套餐
	private EditText remarkInput;// 办理备注

	/**
	 * This state is package-private, so the same-package callback can reach it. The plan spinner's
	 * positions index into broadband.items.
	 */
	boolean loaded;
	GLBroadband broadband;
	BroadbandService broadbandManager = new BroadbandService();

	private void showWaitDialog() {
		AsyncTaskDialog dialog = new AsyncTaskDialog(this, new GLBroadbandTaskCallback(this));
		dialog.setCancelable(false);
		dialog.setMessage("请稍等...");
		dialog.show();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_gl_broadband;
	}

	@Override
	protected void initViews() {
		areasView = (TextView) findViewById(R.id.areas);
		nameInput = (EditText) findViewById(R.id.name);
		cableTvNoInput = (EditText) findViewById(R.id.cable_tv_no);
		addressInput = (EditText) findViewById(R.id.address);
		telNoInput = (EditText) findViewById(R.id.tel_no);
		idNoInput = (EditText) findViewById(R.id.id_no);
		planSpinner = (Spinner) findViewById(R.id.tcs);
		remarkInput = (EditText) findViewById(R.id.remark);

		areasView.setOnClickListener(new GLBroadbandAreasClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any request code that comes back with RESULT_OK takes the default branch and writes the
		// returned EXTRA_DATA string into the area view.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			default:
				areasView.setText(data.getStringExtra("EXTRA_DATA"));
				break;
			}
		}
	}

	public void onClick(View v) {

		// Validation stops at the first failing field and focuses it. The area is reported through
		// showMessage rather than as a field error.
		if (TextUtils.isEmpty(areasView.getText())) {
			areasView.requestFocus();
			showMessage("请选择辖区");
			return;
		}

		if (TextUtils.isEmpty(nameInput.getText())) {
			nameInput.requestFocus();
			nameInput.setError("请输入姓名");
			return;
		}

		if (TextUtils.isEmpty(cableTvNoInput.getText())) {
			cableTvNoInput.requestFocus();
			cableTvNoInput.setError("请输入有线电视号");
			return;
		}

		// The number must be exactly 16 characters, so a 15- or 17-character number is rejected.
		if (cableTvNoInput.getText().length() != 16) {
			cableTvNoInput.requestFocus();
			cableTvNoInput.setError("有线电视号长度为16");
			return;
		}

		if (TextUtils.isEmpty(addressInput.getText())) {
			addressInput.requestFocus();
			addressInput.setError("请输入装机地址");
			return;
		}

		if (TextUtils.isEmpty(telNoInput.getText())) {
			telNoInput.requestFocus();
			telNoInput.setError("请输入手机号");
			return;
		}

		if (!ValidateUtil.isMobile(telNoInput.getText().toString())) {
			telNoInput.requestFocus();
			telNoInput.setError("手机号格式不正确");
			return;
		}

		if (TextUtils.isEmpty(idNoInput.getText())) {
			idNoInput.requestFocus();
			idNoInput.setError("请输入身份证号");
			return;
		}

		// The ID check runs only on a non-empty value, so IdCardValidator never receives an empty
		// string here.
		if (!IdCardValidator.validate(idNoInput.getText().toString())) {
			idNoInput.requestFocus();
			idNoInput.setError("身份证号格式不正确");
			return;
		}

		GLBroadbandInfo info = new GLBroadbandInfo();
		info.area = areasView.getText().toString();
		info.name = nameInput.getText().toString();
		info.cable_tv_no = cableTvNoInput.getText().toString();
		info.address = addressInput.getText().toString();
		info.tel_no = telNoInput.getText().toString();
		info.id_no = idNoInput.getText().toString();
		info.remark = remarkInput.getText().toString();
		// The plan is taken by the spinner's selected position, so broadband must already be
		// loaded and the spinner's entries must line up with broadband.items.
		info.item = broadband.items.get(planSpinner.getSelectedItemPosition());

		Intent intent = new Intent(this, GLBroadbandInfoActivity.class);
		intent.putExtra("EXTRA_DATA", info);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press, with a repeat count of 0, opens the confirm dialog and consumes
		// the event. Auto-repeat events while the key is held fall through to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showConfirmDialog(getString(R.string.give_up_transaction),
				getString(R.string.do_you_give_up_transaction));
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loads only when a user id is stored and no load has succeeded yet. This check runs on every
		// resume.
		if (!TextUtils.isEmpty(new Preferences(AppUtil.appContext, Preferences.USER).getCurrentUid()) && !loaded) {
			showWaitDialog();
		}
	}
}
