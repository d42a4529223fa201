package com.sollanex.lian.client.manager;

class TaskInfo {
	final UpgradeManager2 owner;
	TaskInfo(UpgradeManager2 owner) {
		this.owner = owner;
	}
	String url;
	String version;
	int status;
	String filePath;
	String fileName;
}
