/*
 * Static helpers that all read appContext, so it must be set before any call: resource strings,
 * Wi-Fi MAC, network state, the debuggable flag, the version name and number formatting. loadImage
 * shares one synchronized bitmap map across all callers. It starts a thread for each cache miss
 * and posts the result to the view.
 */
package com.sollanex.lian.client.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用全局工具。appContext 由 ClientApplication 启动时设置。
 */
public class AppUtil {
	public static Context appContext;

	/**
	 * Keyed by url. Entries are only ever added, so every loaded bitmap stays in memory while the
	 * process lives.
	 */
	private static final Map<String, Bitmap> imageCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());

	public static String getStringRes(int resId) {
		return appContext.getString(resId);
	}

	/** WLAN MAC 地址 */
	public static String getMacAddress() {
		WifiManager wifi = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as unavailable.
		return info != null && info.isConnected();
	}

	/** 调试版本使用支付服务的测试环境 */
	public static boolean isDebuggable() {
		// Tests the debuggable bit in the manifest flags.
		return (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static String getVersionName() {
		try {
			return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// A failed package lookup returns an empty string.
			return "";
		}
	}

	/** 去掉多余的零，如 120.0 为 "120" */
	public static String formatFloat(float f) {
		// Keeps at most two decimals: 3.50 gives "3.5".
		return new DecimalFormat("0.##").format(f);
	}

	/**
	 * 后台下载图片并显示，已下载的图片缓存在内存中。
	 * ImageView 以 url 为标记，列表项复用后不会显示旧图片。
	 */
	public static void loadImage(final String url, final ImageView view) {
		// The tag is set before the cache check, so a view reused for a later url ignores this
		// earlier download.
		view.setTag(url);
		Bitmap bitmap = imageCache.get(url);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			return;
		}
		// Each miss starts its own thread. Two misses for the same url both download, and the
		// later put replaces the earlier one.
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap b = BitmapFactory.decodeStream(in);
					in.close();
					// If the data cannot be decoded, the view stays unchanged and nothing is
					// cached.
					if (b == null) {
						return;
					}
					imageCache.put(url, b);
					view.post(new Runnable() {
						@Override
						public void run() {
							// Skips the bitmap if the view has since been tagged with another url.
							if (url.equals(view.getTag())) {
								view.setImageBitmap(b);
							}
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
