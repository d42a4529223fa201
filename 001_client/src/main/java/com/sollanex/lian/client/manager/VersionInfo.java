/*
 * Holds the values parsed from the version XML, tied to the UpgradeManager that created them.
 */
package com.sollanex.lian.client.manager;

class VersionInfo {
	final UpgradeManager owner;
	VersionInfo(UpgradeManager owner) {
		this.owner = owner;
	}
	String versionName;
	String upgradeData;
	int versionCode;
	String fileName;
	String url;
}
