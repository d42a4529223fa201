package com.sollanex.standin;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Part of the stand-in host for the start commands: writes what a screen shows, as drawn under
 * Robolectric, to target/screens/&lt;name&gt;.png.
 */
public final class Screens {

	private Screens() {
	}

	public static File save(Activity activity, String name) throws IOException {
		return save(activity.getWindow().getDecorView(), name);
	}

	public static File save(Dialog dialog, String name) throws IOException {
		return save(dialog.getWindow().getDecorView(), name);
	}

	static File save(View view, String name) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target/screens", name + ".png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		return file;
	}
}
