/*
 * Android helpers built around one shared Context: reading a string resource, getting the Wi-Fi
 * MAC address, checking whether a package is installed, and installing an APK kept in the assets.
 */
package com.sollanex.tkb.pay.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class Utils {
	/**
	 * Must be set before get or getMacAddress is called, because both dereference it directly.
	 */
	public static Context sContext;

	public static String get(int resId) {
		return sContext.getString(resId);
	}

	public static String getMacAddress() {
		WifiManager wifi = (WifiManager) sContext.getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	/**
	 * A package counts as installed when the package manager can describe it;
	 * NameNotFoundException means it is absent.
	 */
	public static boolean isPackageExist(PackageManager pm, String packageName) {
		try {
			pm.getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 将assets中的APK复制到SD卡并调用系统安装
	 */
	public static void install(Context context, AssetManager assets, String fileName) {
		try {
			// The asset is written to tkb/download on external storage, creating the folders
			// first, and the installer is then pointed at that file.
			File file = new File(Environment.getExternalStorageDirectory() + "/tkb/download/", fileName);
			file.getParentFile().mkdirs();
			InputStream is = assets.open(fileName);
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buffer = new byte[10 * 1024];
			int len;
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
			fos.close();
			is.close();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
