/*
 * Runs the app's self-update. checkUpdate fetches an XML descriptor named after the package from
 * Globals.getUpdateUriPrefix, parses it into ConfigInfo and compares its version_code with the
 * installed one. syncRequest or asyncRequest then downloads ConfigInfo.url into memory and writes
 * it to the download folder as ConfigInfo.name. The listener gets progress, completion and errors,
 * through mHandler for syncRequest and through AsyncTask callbacks for asyncRequest, and on
 * completion the installer opens unless onComplete returns true. checkUpdate must run first, since
 * the downloads and getters all read mConfigInfo.
 */
package com.sollanex.tkb.pay.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@SuppressLint("HandlerLeak")
public class UpgradeManager {

	static final int WHAT_PROGRESS = 0; //加载进度
	static final int WHAT_COMPLETE = 1; //加载完成
	static final int WHAT_ERROR = 2; //加载出错

	/**
	 * Built once at class load from the external storage root; the static block below creates the
	 * folder.
	 */
	static final String SAVE_PATH_PREFIX = Environment
			.getExternalStorageDirectory() + "/tkb/download/"; // SD卡位置
	
	static final String NODE_VERSION_CODE = "version_code";
	static final String NODE_VERSION_NAME = "version_name";
	static final String NODE_NAME = "name";
	static final String NODE_URL = "url";
	static final String NODE_UPGRADE_DATA = "upgrade_data";

	public static interface OnUpgradeStatusListener {

		void onProgress(int currentSize, int totalSize);

		/**
		 * 
		 * @param file
		 * @return 返回 true忽略事件 false安装APK
		 */
		boolean onComplete(File file);

		void onError(Throwable cause);
	}

	/**
	 * Filled by parseXml; any element absent from the descriptor keeps its default, 0 or null.
	 */
	class ConfigInfo {
		int version_code;
		String version_name;
		String name;
		String url;
		String upgrade_data;
	}

	static {
		File f = new File(SAVE_PATH_PREFIX);
		if (!f.exists()) {
			f.mkdirs();
		}
	}
	private Activity mActivity;
	private ConfigInfo mConfigInfo;
	private OnUpgradeStatusListener mListener;

	public UpgradeManager(Activity activity, OnUpgradeStatusListener listener) {
		mActivity = activity;
		mListener = listener;
	}

	/**
	 * A Handler made with no arguments is bound to the Looper of the thread creating this
	 * UpgradeManager, so syncRequest can run elsewhere while the listener is called on that
	 * thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case WHAT_PROGRESS:
				mListener.onProgress(msg.arg1, msg.arg2);
				break;
			case WHAT_COMPLETE:
				if(!mListener.onComplete(getFile())){
					installApk(getFile());
				}
				break;
			case WHAT_ERROR:
				mListener.onError((Throwable) msg.obj);
				break;
			}
		}
	};
	
	private String getConfigPath(){
		StringBuffer sb = new StringBuffer();
		return sb.append(Globals.getUpdateUriPrefix()).append(mActivity.getPackageName()).append(".xml").toString();
	}

	private File getFile() {
		// Requires mConfigInfo with a name, because the File constructor throws
		// NullPointerException for a null child.
		return new File(SAVE_PATH_PREFIX, mConfigInfo.name);
	}

	public String getUpgradeData() {
		return mConfigInfo.upgrade_data;
	}

	public String getVersionName() {
		return mConfigInfo.version_name;
	}

	public int getVersionCode() {
		return mConfigInfo.version_code;
	}

	public String getName() {
		return mConfigInfo.name;
	}

	/**
	 * Returns 0 when the package lookup fails, so any positive remote version then counts as
	 * newer.
	 */
	private int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			// 获取软件版本号，对应AndroidManifest.xml下android:versionCode
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 检查更新
	 * 
	 * @return
	 */
	public boolean checkUpdate() {
		try {
			URL url = new URL(getConfigPath());
			// Any failure is only logged, leaving mConfigInfo as it was, which is null on a first
			// call.
			mConfigInfo = parseXml(url.openStream());
		} catch (Throwable e) {
			e.printStackTrace();
		}
		if (mConfigInfo == null) { // 解析失败
			mConfigInfo = new ConfigInfo();
		}
		// An empty ConfigInfo has version_code 0. With installed version 5, a remote 7 gives true,
		// while a failed first check gives 0 > 5, which is false.
		return mConfigInfo.version_code > getVersionCode(mActivity);
	}

	/**
	 * 与服务器配置中的版本号比较
	 * 
	 * @param versionCode
	 * @return
	 */
	public boolean compareVersionCode(int versionCode) {
		// Compares with the descriptor's version_code from the no-argument overload, not with the
		// installed version.
		return versionCode == getVersionCode();
	}

