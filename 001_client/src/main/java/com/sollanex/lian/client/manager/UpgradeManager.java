/*
 * Checks a server XML for a newer app version, then downloads and installs the package.
 * checkUpgrade must run first: it fills versionInfo, which performUpgrade and getApkFile read for
 * the URL and the file name. performUpgrade reports through handler messages: what 0 carries bytes
 * so far and the total, 1 means success, and 2 carries the Throwable on failure. installApk then
 * opens the saved file with the package installer and finishes the activity.
 */
package com.sollanex.lian.client.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.sollanex.lian.client.util.ServerConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

@SuppressLint("HandlerLeak")
public class UpgradeManager {

	private Activity activity;
	/**
	 * Shared by all instances and built when the class first loads.
	 */
	static final String downloadDir;

	static {
		downloadDir = Environment.getExternalStorageDirectory() + "/tkb/download/";
		File dir = new File(downloadDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	public UpgradeManager(Activity activity, DownloadListener listener) {
		this.activity = activity;
		this.callback = listener;
	}

	private Handler handler = new CallbackHandler(this);

	/**
	 * Needs versionInfo set by checkUpgrade; the file name is the "name" element of the version
	 * XML.
	 */
	final File getApkFile() {
		return new File(downloadDir, versionInfo.fileName);
	}

	void installApk(File file) {
		// Nothing happens if the download never produced the file.
		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + file.getPath()),
					"application/vnd.android.package-archive");
			activity.startActivity(intent);
			activity.finish();
		}
	}

	private VersionInfo versionInfo;

	DownloadListener callback;

	/**
	 * Runs the network I/O on the calling thread and keeps the whole file in memory before writing
	 * it to disk.
	 */
	public void performUpgrade() {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(versionInfo.url);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.connect();
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				// getContentLength is -1 when the server sends no length, and that value is passed
				// on as the total unchanged.
				int totalSize = conn.getContentLength();

				ByteArrayOutputStream bos = new ByteArrayOutputStream();

				byte[] buf = new byte[10 * 1024];
				while (true) {
					int readSize = is.read(buf);
					if (readSize == -1) {
						break;
					}
					bos.write(buf, 0, readSize);
					// Message what 0, with arg1 the bytes read so far and arg2 the total, is sent
					// after every chunk of up to 10 KB.
					handler.obtainMessage(0, bos.size(), totalSize)
							.sendToTarget();
				}
				File apkfile = getApkFile();
				apkfile.createNewFile();

				byte[] result = bos.toByteArray();
				FileOutputStream fos = new FileOutputStream(apkfile);
				fos.write(result);

				fos.close();
				bos.close();
				is.close();
				handler.obtainMessage(1).sendToTarget();
			} else {
				// A non-200 reply is reported as a failure in the same way as an exception.
				handler.obtainMessage(2, new IOException("HTTP " + code)).sendToTarget();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			handler.obtainMessage(2, e).sendToTarget();
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	/**
	 * Returns true only when the server versionCode is greater than the installed one. Any failure
	 * leaves versionInfo as it was. If it was never set, an empty VersionInfo with versionCode 0
	 * is used, so the result is false.
	 */
	public boolean checkUpgrade() {
		try {
			URL url = new URL(getVersionUrl());
			Log.d("UpgradeManager", "url:" + url.toString());

			InputStream in = url.openStream();
			try {
				versionInfo = parseVersionInfo(in);
			} finally {
				in.close();
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (versionInfo == null) {
			versionInfo = new VersionInfo(this);
		}
		Log.d("UpgradeManager", "code:" + versionInfo.versionCode);
		int versionCode = getVersionCode(activity);
		return versionInfo.versionCode > versionCode;
	}

	/**
	 * Returns 0 when the package cannot be found.
	 */
	private int getVersionCode(Context ctx) {
		int versionCode = 0;
		try {
			versionCode = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	private String getVersionUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append(ServerConfig.getBaseUrl()).append(activity.getPackageName())
				.append(".xml");
		return sb.toString();
	}

	/**
	 * Reads only the direct children of the root element. Unknown elements are skipped, and
	 * missing ones keep their defaults of null or 0. An element with no text child raises a
	 * NullPointerException, and a non-numeric version_code raises a NumberFormatException.
	 */
	public VersionInfo parseVersionInfo(InputStream inputSource)
			throws IOException, ParserConfigurationException, SAXException {

		VersionInfo info = new VersionInfo(this);
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// 禁止 DOCTYPE，防止外部实体注入
			factory.setFeature(
					"http://apache.org/xml/features/disallow-doctype-decl",
					true);
		} catch (ParserConfigurationException e) {
			// 解析器不支持该特性时仅关闭实体展开
		}
		factory.setExpandEntityReferences(false);
		DocumentBuilder builder = factory.newDocumentBuilder();

		Document document = builder.parse(inputSource);
		Element root = document.getDocumentElement();
		NodeList childNodes = root.getChildNodes();
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node childNode = childNodes.item(i);
			if (childNode.getNodeType() == Node.ELEMENT_NODE) {
				Element childElement = (Element) childNode;
				if ("version_code".equals(childElement.getNodeName())) {
					info.versionCode = Integer.parseInt((childElement
							.getFirstChild().getNodeValue()));
				} else if ("version_name".equals(childElement.getNodeName())) {
					info.versionName = (childElement.getFirstChild().getNodeValue());
				} else if ("name".equals(childElement.getNodeName())) {
					info.fileName = (childElement.getFirstChild().getNodeValue());
				} else if ("url".equals(childElement.getNodeName())) {
					info.url = (childElement.getFirstChild().getNodeValue());
				} else if ("upgrade_data".equals(childElement.getNodeName())) {
					info.upgradeData = (childElement.getFirstChild().getNodeValue());
				}
			}
		}

		return info;
	}

}
