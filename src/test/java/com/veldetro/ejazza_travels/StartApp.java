/*
 * Launches MainActivity once and prints the header, home tiles and drawer titles as plain text.
 * words() flattens each view tree depth-first, so each printed line lists texts in layout order.
 */
package com.veldetro.ejazza_travels;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.veldetro.ejazza_travels.model.NavDrawerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, with Robolectric as its host: the travel-site stand-in on a free loopback
 * port, MainActivity launched as the launcher would, and what the screen shows printed.
 * Run it by name: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestCase {

	/**
	 * Checks TextView first, so a Button or any other TextView subclass gives its own text. Each
	 * text ends in a space, and a view that is neither a TextView nor a ViewGroup adds nothing.
	 */
	private static String words(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + " ";
		}
		StringBuilder words = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				words.append(words(((ViewGroup) view).getChildAt(i)));
			}
		}
		return words.toString();
	}

	@Test
	public void start() {
		MainActivity activity = launch();
		System.out.println("Travel site stand-in: " + CommonFunctions.main_url);
		System.out.println("Header: " + words(activity.getActionBar().getCustomView()));
		System.out.println("Home tiles: " + words(activity.findViewById(R.id.ll_home_layout)));
		ListView drawer = (ListView) activity.findViewById(R.id.list_slidermenu);
		// Titles come from the adapter's NavDrawerItem objects, so every row prints whether or not
		// the list has drawn it.
		for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
			System.out.println("Drawer row " + i + ": " + ((NavDrawerItem) drawer.getAdapter().getItem(i)).getTitle());
		}
	}
}