	public void syncRequest() {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(mConfigInfo.url);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.connect();
			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();
				// getContentLength is -1 when the server sends no length, and that value reaches
				// onProgress as totalSize.
				int totalSize = conn.getContentLength();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] data = new byte[10 * 1024]; // 10K
				int len = 0;
				while (true) {
					len = is.read(data);
					if (len == -1) {
						File file = getFile();
						file.createNewFile();
						byte[] buff = baos.toByteArray();
						FileOutputStream fos = new FileOutputStream(file);
						fos.write(buff);
						fos.close();
						baos.close();
						is.close();
						// Posted only after the file is written and closed, so onComplete and
						// installApk see the whole download.
						mHandler.obtainMessage(WHAT_COMPLETE).sendToTarget();
						break;
					}
					baos.write(data, 0, len);
					// arg1 is the byte count so far and arg2 the total. Each read adds at most
					// 10240 bytes, so a 25600-byte file gives at least three progress messages.
					mHandler.obtainMessage(WHAT_PROGRESS, baos.size(),
							totalSize).sendToTarget();
				}

			} else {
				// A non-200 reply, for example 404, reaches onError as an IOException with message
				// "HTTP 404".
				mHandler.obtainMessage(WHAT_ERROR, new IOException("HTTP " + conn.getResponseCode())).sendToTarget();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			mHandler.obtainMessage(WHAT_ERROR, e).sendToTarget();
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	public void asyncRequest() {
		new AsyncTask<Void, Integer, Boolean>() {
			// Set on the background thread for any failure; onPostExecute checks it rather than
			// the Boolean result.
			Throwable cause;

			@Override
			protected Boolean doInBackground(Void... params) {
				HttpURLConnection conn = null;
				try {
					URL url = new URL(mConfigInfo.url);
					conn = (HttpURLConnection) url
							.openConnection();
					conn.setConnectTimeout(10 * 1000);
					conn.connect();
					if (conn.getResponseCode() == 200) {
						InputStream is = conn.getInputStream();
						int totalSize = conn.getContentLength();
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						byte[] data = new byte[10 * 1024]; // 10K
						int len = 0;
						while (true) {
							// Once cancelled, the loop stops and no file is written. AsyncTask
							// then calls onCancelled instead of onPostExecute, so the listener
							// hears nothing more.
							if (isCancelled())
								break;
							len = is.read(data);
							if (len == -1) {
								break;
							}
							baos.write(data, 0, len);
							publishProgress(baos.size(), totalSize);
						}
						if (!isCancelled()) {
							File file = getFile();
							file.createNewFile();
							byte[] buff = baos.toByteArray();
							FileOutputStream fos = new FileOutputStream(file);
							fos.write(buff);
							fos.close();
							baos.close();
							is.close();
						}
					} else {
						cause = new IOException("HTTP " + conn.getResponseCode());
					}
				} catch (Throwable e) {
					e.printStackTrace();
					cause = e;
				} finally {
					if (conn != null) conn.disconnect();
				}
				return cause == null;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (cause != null) {
					mListener.onError(cause);
				} else if (!mListener.onComplete(getFile())) {
					installApk(getFile());
				}
			}

			@Override
			protected void onProgressUpdate(Integer... params) {
				super.onProgressUpdate(params);
				mListener.onProgress(params[0], params[1]);
			}

		}.execute();
	}

	/**
	 * 安装apk
	 * 
	 * @param file
	 */
	public void installApk(File file) {
		// A missing file is ignored, and no callback reports it.
		if (file.exists()) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.parse("file://" + file.getPath()),
					"application/vnd.android.package-archive");
			mActivity.startActivity(i);
			// Closes the calling activity after handing the APK to the installer.
			mActivity.finish();
		}
	}

	/**
	 * 解析服务器端传过来解析文件
	 * 
	 * @param is
	 */
	public ConfigInfo parseXml(InputStream is) throws Exception {

		ConfigInfo info = new ConfigInfo();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// 禁止 DOCTYPE 声明，防止外部实体注入；解析器不支持时至少不展开实体
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			factory.setExpandEntityReferences(false);
		}
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = builder.parse(is);
		Element root = document.getDocumentElement();
		// Only direct children of the root are read. Text and comment nodes are skipped, and a
		// repeated element overwrites the earlier value.
		NodeList versionNodeList = root.getChildNodes();
		for (int j = 0; j < versionNodeList.getLength(); j++) {
			Node childNode = versionNodeList.item(j);
			if (childNode.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element childElement = (Element) childNode;
			if (NODE_VERSION_CODE.equals(childElement.getNodeName())) {
				// An empty element has no first child and throws NullPointerException, and a
				// non-numeric version throws NumberFormatException. Both propagate out of
				// parseXml, and checkUpdate catches them.
				info.version_code = Integer.parseInt(childElement
						.getFirstChild().getNodeValue());
			} else if (NODE_VERSION_NAME.equals(childElement.getNodeName())) {
				info.version_name = childElement.getFirstChild().getNodeValue();
			} else if (NODE_NAME.equals(childElement.getNodeName())) {
				info.name = childElement.getFirstChild().getNodeValue();
			} else if (NODE_URL.equals(childElement.getNodeName())) {
				info.url = childElement.getFirstChild().getNodeValue();
			} else if (NODE_UPGRADE_DATA.equals(childElement.getNodeName())) {
				info.upgrade_data = childElement.getFirstChild().getNodeValue();
			}
		}
		return info;
	}
}
