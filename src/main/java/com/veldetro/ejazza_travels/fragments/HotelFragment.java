/*
 * Collects a hotel search. The destination comes back from CityActivity as a result, and check-in
 * and check-out come from date dialogs as Date fields. Room and guest counts are read from the
 * spinners when search is tapped. Each time the view is made, it starts its own Volley queue and
 * asks the site for its allowed APIs, keeping the parsed answer in a static field. The queue is
 * stopped when the view is destroyed. The search checks the destination and that check-out falls
 * after check-in, then opens the site's Hotel/Search page in WebActivity.
 */
package com.veldetro.ejazza_travels.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.veldetro.ejazza_travels.CommonFunctions;
import com.veldetro.ejazza_travels.R;
import com.veldetro.ejazza_travels.WebActivity;
import com.veldetro.ejazza_travels.autocomplete.CityActivity;
import com.veldetro.ejazza_travels.autocomplete.ItemObject;
import com.veldetro.ejazza_travels.model.ApiResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Hotel search: a city or a hotel picked in CityActivity, the stay's dates, rooms and guests.
 */
public class HotelFragment extends Fragment implements View.OnClickListener {

	/** The list that AutoCompleteActivity shows for type "hotel". */
	public static ArrayList<ItemObject> arrayCity = new ArrayList<ItemObject>();
	/** The site's allowed APIs, loaded when this page opens; CityActivity reuses them. */
	public static ApiResponse apiResponse;
	/**
	 * Results with any other request code are ignored.
	 */
	private static final int REQUEST_DESTINATION = 1;

	/**
	 * Copied from CityActivity's result. cityName stays null until one arrives, and search() uses
	 * that to tell that nothing was picked. The hotel fields count only when isHotel is set.
	 */
	private String cityName, countryName, countryCode, hotelName, hotelId;
	private boolean isHotel;
	/**
	 * Kept as Dates so search() can compare them; they become text only when shown or put into the
	 * URL.
	 */
	private Date checkIn, checkOut;
	private TextView tvDestination, tvCheckIn, tvCheckOut;
	private Spinner spRooms, spAdults, spChildren;
	/**
	 * One queue per view, made in onCreateView and stopped in onDestroyView.
	 */
	private RequestQueue requestQueue;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_hotel, container, false);
		tvDestination = (TextView) rootView.findViewById(R.id.tv_destination);
		tvCheckIn = (TextView) rootView.findViewById(R.id.tv_checkin);
		tvCheckOut = (TextView) rootView.findViewById(R.id.tv_checkout);
		spRooms = (Spinner) rootView.findViewById(R.id.sp_rooms);
		spAdults = (Spinner) rootView.findViewById(R.id.sp_adults);
		spChildren = (Spinner) rootView.findViewById(R.id.sp_children);
		tvDestination.setOnClickListener(this);
		tvCheckIn.setOnClickListener(this);
		tvCheckOut.setOnClickListener(this);
		rootView.findViewById(R.id.btn_search).setOnClickListener(this);
		requestQueue = Volley.newRequestQueue(getActivity());
		// The request goes out every time the page opens, and each success replaces apiResponse.
		getApiList();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Stops this view's dispatcher threads so that reopening the page does not leave more
		// queues running.
		requestQueue.stop();
		super.onDestroyView();
	}

	private void getApiList() {
		// For example, main_url + "en/HotelApi/GetAllowedApis".
		String myUrl = CommonFunctions.main_url + CommonFunctions.lang + "/HotelApi/GetAllowedApis";
		StringRequest stringRequest = new StringRequest(Request.Method.GET, myUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Volley delivers this on the main thread, and the new value replaces the
						// old one for every reader of the static field.
						apiResponse = new Gson().fromJson(response, ApiResponse.class);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure apiResponse keeps its previous value, which is null if no
						// load has succeeded yet.
						error.printStackTrace();
					}
				});
		requestQueue.add(stringRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_destination:
				// The hint travels as a string resource id.
				Intent intent = new Intent(getActivity(), CityActivity.class);
				intent.putExtra("type", "hotel");
				intent.putExtra("hint", R.string.hint_destination);
				startActivityForResult(intent, REQUEST_DESTINATION);
				break;
			case R.id.tv_checkin:
			case R.id.tv_checkout:
				pickDate((TextView) v);
				break;
			case R.id.btn_search:
				search();
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks and unknown request codes leave the previous destination in place.
		if (requestCode != REQUEST_DESTINATION || resultCode != Activity.RESULT_OK) {
			return;
		}
		countryCode = data.getStringExtra("code");
		cityName = data.getStringExtra("name");
		countryName = data.getStringExtra("subname");
		// A city result may carry no hotel extras; isHotel then defaults to false.
		isHotel = data.getBooleanExtra("isHotel", false);
		hotelName = data.getStringExtra("hotelname");
		hotelId = data.getStringExtra("hotelid");
		// A hotel shows its own name; a city shows as, for example, "Kuwait City, Kuwait".
		tvDestination.setText(isHotel ? hotelName : cityName + ", " + countryName);
	}

	private void pickDate(final TextView target) {
		// The dialog opens on today each time, and its month is zero-based like
		// GregorianCalendar's.
		Calendar today = Calendar.getInstance();
		new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				Date date = new GregorianCalendar(year, month, dayOfMonth).getTime();
				target.setText(format(date));
				// An identity check against tvCheckIn; any other target is taken as check-out.
				if (target == tvCheckIn) {
					checkIn = date;
				} else {
					checkOut = date;
				}
			}
		}, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * A new formatter per call; Locale.ENGLISH keeps Western digits in any language, as the text
	 * also goes into the URL.
	 */
	private static String format(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
	}

	private void search() {
		if (cityName == null) {
			Toast.makeText(getActivity(), R.string.msg_destination, Toast.LENGTH_SHORT).show();
			return;
		}
		// A check-out on the check-in day fails after(), so at least one night is needed: check-in
		// on day 1 with check-out on day 4 passes, while day 1 with day 1 is refused.
		if (checkIn == null || checkOut == null || !checkOut.after(checkIn)) {
			Toast.makeText(getActivity(), R.string.msg_dates, Toast.LENGTH_SHORT).show();
			return;
		}
		// country gets the result's code extra, and hotelid is empty for a city. The spinner rows
		// and the nationality are appended as their text without encoding.
		String url = CommonFunctions.main_url + CommonFunctions.lang + "/Hotel/Search?city="
				+ Uri.encode(cityName)
				+ "&country=" + Uri.encode(countryCode)
				+ "&hotelid=" + Uri.encode(isHotel ? hotelId : "")
				+ "&checkin=" + format(checkIn)
				+ "&checkout=" + format(checkOut)
				+ "&rooms=" + spRooms.getSelectedItem()
				+ "&adults=" + spAdults.getSelectedItem()
				+ "&children=" + spChildren.getSelectedItem()
				+ "&nationality=" + CommonFunctions.strNationality;
		Intent intent = new Intent(getActivity(), WebActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}
}
