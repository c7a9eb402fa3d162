/*
 * Turns a list of NavDrawerItem titles into drawer rows, inflating drawer_list_item only when the
 * list has no old row to reuse.
 */
package com.veldetro.ejazza_travels.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldetro.ejazza_travels.R;
import com.veldetro.ejazza_travels.model.NavDrawerItem;

import java.util.ArrayList;

/**
 * One drawer row per title.
 */
public class NavDrawerListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The caller's list itself, not a copy; getCount and getView read it on every call.
	 */
	private ArrayList<NavDrawerItem> navDrawerItems;

	public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
		this.context = context;
		this.navDrawerItems = navDrawerItems;
	}

	@Override
	public int getCount() {
		return navDrawerItems.size();
	}

	@Override
	public Object getItem(int position) {
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row keeps its view and only gets the new title; the layout's root must be a
		// TextView, since the title is set on it through a cast.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.drawer_list_item, parent, false);
		}
		((TextView) convertView).setText(navDrawerItems.get(position).getTitle());
		return convertView;
	}
}
