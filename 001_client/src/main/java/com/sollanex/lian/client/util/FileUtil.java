/*
 * Reads whole files, copies a bundled package from assets to external storage and opens the system
 * installer on it, and checks whether a package is installed. Both byte-moving paths go through
 * the private copy loop, which moves data in 8 KB chunks until end of stream. An install is
 * launched only after its copy has finished without an IOException.
 */
package com.sollanex.lian.client.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件与安装包
 */
public class FileUtil {

	/**
	 * 读取整个文件。读取失败时抛出 IOException。
	 */
	public static byte[] readFileBytes(File file) throws IOException {
		// Reads until end of stream through copy, so the array holds every byte however large the
		// file is. Any exception from opening or reading goes to the caller.
		InputStream in = new FileInputStream(file);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		in.close();
		return out.toByteArray();
	}

	/**
	 * 将 assets 中的安装包复制到外部存储，再打开安装界面
	 */
	public static void copyAssetAndInstall(Context context, AssetManager assets, String fileName) {
		File dir = new File(Environment.getExternalStorageDirectory(), "tkb/download");
		// The result of mkdirs is ignored. It is false when the directory already exists. If the
		// directory cannot be made, FileOutputStream below throws and the method returns without
		// installing.
		dir.mkdirs();
		File apk = new File(dir, fileName);
		try {
			InputStream in = assets.open(fileName);
			OutputStream out = new FileOutputStream(apk);
			copy(in, out);
			out.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			// A failed copy ends the method here, so the installer is never opened on that file.
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// NEW_TASK is needed because the context passed in need not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// Flags 0 request no extra detail. Only the NameNotFoundException for an unknown
			// package turns into false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int len;
		// read returns -1 only at end of stream. A short read writes just the len bytes it got.
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
	}
}
