/*
 * enablePush only sets the shared instance's flag, which isPushEnabled returns.
 */
package com.urbanairship.push;

/**
 * Stand-in for the Urban Airship push service, which no registry serves: it keeps what the app
 * tells it and contacts nothing.
 */
public class PushManager {

	private static final PushManager instance = new PushManager();

	private final PushPreferences preferences = new PushPreferences();

	private boolean pushEnabled;

	public static PushManager shared() {
		return instance;
	}

	public static void enablePush() {
		instance.pushEnabled = true;
	}

	public PushPreferences getPreferences() {
		return preferences;
	}

	public boolean isPushEnabled() {
		return pushEnabled;
	}
}
