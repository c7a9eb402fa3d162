package com.veldetro.ejazza_travels;

/**
 * Values shared by the whole app while the process lives.
 */
public class CommonFunctions {
	/** The current language code, "en" or "ar". */
	public static String lang = "en";
	/** The travel site's root, ending in "/". */
	public static String main_url = "https://travel.example/";
	/** When set, MainActivity asks the user to update before going on. */
	public static boolean updateApp = false;
	/** The upper-case country code that MainActivity reads from the network. */
	public static String strNationality;
}
