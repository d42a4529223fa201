/*
 * Gets an image for a subclass: showPickDialog offers a choice, capturePhoto or pickFromGallery
 * starts the camera or a gallery picker, the result goes to the crop activity, and the cropped
 * file reaches onImageReady. Each stage adds its own base to the subclass code, so one
 * onActivityResult can tell the stages apart and recover the code with % 1000. Any stage that does
 * not come back with RESULT_OK ends in onPickFailed instead.
 */
package com.sollanex.lian.client.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.sollanex.lian.client.R;

import java.io.File;

/**
 * 取图片: 拍照或从相册选择, 裁剪后交给 onImageReady. 子类用 requestCode (0-999) 区分图片.
 */
public abstract class ImagePickerActivity extends RepeatSubmitActivity {

	/**
	 * Stage bases. Subclass codes must stay in 0-999 so they never overlap: for code 5, capture
	 * uses 1005, pick uses 2005 and crop uses 3005.
	 */
	private static final int REQUEST_CAPTURE = 1000;
	private static final int REQUEST_PICK = 2000;
	private static final int REQUEST_CROP = 3000;

	/** 对话框选择后使用的 requestCode */
	int pendingRequestCode;

	/** 拍照或裁剪结果的文件 */
	protected abstract File getOutputFile(int requestCode);

	/** 拍照的原始文件 */
	protected abstract File getCaptureFile(int requestCode);

	protected abstract void onImageReady(File file, int requestCode);

	protected abstract void onPickFailed();

	protected void showPickDialog(int requestCode) {
		// Recorded before the dialog appears, so the code is known after the user picks an item.
		pendingRequestCode = requestCode;
		new AlertDialog.Builder(this).setItems(R.array.image_picker,
				new ImagePickerDialogListener(this)).show();
	}

	protected boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	void capturePhoto(int requestCode) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getCaptureFile(requestCode)));
		startActivityForResult(intent, REQUEST_CAPTURE + requestCode);
	}

	void pickFromGallery(int requestCode) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_PICK + requestCode);
	}

	private void cropImage(Uri uri, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getOutputFile(requestCode)));
		startActivityForResult(intent, REQUEST_CROP + requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes outside 1000-3999 belong to other requests and go to the parent class unchanged.
		if (requestCode < REQUEST_CAPTURE || requestCode >= REQUEST_CROP + 1000) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		// Example: 2005 gives pickCode 5, and 2005 - 5 = 2000 marks the gallery stage.
		int pickCode = requestCode % 1000;
		if (resultCode != RESULT_OK) {
			onPickFailed();
		} else if (requestCode - pickCode == REQUEST_CAPTURE) {
			cropImage(Uri.fromFile(getCaptureFile(pickCode)), pickCode);
		} else if (requestCode - pickCode == REQUEST_PICK) {
			cropImage(data.getData(), pickCode);
		} else {
			onImageReady(getOutputFile(pickCode), pickCode);
		}
	}
}
