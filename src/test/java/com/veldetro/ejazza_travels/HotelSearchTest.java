/*
 * Exercises the Hotel page and CityActivity against the local TravelSite. Each test opens the page
 * and waits on the real Volley threads for the allowed APIs. It then either drives the real picker
 * with typed text or answers the picker directly, and checks the rows, the result extras, the
 * search URL or the warning toast.
 */
package com.veldetro.ejazza_travels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.veldetro.ejazza_travels.autocomplete.CityActivity;
import com.veldetro.ejazza_travels.autocomplete.ItemViewHolder;
import com.veldetro.ejazza_travels.fragments.HotelFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HotelSearchTest extends AppTestCase {
	/**
	 * Set by openHotel; used to read what the page starts and to hand back results.
	 */
	private MainActivity main;

	@Before
	public void forgetApis() {
		// The field is static, so without this the wait in openHotel could pass on an earlier
		// test's answer.
		HotelFragment.apiResponse = null;
	}

	/** Starts the app, opens the Hotel page and waits for the site's allowed APIs. */
	private View openHotel() throws InterruptedException {
		main = launch();
		main.findViewById(R.id.ll_hotel).performClick();
		idle();
		// Volley answers on its own threads, so await drains the looper until the static is set.
		await(() -> HotelFragment.apiResponse != null);
		return main.getFragmentManager().findFragmentByTag("Hotel").getView();
	}

	/** Opens the picker from the Destination field and types the text. */
	private CityActivity typeDestination(View page, String text) {
		page.findViewById(R.id.tv_destination).performClick();
		// The real picker is built from the intent the page started, keeping its type and hint
		// extras.
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("hotel", request.getStringExtra("type"));
		CityActivity picker = Robolectric.buildActivity(CityActivity.class, request).setup().get();
		((EditText) picker.findViewById(R.id.et_text)).setText(text);
		return picker;
	}

	/** Waits for the picker's hits and binds them as rows. */
	private static ItemViewHolder[] rows(CityActivity picker, int count) throws InterruptedException {
		RecyclerView list = (RecyclerView) picker.findViewById(R.id.rv_list);
		// Hits arrive over the network, so the count is polled; the adapter is fetched again on
		// each poll, as it may be replaced.
		await(() -> list.getAdapter().getItemCount() == count);
		ItemViewHolder[] rows = new ItemViewHolder[count];
		for (int i = 0; i < count; i++) {
			// Each row is created from view type 0 and bound by hand.
			rows[i] = (ItemViewHolder) list.getAdapter().createViewHolder(list, 0);
			((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(rows[i], i);
		}
		return rows;
	}

	@Test
	public void openingTheHotelPageLoadsTheAllowedApis() throws InterruptedException {
		openHotel();
		// The site lists APIs 1 and 2 as strings.
		assertEquals(Arrays.asList("1", "2"), HotelFragment.apiResponse.getApis());
	}

	@Test
	public void pickerShowsTheSiteHitsOfServedApisOnly() throws InterruptedException {
		// "a" is in every place's name; Manama's only API is not served
		ItemViewHolder[] rows = rows(typeDestination(openHotel(), "a"), 10);
		for (ItemViewHolder row : rows) {
			// No row may show the code BH.
			assertTrue(!"BH".equals(row.itemCode.getText().toString()));
		}
		// Rows follow the site's order; a hotel's subname reads city, a dash, then country.
		assertEquals("Kuwait City", rows[0].itemName.getText().toString());
		assertEquals("Dubai Creek Hotel", rows[7].itemName.getText().toString());
		assertEquals("Dubai - United Arab Emirates", rows[7].itemSubName.getText().toString());
	}

	private static long volleyThreads() {
		// Counts live Volley network dispatcher threads in the whole JVM; every started queue adds
		// its own.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
	}

	@Test
	public void pickerKeepsOneRequestQueueWhileTypingAndStopsItWhenClosed() throws InterruptedException {
		View page = openHotel();
		long before = volleyThreads();
		page.findViewById(R.id.tv_destination).performClick();
		ActivityController<CityActivity> picker = Robolectric.buildActivity(CityActivity.class,
				shadowOf(main).getNextStartedActivityForResult().intent).setup();
		EditText field = (EditText) picker.get().findViewById(R.id.et_text);
		// Three quick edits in a row, which should all go through one queue.
		for (String text : new String[]{"d", "du", "dub"}) {
			field.setText(text);
		}
		// Waits for the last query's two hits.
		rows(picker.get(), 2);
		// One queue adds at most four dispatchers, Volley's default pool, so a queue per keystroke
		// would go over.
		assertTrue(volleyThreads() <= before + 4);
		picker.destroy();
		// Destroying the picker stops its queue, and the count falls back to where it was before
		// it opened.
		await(() -> volleyThreads() <= before);
	}

	@Test
	public void pickerAsksForTheAllowedApisAgainAfterTheyFailed() throws InterruptedException {
		String site = CommonFunctions.main_url;
		// The picker is built while main_url points at a path the site does not serve, so its
		// first allowed-APIs request fails; the real URL is restored right after setup.
		CommonFunctions.main_url = site + "down/";
		CityActivity picker = Robolectric.buildActivity(CityActivity.class,
				new Intent().putExtra("type", "hotel").putExtra("hint", R.string.hint_destination)).setup().get();
		CommonFunctions.main_url = site;
		EditText field = (EditText) picker.findViewById(R.id.et_text);
		RecyclerView list = (RecyclerView) picker.findViewById(R.id.rv_list);
		// a search's hits may come before the allowed APIs it asked for, so the user types again
		for (int searches = 0; list.getAdapter().getItemCount() == 0; searches++) {
			// At most three searches before any hits appear.
			assertTrue(searches < 3);
			RecyclerView.Adapter<?> shown = list.getAdapter();
			field.setText("creek");
			// A search has answered once the list holds a new adapter object.
			await(() -> list.getAdapter() != shown);
		}
		// The only hit for "creek" is the Dubai Creek Hotel.
		assertEquals("Dubai Creek Hotel", rows(picker, 1)[0].itemName.getText().toString());
	}

	@Test
	public void arabicPickerLeavesHotelsOutAndShowsTheDisplayName() throws InterruptedException {
		// Set before the page opens, so the request paths and the picker all use Arabic.
		CommonFunctions.lang = "ar";
		ItemViewHolder[] rows = rows(typeDestination(openHotel(), "دبي"), 1);
		// The single Arabic row hides its name line and carries its text in the subname.
		assertEquals(View.GONE, rows[0].itemName.getVisibility());
		assertEquals("دبي، الإمارات العربية المتحدة", rows[0].itemSubName.getText().toString());
	}

	@Test
	public void pickedHotelLeadsSearchToTheResultsPage() throws InterruptedException {
		View page = openHotel();
		CityActivity picker = typeDestination(page, "creek");
		rows(picker, 1)[0].llHolder.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		// A hotel hit returns its city as name, its country as subname and its country code as
		// code, plus isHotel, the hotel's name and its id.
		assertEquals("AE", result.getStringExtra("code"));
		assertEquals("Dubai", result.getStringExtra("name"));
		assertEquals("United Arab Emirates", result.getStringExtra("subname"));
		assertTrue(result.getBooleanExtra("isHotel", false));
		assertEquals("Dubai Creek Hotel, Dubai", result.getStringExtra("hotelname"));
		assertEquals("H1001", result.getStringExtra("hotelid"));

		// Hands the picker's result to the page as if the picker had finished, so
		// HotelFragment.onActivityResult fills in the destination.
		shadowOf(main).receiveResult(picker.getIntent(), Activity.RESULT_OK, result);
		// Month 2 comes out as 03; check-in on day 1 and check-out on day 4 make three nights.
		pickDate(page.findViewById(R.id.tv_checkin), 2027, 2, 1);
		pickDate(page.findViewById(R.id.tv_checkout), 2027, 2, 4);
		// Set here so that the URL's last parameter has a known value.
		CommonFunctions.strNationality = "KW";
		page.findViewById(R.id.btn_search).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		// rooms=1, adults=1 and children=0 are the spinners' first rows; hotelid is sent because
		// the pick was a hotel.
		assertEquals(CommonFunctions.main_url + "en/Hotel/Search?city=Dubai&country=AE&hotelid=H1001"
				+ "&checkin=2027-03-01&checkout=2027-03-04&rooms=1&adults=1&children=0&nationality=KW",
				web.getStringExtra("url"));
	}

	@Test
	public void searchWarnsWithoutDestinationOrWithCheckOutNotAfterCheckIn() throws InterruptedException {
		View page = openHotel();
		// The same day twice, so the dates would fail as well; the destination check runs first
		// and its message is the one shown.
		pickDate(page.findViewById(R.id.tv_checkin), 2027, 2, 1);
		pickDate(page.findViewById(R.id.tv_checkout), 2027, 2, 1);
		shadowOf(main).clearNextStartedActivities();
		page.findViewById(R.id.btn_search).performClick();
		assertEquals(main.getString(R.string.msg_destination), ShadowToast.getTextOfLatestToast());

		// A city result with no isHotel or hotel extras.
		answer(main, page.findViewById(R.id.tv_destination),
				new Intent().putExtra("code", "KW").putExtra("name", "Kuwait City").putExtra("subname", "Kuwait"));
		shadowOf(main).clearNextStartedActivities();
		page.findViewById(R.id.btn_search).performClick();
		// With a destination in place, the equal dates are refused next.
		assertEquals(main.getString(R.string.msg_dates), ShadowToast.getTextOfLatestToast());
		// Neither tap opened WebActivity.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
