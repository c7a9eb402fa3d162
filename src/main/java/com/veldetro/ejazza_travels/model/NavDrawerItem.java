/*
 * Holds one drawer row's title, fixed when it is built.
 */
package com.veldetro.ejazza_travels.model;

public class NavDrawerItem {
	private String title;

	public NavDrawerItem(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
