/*
 * Splash screen. After setting the welcome layout, it prepares an intent for GottaGoActivity and
 * schedules WelcomeTimerTask to run once, one second later, on the Timer's own thread. A
 * WelcomeHandler built with this activity is kept in handler.
 */
package com.project.gottago.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Window;

import com.project.gottago.R;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity {
	final Timer timer = new Timer();
	Handler handler = new WelcomeHandler(this);
	Intent mainIntent;
	private TimerTask splashTask;

	@Override
	protected int getModuleType() {
		return 24;
	}

	@Override
	protected String getTag() {
		return "WelcomeActivity ";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature2(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_welcome);

		mainIntent = new Intent(this, GottaGoActivity.class);
		splashTask = new WelcomeTimerTask(this);
		// Timer tasks run off the UI thread, so any UI work they trigger has to go through a
		// handler.
		timer.schedule(splashTask, 1000);

		Display display = getWindowManager().getDefaultDisplay();
		display.getWidth();
		display.getHeight();
	}
}
