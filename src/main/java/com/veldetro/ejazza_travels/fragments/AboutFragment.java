/*
 * Inflates the About page and puts the app's version name into its version line.
 */
package com.veldetro.ejazza_travels.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldetro.ejazza_travels.BuildConfig;
import com.veldetro.ejazza_travels.R;

public class AboutFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_about, container, false);
		TextView version = (TextView) rootView.findViewById(R.id.tv_version);
		// getString with an argument formats the version string, so its placeholder receives the
		// build's VERSION_NAME.
		version.setText(getString(R.string.version, BuildConfig.VERSION_NAME));
		return rootView;
	}
}
