/*
 * Drives the Flight page with Robolectric. One test builds the real AutoCompleteActivity from the
 * intent the page started, then filters it by typing and taps a row. The search tests answer the
 * pickers directly and read the URL handed to WebActivity or the toast shown instead.
 */
package com.veldetro.ejazza_travels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.veldetro.ejazza_travels.autocomplete.AutoCompleteActivity;
import com.veldetro.ejazza_travels.autocomplete.ItemObject;
import com.veldetro.ejazza_travels.autocomplete.ItemViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FlightSearchTest extends AppTestCase {

	/** Opens the Flight page from its tile. */
	private View openFlight(MainActivity main) {
		// Tapping the home tile opens the page; idle() runs the queued work before the fragment is
		// looked up by its Flight tag.
		main.findViewById(R.id.ll_flight).performClick();
		idle();
		return main.getFragmentManager().findFragmentByTag("Flight").getView();
	}

	private static RecyclerView.Adapter<?> typed(AutoCompleteActivity picker, String text) {
		((EditText) picker.findViewById(R.id.et_text)).setText(text);
		// Read after setText, so this is whatever adapter the list holds once the typed text has
		// been applied.
		return ((RecyclerView) picker.findViewById(R.id.rv_list)).getAdapter();
	}

	private static Intent airport(String code, String name, String subname) {
		// Extras in the form the picker returns, for answer().
		return new Intent().putExtra("code", code).putExtra("name", name).putExtra("subname", subname);
	}

	@Test
	public void airportPickerListsFiltersAndReturnsTheAirport() {
		MainActivity main = launch();
		openFlight(main).findViewById(R.id.tv_from).performClick();
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("flight", request.intent.getStringExtra("type"));
		AutoCompleteActivity picker = Robolectric.buildActivity(AutoCompleteActivity.class, request.intent).setup().get();
		// No text yet, so all 13 airports are listed.
		assertEquals(13, ((RecyclerView) picker.findViewById(R.id.rv_list)).getAdapter().getItemCount());
		// A code, the start of a name and a lower-case word each leave exactly one row.
		assertEquals(1, typed(picker, "DXB").getItemCount());
		assertEquals(1, typed(picker, "King F").getItemCount());
		assertEquals(1, typed(picker, "riyadh").getItemCount());
		RecyclerView.Adapter adapter = typed(picker, "kuwait");
		assertEquals(1, adapter.getItemCount());

		// The row is created and bound by hand at position 0 of the filtered list, so its tap
		// returns the one match.
		ItemViewHolder row = (ItemViewHolder) adapter.createViewHolder((RecyclerView) picker.findViewById(R.id.rv_list), 1);
		adapter.bindViewHolder(row, 0);
		row.llHolder.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		// The result carries the airport as code, name and city with country.
		assertEquals("KWI", result.getStringExtra("code"));
		assertEquals("Kuwait International Airport", result.getStringExtra("name"));
		assertEquals("Kuwait City, Kuwait", result.getStringExtra("subname"));
	}

	@Test
	public void pickerShowsAndFiltersTheListItIsGiven() {
		ArrayList<ItemObject> list = new ArrayList<ItemObject>();
		list.add(new ItemObject("Countries", true));
		list.add(new ItemObject("Kuwait"));
		list.add(new ItemObject("Qatar"));
		// Type others makes the picker show the list extra instead of the airports.
		Intent intent = new Intent().putExtra("type", "others").putExtra("list", list).putExtra("hint", R.string.hint_from);
		AutoCompleteActivity picker = Robolectric.buildActivity(AutoCompleteActivity.class, intent).setup().get();
		assertEquals(3, ((RecyclerView) picker.findViewById(R.id.rv_list)).getAdapter().getItemCount());
		// Of the three, only Qatar contains "ata".
		assertEquals(1, typed(picker, "ata").getItemCount());
	}

	@Test
	public void searchOpensTheResultsPage() {
		MainActivity main = launch();
		View page = openFlight(main);
		answer(main, page.findViewById(R.id.tv_from),
				airport("KWI", "Kuwait International Airport", "Kuwait City, Kuwait"));
		answer(main, page.findViewById(R.id.tv_to),
				airport("DXB", "Dubai International Airport", "Dubai, United Arab Emirates"));
		// Month 0 comes out as 01 in the URL.
		pickDate(page.findViewById(R.id.tv_depart), 2027, 0, 15);
		// Ticking direct makes the URL carry direct=True.
		page.findViewById(R.id.cb_direct).performClick();
		page.findViewById(R.id.btn_search).performClick();

		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		// The spinners stay on their first rows (one adult, no children or infants, Economy), and
		// no return date gives the empty return=.
		assertEquals(CommonFunctions.main_url + "en/Flight/Search?from=KWI&to=DXB&depart=2027-01-15&return="
				+ "&adults=1&children=0&infants=0&class=Economy&direct=True", web.getStringExtra("url"));
	}

	@Test
	public void searchWithoutDestinationOnlyWarns() {
		MainActivity main = launch();
		View page = openFlight(main);
		answer(main, page.findViewById(R.id.tv_from),
				airport("KWI", "Kuwait International Airport", "Kuwait City, Kuwait"));
		pickDate(page.findViewById(R.id.tv_depart), 2027, 0, 15);
		// Drops the picker starts recorded so far, so the null check below sees only what search
		// started.
		shadowOf(main).clearNextStartedActivities();
		page.findViewById(R.id.btn_search).performClick();
		// The destination is the first missing field, so its message is the one shown.
		assertEquals(main.getString(R.string.msg_to), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
