/*
 * Robolectric tests that launch MainActivity and drive it as a user would: through the home tiles,
 * the drawer's ListView, the action bar's custom view (menu icon and language toggle) and the back
 * key. They then check fragments by tag, view visibility, started intents, dialogs, toasts and
 * saved preferences. Tests share state with the activity through CommonFunctions' static fields:
 * lang, updateApp, strNationality and main_url are set or read around launch(). Several tests
 * change lang mid-run to show that the activity reads it at click or call time. Each startedUrl
 * call consumes one recorded activity start, so the clicks before it must each start exactly one.
 */
package com.veldetro.ejazza_travels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.veldetro.ejazza_travels.fragments.AboutFragment;
import com.veldetro.ejazza_travels.fragments.FlightFragment;
import com.veldetro.ejazza_travels.fragments.HomeFragment;
import com.veldetro.ejazza_travels.fragments.HotelFragment;
import com.veldetro.ejazza_travels.model.NavDrawerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestCase {

	/**
	 * Looked up on every call rather than held, so that after the language toggle, whose new
	 * layout a test below checks, the list read is the current one.
	 */
	private static ListView drawerList(MainActivity activity) {
		return (ListView) activity.findViewById(R.id.list_slidermenu);
	}

	private static String row(MainActivity activity, int position) {
		// Drawer adapter items are NavDrawerItem objects; positions run 0 to 5, Home first and
		// Email us last.
		return ((NavDrawerItem) drawerList(activity).getAdapter().getItem(position)).getTitle();
	}

	private static void tapRow(MainActivity activity, int position) {
		// The clicked view is null and the id equals the position, so the activity's listener can
		// only go by position. AbsListView.performItemClick also updates the checked row when the
		// list has a choice mode, which is what the isItemChecked assertions observe.
		drawerList(activity).performItemClick(null, position, position);
		idle();
	}

	/** The word on a tile or the toggle. */
	private static String words(View view) {
		// Assumes a ViewGroup whose first child is a TextView, as with ll_hotel and ll_lang; any
		// other shape throws ClassCastException.
		return ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString();
	}

	private static String startedUrl(MainActivity activity) {
		// getNextStartedActivity removes one recorded start and returns it, or null when none was
		// made, in which case the next line throws NullPointerException.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra("url");
	}

	/** Lets the drawer's animation run its frames, as a device would draw them. */
	private static boolean drawerOpen(MainActivity activity) {
		View decor = activity.getWindow().getDecorView();
		// The bitmap takes the decor's size, so the window must already be laid out; a zero width
		// or height makes createBitmap throw. Sixty steps of later(16) come to 960 ms, and each
		// draw is what lets DrawerLayout's computeScroll move its settle animation on.
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		for (int frame = 0; frame < 60; frame++) {
			later(16);
			decor.draw(canvas);
		}
		// isDrawerOpen is asked about ll_slider, the drawer child itself, not the list inside it.
		return ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(activity.findViewById(R.id.ll_slider));
	}

	@Test
	public void startShowsHomeTilesAndDrawer() {
		MainActivity activity = launch();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_home_layout).getVisibility());
		assertTrue(activity.getFragmentManager().findFragmentByTag("Home") instanceof HomeFragment);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_booking).getVisibility());
		// Six rows: index 0 is Home and index 5 is Email us, the indexes tapRow uses in the tests
		// below.
		assertEquals(6, drawerList(activity).getAdapter().getCount());
		assertEquals("Home", row(activity, 0));
		assertEquals("Email us", row(activity, 5));
		assertNotNull(activity.getActionBar().getCustomView().findViewById(R.id.imgLefttMenu));
	}

	@Test
	public void nationalityComesFromTheNetworkElseKW() {
		launch();
		// With no network country set, nationality falls back to KW. After the shadow
		// TelephonyManager reports "ae", the next launch gives upper-case AE.
		assertEquals("KW", CommonFunctions.strNationality);
		TelephonyManager manager = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(manager).setNetworkCountryIso("ae");
		launch();
		assertEquals("AE", CommonFunctions.strNationality);
	}

	@Test
	public void updateDialogShowsWhenUpdateAppIsSet() {
		// Set before launch because the dialog is checked right after start, with no further
		// action.
		CommonFunctions.updateApp = true;
		launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("New update available", shadowOf(dialog).getTitle().toString());
	}

	@Test
	public void menuButtonOpensAndClosesTheDrawer() {
		MainActivity activity = launch();
		View menu = activity.getActionBar().getCustomView().findViewById(R.id.imgLefttMenu);
		// The same icon both opens and closes the drawer, so each click toggles it.
		menu.performClick();
		assertTrue(drawerOpen(activity));
		menu.performClick();
		assertFalse(drawerOpen(activity));
	}

	@Test
	public void drawerRowsShowAboutAndOpenSitePages() {
		MainActivity activity = launch();
		tapRow(activity, 2);
		assertTrue(activity.getFragmentManager().findFragmentByTag("About") instanceof AboutFragment);
		assertEquals(View.GONE, activity.findViewById(R.id.ll_home_layout).getVisibility());
		// Indexed by drawer position: 0 (Home) and 2 (About) open no page, and 5 (mail) is not a
		// web row. For example, position 3 expects main_url + "en/Shared/MainServices".
		String[] paths = {null, "en/MyBooking/ManageMyBookings", null, "en/Shared/MainServices", "en/Shared/Contact"};
		for (int position : new int[]{1, 3, 4}) {
			tapRow(activity, position);
			assertEquals(CommonFunctions.main_url + paths[position], startedUrl(activity));
			// the web rows leave the current row checked
			assertTrue(drawerList(activity).isItemChecked(2));
		}
	}

	@Test
	public void mailRowStartsAChooserAndLeavesHotelShowingAndUnchecked() {
		MainActivity activity = launch();
		// Showing Hotel first hides the home tiles, so the final checks show that the mail row
		// neither brings Home back nor stays checked.
		activity.findViewById(R.id.ll_hotel).performClick();
		idle();
		tapRow(activity, 5);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", send.getType());
		assertFalse(drawerList(activity).isItemChecked(5));
		assertEquals(View.GONE, activity.findViewById(R.id.ll_home_layout).getVisibility());
	}

	@Test
	public void tilesOpenTheirPages() {
		MainActivity activity = launch();
		activity.findViewById(R.id.ll_hotel).performClick();
		idle();
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame_container) instanceof HotelFragment);
		assertNotNull(activity.getFragmentManager().findFragmentByTag("Hotel"));
		activity.findViewById(R.id.ll_flight).performClick();
		idle();
		assertTrue(activity.getFragmentManager().findFragmentByTag("Flight") instanceof FlightFragment);
		activity.findViewById(R.id.ll_car).performClick();
		// No idle() precedes these reads, so the car, services and booking tiles start WebActivity
		// within the click itself.
		assertTrue(startedUrl(activity).contains("preflang=en"));
		// Changing lang without relaunching switches the later URLs to ar, so the tiles read
		// CommonFunctions.lang at click time.
		CommonFunctions.lang = "ar";
		activity.findViewById(R.id.ll_car).performClick();
		assertTrue(startedUrl(activity).contains("preflang=ar"));
		activity.findViewById(R.id.ll_services).performClick();
		assertEquals(CommonFunctions.main_url + "ar/Shared/MainServices", startedUrl(activity));
		activity.findViewById(R.id.ll_booking).performClick();
		assertEquals(CommonFunctions.main_url + "ar/MyBooking/ManageMyBookings", startedUrl(activity));
	}

	@Test
	public void languageToggleSwitchesSavesAndRestores() {
		MainActivity activity = launch();
		// Moving to About first shows that the toggle brings back the Home tiles rather than
		// keeping the current page.
		tapRow(activity, 2);
		activity.getActionBar().getCustomView().findViewById(R.id.ll_lang).performClick();
		assertEquals("الرئيسية", row(activity, 0));
		assertEquals("الفنادق", words(activity.findViewById(R.id.ll_hotel)));
		assertEquals("ar", activity.getSharedPreferences("CommonPrefs", 0).getString("Language", null));
		// the new layout opens on Home, and the drawer still swaps Home for About
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_home_layout).getVisibility());
		tapRow(activity, 2);
		assertEquals(View.GONE, activity.findViewById(R.id.ll_home_layout).getVisibility());

		// Reset to en before relaunch, so the ar seen after launch must come from the saved
		// Language preference.
		CommonFunctions.lang = "en";
		MainActivity restarted = launch();
		assertEquals("ar", CommonFunctions.lang);
		assertEquals("حجوزاتي", row(restarted, 1));
		View toggle = restarted.getActionBar().getCustomView().findViewById(R.id.ll_lang);
		// While Arabic is active, the toggle offers English.
		assertEquals("English", words(toggle));

		toggle.performClick();
		assertEquals("Home", row(restarted, 0));
		assertEquals("en", restarted.getSharedPreferences("CommonPrefs", 0).getString("Language", null));
	}

	@Test
	public void backClosesTheDrawerThenReturnsHomeThenExitsOnASecondBack() {
		MainActivity activity = launch();
		activity.getActionBar().getCustomView().findViewById(R.id.imgLefttMenu).performClick();
		assertTrue(drawerOpen(activity));
		activity.onBackPressed();
		assertFalse(drawerOpen(activity));

		tapRow(activity, 2);
		activity.onBackPressed();
		// idle() lets the fragment change started by back run before Home is checked.
		idle();
		assertTrue(activity.getFragmentManager().findFragmentByTag("Home") instanceof HomeFragment);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_home_layout).getVisibility());

		activity.onBackPressed();
		assertEquals(activity.getString(R.string.exit_msg), ShadowToast.getTextOfLatestToast());
		// Waiting 3100 ms lets the first press expire, so the next press only starts a new round
		// and the activity keeps running; the press right after it finishes the activity.
		later(3100);
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void webActivityLoadsItsUrl() {
		String url = CommonFunctions.main_url + "en/Shared/Contact";
		WebActivity activity = Robolectric.buildActivity(WebActivity.class,
				new Intent().putExtra("url", url)).setup().get();
		// The WebView is the first child of android.R.id.content, so WebActivity uses it as its
		// whole content view.
		WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(url, shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void showAlertSpeaksTheCurrentLanguage() {
		MainActivity activity = launch();
		// The message follows lang at call time: English text first, then the Arabic text after
		// lang becomes ar, with no relaunch.
		activity.ShowAlert();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Due to the spread"));
		CommonFunctions.lang = "ar";
		activity.ShowAlert();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("نظرًا"));
	}
}
