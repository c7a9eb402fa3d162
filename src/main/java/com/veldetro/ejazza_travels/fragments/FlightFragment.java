/*
 * Builds a flight search from taps. Origin and destination come back as results from
 * AutoCompleteActivity, and the dates come from date dialogs. All of these collect in one
 * SearchModel that lives as long as the fragment. Passenger counts, class and the direct flag are
 * read from the widgets only when search is tapped. The search then checks origin, destination and
 * departure in that order, turns the model into a query on the site's Flight/Search path and opens
 * it in WebActivity. The airport list is read once per process and shared through a static field.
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
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.veldetro.ejazza_travels.CommonFunctions;
import com.veldetro.ejazza_travels.R;
import com.veldetro.ejazza_travels.WebActivity;
import com.veldetro.ejazza_travels.autocomplete.AutoCompleteActivity;
import com.veldetro.ejazza_travels.autocomplete.ItemObject;
import com.veldetro.ejazza_travels.model.FlightSearchModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * One-way or return flight search. A search without a return date is one way.
 */
public class FlightFragment extends Fragment implements View.OnClickListener {

	/**
	 * The airports that AutoCompleteActivity lists for type "flight", read from res/raw the first
	 * time this page opens.
	 */
	public static ArrayList<ItemObject> arrayAirports = new ArrayList<ItemObject>();
	/** What each row of the class spinner sends to the site, in the rows' order. */
	private static final String[] FLIGHT_CLASSES = {"Economy", "Business", "First"};
	/**
	 * The request code tells onActivityResult which end of the trip a picked airport belongs to,
	 * so the two codes only need to differ.
	 */
	private static final int REQUEST_FROM = 1;
	private static final int REQUEST_TO = 2;

