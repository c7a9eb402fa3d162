/*
 * Stand-in for the travel site that the app talks to, which can't be had here. It is not the
 * site: it serves the two JSON endpoints that CityActivity and HotelFragment call, from its own
 * small list of cities and hotels, on a loopback port.
 *
 *   GET /elastic/Data/GetCity?value=&culture=&size=  cities and hotels whose English or Arabic
 *       city, country or hotel name holds the value, case-blind, at most size of them, in
 *       Elasticsearch's form {"hits": {"hits": [{"_source": {...}}]}}
 *   GET /{lang}/HotelApi/GetAllowedApis              {"apis": [...]}, the API ids it serves
 *
 * Alone: java stubs/travelsite/TravelSite.java [port]   (8080 by default)
 */
package travelsite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TravelSite {

	/** The API ids this site serves. */
	static final String[] APIS = {"1", "2"};

	/**
	 * Country code, city, city in Arabic, country, country in Arabic, then for a hotel its id,
	 * name and Arabic name (empty for a city), then the allowed APIs. Manama's API 9 is not served.
	 */
	static final String[][] PLACES = {
		{"KW", "Kuwait City", "مدينة الكويت", "Kuwait", "الكويت", "", "", "", "1"},
		{"AE", "Dubai", "دبي", "United Arab Emirates", "الإمارات العربية المتحدة", "", "", "", "1,2"},
		{"AE", "Abu Dhabi", "أبوظبي", "United Arab Emirates", "الإمارات العربية المتحدة", "", "", "", "2"},
		{"QA", "Doha", "الدوحة", "Qatar", "قطر", "", "", "", "1"},
		{"SA", "Riyadh", "الرياض", "Saudi Arabia", "السعودية", "", "", "", "2"},
		{"SA", "Jeddah", "جدة", "Saudi Arabia", "السعودية", "", "", "", "1"},
		{"BH", "Manama", "المنامة", "Bahrain", "البحرين", "", "", "", "9"},
		{"EG", "Cairo", "القاهرة", "Egypt", "مصر", "", "", "", "1"},
		{"AE", "Dubai", "دبي", "United Arab Emirates", "الإمارات العربية المتحدة", "H1001", "Dubai Creek Hotel", "فندق خور دبي", "2"},
		{"KW", "Kuwait City", "مدينة الكويت", "Kuwait", "الكويت", "H1002", "Kuwait Towers Hotel", "فندق أبراج الكويت", "1"},
		{"QA", "Doha", "الدوحة", "Qatar", "قطر", "H1003", "Doha Corniche Hotel", "فندق كورنيش الدوحة", "1"},
	};

	/** Starts the site on the loopback port given, or on a free one for 0. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", TravelSite::handle);
		server.start();
		return server;
	}

	static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.equals("/elastic/Data/GetCity")) {
			Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
			String value = query.getOrDefault("value", "").toLowerCase(Locale.ROOT);
			int size = Integer.parseInt(query.getOrDefault("size", "10"));
			StringBuilder hits = new StringBuilder();
			int count = 0;
			for (String[] place : PLACES) {
				if (count < size && matches(place, value)) {
					hits.append(count++ == 0 ? "" : ",").append("{\"_source\":").append(source(place)).append('}');
				}
			}
			send(exchange, 200, "{\"hits\":{\"hits\":[" + hits + "]}}");
		} else if (path.matches("/[a-z]{2}/HotelApi/GetAllowedApis")) {
			send(exchange, 200, "{\"apis\":[\"" + String.join("\",\"", APIS) + "\"]}");
		} else {
			send(exchange, 404, "{}");
		}
	}

	static boolean matches(String[] place, String value) {
		for (int i : new int[]{1, 2, 3, 4, 6, 7}) {
			if (place[i].toLowerCase(Locale.ROOT).contains(value)) {
				return true;
			}
		}
		return false;
	}

	static String source(String[] place) {
		boolean hotel = !place[5].isEmpty();
		String display = hotel ? place[6] + ", " + place[1] : place[1] + ", " + place[3];
		String displayAr = hotel ? place[7] + "، " + place[2] : place[2] + "، " + place[4];
		return "{\"countrycode\":\"" + place[0] + "\",\"cityname\":\"" + place[1]
				+ "\",\"cityname_ar\":\"" + place[2] + "\",\"countryname\":\"" + place[3]
				+ "\",\"countryname_ar\":\"" + place[4] + "\",\"hotelid\":\"" + place[5]
				+ "\",\"hotelname\":\"" + place[6] + "\",\"hotelname_ar\":\"" + place[7]
				+ "\",\"displayname\":\"" + display + "\",\"displayname_ar\":\"" + displayAr
				+ "\",\"ishotel\":" + hotel + ",\"allowedapis\":[" + place[8] + "]}";
	}

	static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return query;
	}

	static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Travel site stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}
}
