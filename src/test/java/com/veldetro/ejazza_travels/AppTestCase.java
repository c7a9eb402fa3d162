/*
 * Before each test this starts TravelSite on a port the system picks, points main_url at it and
 * resets the app's static settings, so one test's changes cannot leak into the next. The server is
 * stopped after each test. The helpers let tests drain the paused main looper, poll for Volley's
 * replies and answer pickers and date dialogs without starting real activities.
 */
package com.veldetro.ejazza_travels;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import travelsite.TravelSite;

/**
 * What the app's tests share: the travel-site stand-in on a free loopback port with main_url
 * pointed at it, the app's static state as a new process has it, and ways to drive the screens.
 */
public abstract class AppTestCase {
	protected HttpServer site;

	@Before
	public void startSite() throws Exception {
		// The port that was actually bound is read back from the server, so the URL matches
		// whatever start(0) got.
		site = TravelSite.start(0);
		CommonFunctions.main_url = "http://127.0.0.1:" + site.getAddress().getPort() + "/";
		// Some tests switch to Arabic, so the language goes back to a new process's value.
		CommonFunctions.lang = "en";
		CommonFunctions.updateApp = false;
		MainActivity.menu_pos = 0;
	}

	@After
	public void stopSite() {
		// Stops the server with no delay for open exchanges.
		site.stop(0);
	}

	/** Starts MainActivity as the launcher does. */
	protected MainActivity launch() {
		// A launcher intent, so MainActivity sees the same action and category as on a real start.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	protected static void idle() {
		// Robolectric's paused main looper does not run queued work by itself; this runs
		// everything due now.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, as Volley answers on it. */
	protected static void await(BooleanSupplier condition) throws InterruptedException {
		// Volley's threads run in real time, so this sleeps and drains the looper their replies
		// are posted to, giving up after ten seconds.
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("no answer in time");
			}
			Thread.sleep(20);
			idle();
		}
	}

	/** Taps a field that starts a picker for a result, and answers it as the picker would. */
	protected static void answer(Activity main, View field, Intent result) {
		field.performClick();
		// The picker is never really started; its recorded intent is answered with RESULT_OK so
		// the fragment's onActivityResult runs.
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
	}

	/** Taps a date field and sets the date in the picker it opens. */
	protected static void pickDate(View field, int year, int month, int day) {
		field.performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month here is zero-based, like the listener's.
		dialog.updateDate(year, month, day);
		// The positive button is what calls the page's onDateSet.
		dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	protected static void later(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
