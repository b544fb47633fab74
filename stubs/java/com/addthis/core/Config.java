/*
 * Each setter only stores its value on the one shared instance.
 */
package com.addthis.core;

/**
 * Stand-in for the AddThis sharing service's settings, which no registry serves: it keeps the
 * values it is given and contacts nothing.
 */
public class Config {

	private static final Config instance = new Config();

	private String addThisAppId;
	private String addThisPubId;
	private boolean shouldUseFacebookConnect;
	private String facebookAppId;

	public static Config configObject() {
		return instance;
	}

	public void setAddThisAppId(String appId) {
		addThisAppId = appId;
	}

	public void setAddThisPubId(String pubId) {
		addThisPubId = pubId;
	}

	public void setShouldUseFacebookConnect(boolean use) {
		shouldUseFacebookConnect = use;
	}

	public void setFacebookAppId(String appId) {
		facebookAppId = appId;
	}
}
