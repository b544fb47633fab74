/*
 * Holds sound, vibrate and quiet-time flags in plain fields, each false until set.
 */
package com.urbanairship.push;

/**
 * Stand-in for the Urban Airship push settings: it keeps the values it is given.
 */
public class PushPreferences {

	private boolean soundEnabled;
	private boolean vibrateEnabled;
	private boolean quietTimeEnabled;

	public void setSoundEnabled(boolean enabled) {
		soundEnabled = enabled;
	}

	public void setVibrateEnabled(boolean enabled) {
		vibrateEnabled = enabled;
	}

	public void setQuietTimeEnabled(boolean enabled) {
		quietTimeEnabled = enabled;
	}

	public boolean isSoundEnabled() {
		return soundEnabled;
	}

	public boolean isVibrateEnabled() {
		return vibrateEnabled;
	}

	public boolean isQuietTimeEnabled() {
		return quietTimeEnabled;
	}
}
