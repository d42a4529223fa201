package com.sollanex.lian.client.manager;

class TaskInfo {
	final UpgradeManager owner;
	TaskInfo(UpgradeManager owner) {
		this.owner = owner;
	}
	String url;
	String version;
	int status;
	String filePath;
	String fileName;
}
