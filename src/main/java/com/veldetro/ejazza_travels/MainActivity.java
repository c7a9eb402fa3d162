/*
 * Hosts the app's main screen: a navigation drawer list, a custom action bar header with menu and
 * language buttons, and a content frame whose fragment is swapped by drawer rows and by the
 * clicker tiles. onCreate applies the saved language before inflating the layout, builds the
 * header and drawer, and shows the home content. It may then block with an update dialog, records
 * a screen view and stores a country code in CommonFunctions. displayView and clicker share
 * menu_pos and fragment; menu_pos records which drawer row matches the visible content (-1 for
 * hotel or flight), so web and mail rows can restore the check afterwards. Switching language
 * saves the choice, resets the configuration and rebuilds the layout, header and drawer.
 */
package com.veldetro.ejazza_travels;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.drawerlayout.widget.DrawerLayout;

import com.veldetro.ejazza_travels.adapter.NavDrawerListAdapter;
import com.veldetro.ejazza_travels.fragments.AboutFragment;
import com.veldetro.ejazza_travels.fragments.FlightFragment;
import com.veldetro.ejazza_travels.fragments.HomeFragment;
import com.veldetro.ejazza_travels.fragments.HotelFragment;
import com.veldetro.ejazza_travels.model.NavDrawerItem;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class MainActivity extends Activity {

	/**
	 * Set in onCreate from the application's default tracker and used by onResume and clicker to
	 * send screen views and search events, so onCreate must run before either.
	 */
	private Tracker mTracker;
	int i = 0;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private String[] navMenuTitles;
	private NavDrawerListAdapter adapter;
	private ArrayList<NavDrawerItem> navDrawerItems;
	LinearLayout llslider;
	/**
	 * Drawer row matching the content on screen, or -1 after a hotel or flight tile. It is static,
	 * so it is shared across instances of this activity in the same process.
	 * SlideMenuClickListener ignores taps on this row.
	 */
	static int menu_pos = 0;
	/**
	 * Last fragment placed in frame_container; its tag ("Home", "Hotel", "Flight" or "About")
	 * decides what onBackPressed does.
	 */
	Fragment fragment = null;
	/**
	 * Target language picked by the header toggle, always the opposite of the current
	 * CommonFunctions.lang.
	 */
	String lang = "en";

	// app bar elements
	ImageButton menuBtn;
	LinearLayout toggle;

	private Locale myLocale;
	RelativeLayout llHome;

	/**
	 * Set by the first back press on home content and cleared by a Runnable posted for 3000 ms
	 * later; a second press inside that window finishes the task.
	 */
	private boolean doubleBackToExitPressedOnce = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView so the layout inflates with the saved locale's resources
		// and CommonFunctions.lang is already "ar" when needed.
		loadLocale();
		setContentView(R.layout.activity_main);

		llHome = (RelativeLayout) findViewById(R.id.ll_home_layout);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		llslider = (LinearLayout) findViewById(R.id.ll_slider);
		mDrawerList = (ListView) findViewById(R.id.list_slidermenu);

		loadAppBar();
		addListItems();

		// Shows the home content and leaves menu_pos at 0, which the drawer listener and the web
		// rows rely on.
		displayView(0);

		// When CommonFunctions.updateApp is set, the dialog offers only two exits: open the store
		// listing or close the app.
		if (CommonFunctions.updateApp) {
			AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
			alert.setTitle("New update available");
			alert.setMessage("New version of application is availabale, please update application to continue..");
			alert.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					final String appName = getPackageName();//your application package name i.e play store application url
					// The market: scheme is tried first; if no activity handles it,
					// ActivityNotFoundException switches to the web listing. finishAffinity runs
					// before startActivity in both branches, so the app's task is finished as the
					// store opens.
					try {
						finishAffinity();
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
					} catch (ActivityNotFoundException anfe) {
						finishAffinity();
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
					}
				}
			});
			alert.setNegativeButton(getResources().getString(R.string.error_no_internet_close_app), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finishAffinity();
				}
			});
			// Not cancelable, so back presses and outside taps cannot dismiss the dialog without a
			// choice.
			alert.setCancelable(false);
			alert.show();
		}

		// Obtain the shared Tracker instance.
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.setScreenName("Home page");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		// The country code is the network ISO code upper-cased with an English locale, so the
		// device locale cannot change the letters (e.g. "kw" becomes "KW"). An empty code or any
		// exception, such as a missing service, falls back to "KW".
		try {
			TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			CommonFunctions.strNationality = manager.getNetworkCountryIso().
					toUpperCase(new java.util.Locale("en"));
			if (CommonFunctions.strNationality.length() == 0) {
				CommonFunctions.strNationality = "KW";
			}
		} catch (Exception ex) {
			CommonFunctions.strNationality = "KW";
		}
	}

	@Override
	protected void onResume() {
		// Sends a home page screen view on every resume; on first start this follows the one
		// already sent in onCreate.
		mTracker.setScreenName("Home page");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		super.onResume();
	}

	/**
	 * Inflates header into the action bar as its custom view and wires the menu and language
	 * buttons. changeLang calls it again after the layout is rebuilt, so it must read the current
	 * mDrawerLayout and llslider at click time.
	 */
	private void loadAppBar() {
		// app bar loading and actions
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewHeader = inflater.inflate(R.layout.header, null);  //header.xml defines the look of your bar
		final ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(viewHeader);
		// On Lollipop and later, the custom view's parent is cast to Toolbar and its content
		// insets are zeroed so the header spans the full width. If the parent is another type, the
		// cast failure is only printed and the insets stay.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			try {
				Toolbar parent = (Toolbar) viewHeader.getParent();
				parent.setContentInsetsAbsolute(0, 0);
			} catch (ClassCastException ex) {
				ex.printStackTrace();
			}
		}

		menuBtn = (ImageButton) viewHeader.findViewById(R.id.imgLefttMenu);
		toggle = (LinearLayout) viewHeader.findViewById(R.id.ll_lang);

		menuBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// opening the side menu
				if (mDrawerLayout.isDrawerOpen(llslider)) {
					mDrawerLayout.closeDrawer(llslider);
				} else {
					mDrawerLayout.openDrawer(llslider);
				}
			}
		});
		toggle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Decides from CommonFunctions.lang, not the field lang, so the toggle follows the
				// saved language; e.g. "en" gives "ar". Row 0 is then checked to match menu_pos,
				// which updateTexts resets to 0.
				if (CommonFunctions.lang.equalsIgnoreCase("en")) {
					lang = "ar";
				} else {
					lang = "en";
				}
				changeLang(lang);
				mDrawerList.setItemChecked(0, true);
			}
		});
	}

	/**
	 * Reads "Language" from the private CommonPrefs store, defaulting to "en". Only "ar" changes
	 * anything: it sets the default locale, updates the base context configuration and sets
	 * CommonFunctions.lang. Any other value leaves CommonFunctions.lang as it is.
	 */
	private void loadLocale() {

		String langPref = "CommonPrefs";
		SharedPreferences prefs = getSharedPreferences(langPref, Context.MODE_PRIVATE);
		String language = prefs.getString("Language", "en");
		System.out.println("Default language: " + language);

		if (language.equalsIgnoreCase("ar")) {
			myLocale = new Locale(language);
			saveLocale(language);
			Locale.setDefault(myLocale);
			android.content.res.Configuration config = new android.content.res.Configuration();
			config.locale = myLocale;
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
			CommonFunctions.lang = "ar";
		}
	}

	//menu actions
	public void clicker(View v) {
		// Dispatches home tile clicks by view id. Hotel and flight replace frame_container with a
		// tagged fragment and set menu_pos to -1, so no drawer row stays checked and any row tap
		// reopens content. Car, services and booking open WebActivity with a url extra; only car
		// sets menu_pos.
		switch (v.getId()) {
			case R.id.ll_hotel:
				menu_pos = -1;
				fragment = new HotelFragment();
				FragmentManager fragmentManager2 = getFragmentManager();
				FragmentTransaction fragmentTransactionhotel = fragmentManager2
						.beginTransaction();
				fragmentTransactionhotel.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				fragmentTransactionhotel.replace(R.id.frame_container, fragment, "Hotel");
				fragmentTransactionhotel.commit();
				// update selected slidermenu item
				mDrawerList.setItemChecked(0, false);
				mTracker.send(new HitBuilders.EventBuilder()
						.setCategory("Search")
						.setAction("Hotel")
						.build());
				break;
			case R.id.ll_flight:
				menu_pos = -1;
				fragment = new FlightFragment();
				FragmentManager fragmentManager3 = getFragmentManager();
				FragmentTransaction fragmentTransactionflight = fragmentManager3
						.beginTransaction();
				fragmentTransactionflight.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

				fragmentTransactionflight.replace(R.id.frame_container, fragment, "Flight");
				fragmentTransactionflight.commit();
				// update selected slidermenu item
				mDrawerList.setItemChecked(0, false);
				mTracker.send(new HitBuilders.EventBuilder()
						.setCategory("Search")
						.setAction("Flight")
						.build());
				break;
			case R.id.ll_car:
				menu_pos = -1;
				// Picks the ar or en language parameter of the car link from CommonFunctions.lang;
				// both variants request kwd currency.
				String url = (CommonFunctions.lang.equalsIgnoreCase("ar")) ?
						"http://www.rentalcars.com/?affiliateCode=YOUR_AFFILIATE_CODE&preflang=ar&prefcurrency=kwd&adplat=homepage&adcamp=link" :
						"http://www.rentalcars.com/?affiliateCode=YOUR_AFFILIATE_CODE&preflang=en&prefcurrency=kwd&adplat=homepage&adcamp=link";
				Intent intentcar = new Intent(MainActivity.this, WebActivity.class);
				intentcar.putExtra("url", url);
				startActivity(intentcar);
				mTracker.send(new HitBuilders.EventBuilder()
						.setCategory("Search")
						.setAction("Car")
						.build());
				break;
			case R.id.ll_services:
				// Site pages are built as main_url + language + path; e.g. lang "ar" appends
				// "ar/Shared/MainServices" to main_url.
				String ul = CommonFunctions.main_url + CommonFunctions.lang + "/Shared/MainServices";
				Intent intentss = new Intent(MainActivity.this, WebActivity.class);
				intentss.putExtra("url", ul);
				startActivity(intentss);
				break;
			case R.id.ll_booking:
				String urls = CommonFunctions.main_url + CommonFunctions.lang + "/MyBooking/ManageMyBookings";
				Intent intentbooking = new Intent(MainActivity.this, WebActivity.class);
				intentbooking.putExtra("url", urls);
				startActivity(intentbooking);
				break;
		}
	}

	// List view click listener
	private class SlideMenuClickListener implements
			ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// A tap on the row already matching the content is ignored, so repeated taps on home
			// do not stack new home fragments.
			if (menu_pos != position) {
				displayView(position);
			}
		}
	}

	/**
	 * Builds the drawer from the first six entries of nav_drawer_items, so the array must hold at
	 * least six or indexing throws. It is rebuilt after a language change so the titles come from
	 * the new locale.
	 */
	private void addListItems() {
		navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);

		navDrawerItems = new ArrayList<NavDrawerItem>();

		navDrawerItems.add(new NavDrawerItem(navMenuTitles[0]));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[1]));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[2]));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[3]));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[4]));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[5]));
		adapter = new NavDrawerListAdapter(getApplicationContext(),
				navDrawerItems);
		mDrawerList.setAdapter(adapter);
		mDrawerList.setOnItemClickListener(new SlideMenuClickListener());
	}

	/**
	 * Hides the home layout first, checks the tapped row and closes the drawer, then acts on the
	 * row. Rows 0 and 2 swap fragments. Rows 1, 3 and 4 open WebActivity and then restore the
	 * check to the previous menu_pos. Row 5 opens a mail chooser and also keeps menu_pos. The home
	 * layout is shown again only when the content stays at row 0.
	 */
	private void displayView(int position) {
		llHome.setVisibility(View.GONE);
		// update the main content by replacing fragments
		mDrawerList.setItemChecked(position, true);
		mDrawerLayout.closeDrawer(llslider);

		switch (position) {
			case 0:
				fragment = new HomeFragment();
				FragmentManager fragmentManager0 = getFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager0
						.beginTransaction();
				fragmentTransaction.replace(R.id.frame_container, fragment, "Home");
				fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				// Home is pushed on the back stack on every call, including the first from
				// onCreate.
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();
				llHome.setVisibility(View.VISIBLE);
				break;
			case 1:
				String ul = CommonFunctions.main_url + CommonFunctions.lang + "/MyBooking/ManageMyBookings";
				Intent intentss = new Intent(MainActivity.this, WebActivity.class);
				intentss.putExtra("url", ul);
				startActivity(intentss);
				mDrawerList.setItemChecked(position, false);
				// Reassigning position makes the final menu_pos assignment keep the old value;
				// e.g. from home (0), tapping row 1 opens the web page, re-checks row 0, re-shows
				// home and leaves menu_pos at 0.
				position = menu_pos;
				mDrawerList.setItemChecked(position, true);
				if (menu_pos == 0) {
					llHome.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				fragment = new AboutFragment();
				FragmentManager fragmentManager1 = getFragmentManager();
				FragmentTransaction fragmentTransaction1 = fragmentManager1
						.beginTransaction();
				fragmentTransaction1.replace(R.id.frame_container, fragment, "About");
				fragmentTransaction1.commit();
				mDrawerLayout.closeDrawer(llslider);
				break;
			case 3:
				String ur = CommonFunctions.main_url + CommonFunctions.lang + "/Shared/MainServices";
				Intent intentsss = new Intent(MainActivity.this, WebActivity.class);
				intentsss.putExtra("url", ur);
				startActivity(intentsss);
				mDrawerList.setItemChecked(position, false);
				position = menu_pos;
				mDrawerList.setItemChecked(position, true);
				if (menu_pos == 0) {
					llHome.setVisibility(View.VISIBLE);
				}
				break;
			case 4:
				String url = CommonFunctions.main_url + CommonFunctions.lang + "/Shared/Contact";
				Intent intentpp = new Intent(MainActivity.this, WebActivity.class);
				intentpp.putExtra("url", url);
				startActivity(intentpp);
				mDrawerList.setItemChecked(position, false);
				position = menu_pos;
				mDrawerList.setItemChecked(position, true);
				if (menu_pos == 0) {
					llHome.setVisibility(View.VISIBLE);
				}
				break;
			case 5:
				// The message/rfc822 type and the chooser limit targets to mail-capable apps, with
				// subject and recipient prefilled.
				Intent send = new Intent(Intent.ACTION_SEND);
				send.setType("message/rfc822");
				send.putExtra(Intent.EXTRA_SUBJECT, "subject");
				send.putExtra(Intent.EXTRA_EMAIL, new String[]{"enquiry@travel.example"});
				startActivity(Intent.createChooser(send, "Send Mail"));
				mDrawerLayout.closeDrawer(llslider);
				if (menu_pos == 0) {
					llHome.setVisibility(View.VISIBLE);
				}
				// When menu_pos is -1, Hotel or Flight content is showing and no drawer row
				// matches it, so the mail row just checked is unchecked and no row is re-checked.
				if (menu_pos == -1) {
					mDrawerList.setItemChecked(5, false);
				} else {
					mDrawerList.setItemChecked(menu_pos, true);
				}
				position = menu_pos;
				break;
			default:
				// Any other position reuses the last fragment and titles the activity from
				// navMenuTitles[position]; a null fragment is only logged.
				if (fragment != null) {
					FragmentManager fragmentManager = getFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.frame_container, fragment).commit();

					// update selected item and title, then close the drawer
					mDrawerList.setItemChecked(position, true);
					mDrawerList.setSelection(position);

					setTitle(navMenuTitles[position]);
					mDrawerLayout.closeDrawer(llslider);
				} else {
					// error in creating fragment
					Log.e("MainActivity", "Error in creating fragment");
				}
				break;
		}
		// Stores the row now matching the content; cases 1, 3, 4 and 5 have already set position
		// back to the previous value.
		menu_pos = position;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Shows a dismiss-only notice that hotel booking is paused: English when CommonFunctions.lang
	 * equals "en", Arabic otherwise.
	 */
	public void ShowAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setMessage((CommonFunctions.lang.equals("en"))?"Due to the spread of COVID 19 Hotel booking services have been stopped temporarily until everything goes back to normal":
				"نظرًا لانتشار خدمات حجز الفنادق COVID 19 ، فقد تم إيقافها مؤقتًا حتى يعود كل شيء إلى طبيعته");
		builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	public void changeLang(String lang) {
		// An empty code returns at once and keeps the current language.
		if (lang.equalsIgnoreCase("")) {
			return;
		}

		myLocale = new Locale(lang);
		saveLocale(lang);
		Locale.setDefault(myLocale);
		android.content.res.Configuration config = new android.content.res.Configuration();
		config.locale = myLocale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		// Order matters: updateTexts re-inflates the layout and rebinds the drawer views first,
		// because loadAppBar and addListItems wire listeners and the adapter onto those views.
		updateTexts();
		loadAppBar();
		addListItems();
	}

	public void saveLocale(String lang) {
		// Sets the shared language and writes it with a synchronous commit, so loadLocale sees it
		// on the next start.
		CommonFunctions.lang = lang;
		String langPref = "CommonPrefs";
		SharedPreferences prefs = getSharedPreferences(langPref, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("Language", lang);
		editor.commit();
	}

	private void updateTexts() {
		// code you want to run after the language is changed

		setContentView(R.layout.activity_main);
		// The old view references belong to the discarded hierarchy, so all four are looked up
		// again; menu_pos is reset to 0 to match.
		llHome = (RelativeLayout) findViewById(R.id.ll_home_layout);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		llslider = (LinearLayout) findViewById(R.id.ll_slider);
		mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
		menu_pos = 0;

	}

	@Override
	public void onBackPressed() {
		// Back first closes an open drawer. Otherwise, content other than home returns to home
		// through displayView(0). On home, the first press shows exit_msg and a second press
		// within 3000 ms finishes the task.
		if (mDrawerLayout.isDrawerOpen(llslider)) {
			mDrawerLayout.closeDrawer(llslider);
		} else {
			if (!fragment.getTag().equals("Home") && fragment != null) {
				System.gc();
				displayView(0);
			} else {
				if (doubleBackToExitPressedOnce) {
					finishAffinity();
				} else {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.exit_msg),
							Toast.LENGTH_SHORT).show();

					doubleBackToExitPressedOnce = true;
					// The posted Runnable clears the flag after 3000 ms, so a later single press
					// shows the message again instead of exiting.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							doubleBackToExitPressedOnce = false;
						}
					}, 3000);
				}
			}
		}
	}
}