	/**
	 * SearchModel is an inner class, so it is made through an outer FlightSearchModel instance;
	 * the pickers write to it and search() reads it back.
	 */
	private FlightSearchModel.SearchModel searchModel = new FlightSearchModel().new SearchModel();
	/**
	 * Bound in onCreateView; pickDate compares against tvDepart by identity to decide which date a
	 * dialog set.
	 */
	private TextView tvFrom, tvTo, tvDepart, tvReturn;
	private Spinner spAdults, spChildren, spInfants, spClass;
	private CheckBox cbDirect;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The list is static and filled only while empty, so reopening the page does not add every
		// airport a second time.
		if (arrayAirports.isEmpty()) {
			loadAirports();
		}
		View rootView = inflater.inflate(R.layout.fragment_flight, container, false);
		tvFrom = (TextView) rootView.findViewById(R.id.tv_from);
		tvTo = (TextView) rootView.findViewById(R.id.tv_to);
		tvDepart = (TextView) rootView.findViewById(R.id.tv_depart);
		tvReturn = (TextView) rootView.findViewById(R.id.tv_return);
		spAdults = (Spinner) rootView.findViewById(R.id.sp_adults);
		spChildren = (Spinner) rootView.findViewById(R.id.sp_children);
		spInfants = (Spinner) rootView.findViewById(R.id.sp_infants);
		spClass = (Spinner) rootView.findViewById(R.id.sp_class);
		cbDirect = (CheckBox) rootView.findViewById(R.id.cb_direct);
		// Every tap on this page goes to onClick, which switches on the view id.
		tvFrom.setOnClickListener(this);
		tvTo.setOnClickListener(this);
		tvDepart.setOnClickListener(this);
		tvReturn.setOnClickListener(this);
		rootView.findViewById(R.id.btn_search).setOnClickListener(this);
		return rootView;
	}

	/**
	 * Each line of the file is "code,name,city,country".
	 */
	private void loadAirports() {
		// Each line must have at least four fields and no field may hold a comma, since split
		// breaks on every comma. For example, "KWI,Kuwait International Airport,Kuwait
		// City,Kuwait" becomes an item of "Kuwait International Airport", "Kuwait City, Kuwait"
		// and "KWI". The file is read as UTF-8.
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					getResources().openRawResource(R.raw.airports), StandardCharsets.UTF_8));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.split(",");
				arrayAirports.add(new ItemObject(parts[1], parts[2] + ", " + parts[3], parts[0]));
			}
			reader.close();
		} catch (IOException ex) {
			// On a read error the list keeps the airports read before it, and the page still
			// opens.
			ex.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_from:
				pickAirport(R.string.hint_from, REQUEST_FROM);
				break;
			case R.id.tv_to:
				pickAirport(R.string.hint_to, REQUEST_TO);
				break;
			// Both date fields share one handler; pickDate is given the tapped view.
			case R.id.tv_depart:
			case R.id.tv_return:
				pickDate((TextView) v);
				break;
			case R.id.btn_search:
				search();
				break;
		}
	}

	/**
	 * The hint travels as a string resource id, and the request code comes back with the answer to
	 * route it.
	 */
	private void pickAirport(int hint, int requestCode) {
		Intent intent = new Intent(getActivity(), AutoCompleteActivity.class);
		intent.putExtra("type", "flight");
		intent.putExtra("hint", hint);
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker returns before the intent is read, leaving the field and the model as
		// they were.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// The same three extras fill either end; only the request code decides which.
		String code = data.getStringExtra("code");
		String name = data.getStringExtra("name");
		String subname = data.getStringExtra("subname");
		if (requestCode == REQUEST_FROM) {
			searchModel.setFromCode(code);
			searchModel.setFromAirport(name);
			searchModel.setFromCity(subname);
			// Shown as, for example, "KWI - Kuwait International Airport".
			tvFrom.setText(code + " - " + name);
		} else if (requestCode == REQUEST_TO) {
			searchModel.setToCode(code);
			searchModel.setToAirport(name);
			searchModel.setToCity(subname);
			tvTo.setText(code + " - " + name);
		}
	}

	/**
	 * The dialog opens on today each time, not on the date picked before.
	 */
	private void pickDate(final TextView target) {
		Calendar today = Calendar.getInstance();
		new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				// The dialog's month is zero-based, as GregorianCalendar expects, so a month of 0
				// is written as 01.
				Date date = new GregorianCalendar(year, month, dayOfMonth).getTime();
				// Locale.ENGLISH fixes Western digits whatever the device language, since this
				// text goes into the URL.
				String text = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
				target.setText(text);
				// The model keeps each date as text and as a Date: both are set.
				if (target == tvDepart) {
					searchModel.setDepartDate(text);
					searchModel.setDepart(date);
				} else {
					searchModel.setReturnDate(text);
					searchModel.setReturn(date);
				}
			}
		}, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
	}

	private void search() {
		// Zero means nothing is missing; no string resource id is 0.
		int missing = 0;
		// Only the first missing field is reported, checked as from, to, then depart; the return
		// date is optional.
		if (searchModel.getFromCode() == null) {
			missing = R.string.msg_from;
		} else if (searchModel.getToCode() == null) {
			missing = R.string.msg_to;
		} else if (searchModel.getDepartDate() == null) {
			missing = R.string.msg_depart;
		}
		if (missing != 0) {
			Toast.makeText(getActivity(), missing, Toast.LENGTH_SHORT).show();
			return;
		}
		// These spinners must list plain integers, as each selected row is parsed as one.
		searchModel.setAdultCount(Integer.parseInt(spAdults.getSelectedItem().toString()));
		searchModel.setChildCount(Integer.parseInt(spChildren.getSelectedItem().toString()));
		searchModel.setInfantCount(Integer.parseInt(spInfants.getSelectedItem().toString()));
		// The class is chosen by row position, so the spinner's rows must follow FLIGHT_CLASSES;
		// for example, row 1 sends Business.
		searchModel.setFlightClass(FLIGHT_CLASSES[spClass.getSelectedItemPosition()]);
		// The direct flag goes out as the words True or False.
		searchModel.setDirect(cbDirect.isChecked() ? "True" : "False");
		// An unset return date is sent as an empty return= value.
		String returnDate = searchModel.getReturnDate() == null ? "" : searchModel.getReturnDate();
		// Text values are URI-encoded and counts go in as numbers. KWI to DXB with one adult and
		// direct ticked gives main_url +
		// "en/Flight/Search?from=KWI&to=DXB&depart=…&return=&adults=1&children=0&infants=0&class=Economy&direct=True".
		String url = CommonFunctions.main_url + CommonFunctions.lang + "/Flight/Search?from="
				+ Uri.encode(searchModel.getFromCode())
				+ "&to=" + Uri.encode(searchModel.getToCode())
				+ "&depart=" + Uri.encode(searchModel.getDepartDate())
				+ "&return=" + Uri.encode(returnDate)
				+ "&adults=" + searchModel.getAdultCount()
				+ "&children=" + searchModel.getChildCount()
				+ "&infants=" + searchModel.getInfantCount()
				+ "&class=" + Uri.encode(searchModel.getFlightClass())
				+ "&direct=" + Uri.encode(searchModel.getDirect());
		// WebActivity reads this url extra and loads it.
		Intent intent = new Intent(getActivity(), WebActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}
}
