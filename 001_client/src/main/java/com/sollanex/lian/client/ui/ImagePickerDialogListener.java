/*
 * Starts a photo capture for list item 0 or a gallery pick for item 1, both using the activity's
 * pending request code; any other index does nothing.
 */
package com.sollanex.lian.client.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ImagePickerDialogListener implements OnClickListener {

	private final ImagePickerActivity activity;

	ImagePickerDialogListener(ImagePickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.capturePhoto(activity.pendingRequestCode);
			break;
		case 1:
			activity.pickFromGallery(activity.pendingRequestCode);
			break;
		// Dialog buttons report negative which values, so they land here and do nothing.
		default:
			break;
		}
	}

}
