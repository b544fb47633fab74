package com.org.evrenex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.urbanairship.push.PushManager;
import com.urbanairship.push.PushPreferences;

import java.util.Timer;
import java.util.TimerTask;

public class splash_screen extends Activity {
	PushPreferences prefs = PushManager.shared().getPreferences();
	/** Opens the main screen after the delay; cancelled when this screen is destroyed first. */
	Timer timer;
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sound and vibration on and quiet time off are applied on every launch, before push is
		// enabled.
		prefs.setSoundEnabled(true);
		prefs.setVibrateEnabled(true);
		prefs.setQuietTimeEnabled(false);
		PushManager.enablePush();
		setContentView(R.layout.splash_screen);

		// Open the main screen after the splash delay
		TimerTask tasknew = new TimerTask() {
			@Override
			public void run() {
				finish();
				Intent mainIntent = new Intent(splash_screen.this,
						main_activity.class);
				startActivity(mainIntent);
			}
		};
		timer = new Timer();
		// Delay in milliseconds, so 4 seconds. The task runs on the timer's own thread, not the UI
		// thread.
		timer.schedule(tasknew, 4000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}
}
