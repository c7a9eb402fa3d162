/*
 * Filled only by Gson: plain fields take their own names and the Arabic forms take their _ar keys.
 * With no setters, nothing else writes them.
 */
package com.veldetro.ejazza_travels.model.city;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One city or hotel. Each name comes in English and in Arabic; the getters that take a language
 * return the Arabic form for "ar" and the English form otherwise.
 */
public class Source {
	private String countrycode;
	private String cityname;
	@SerializedName("cityname_ar")
	private String citynameAr;
	private String countryname;
	@SerializedName("countryname_ar")
	private String countrynameAr;
	private String hotelname;
	@SerializedName("hotelname_ar")
	private String hotelnameAr;
	private String displayname;
	@SerializedName("displayname_ar")
	private String displaynameAr;
	private String hotelid;
	/**
	 * False when the JSON has no ishotel key.
	 */
	private boolean ishotel;
	/**
	 * Ids come as integers here but as strings in ApiResponse.
	 */
	private List<Integer> allowedapis;

	public String getCountrycode() {
		return countrycode;
	}

	public String getCityname() {
		return cityname;
	}

	public String getCountryname() {
		return countryname;
	}

	public String getDisplayname() {
		return displayname;
	}

	public String getHotelid() {
		return hotelid;
	}

	public boolean isIshotel() {
		return ishotel;
	}

	public List<Integer> getAllowedapis() {
		return allowedapis;
	}

	/**
	 * Any language but "ar", null included, gets the English field. For "ar" the Arabic field is
	 * returned even when the JSON left it out and it is null.
	 */
	public String getCityname(String lang) {
		return "ar".equals(lang) ? citynameAr : cityname;
	}

	public String getCountryName(String lang) {
		return "ar".equals(lang) ? countrynameAr : countryname;
	}

	public String getHotelName(String lang) {
		return "ar".equals(lang) ? hotelnameAr : hotelname;
	}

	public String getDisplayName(String lang) {
		return "ar".equals(lang) ? displaynameAr : displayname;
	}
}
