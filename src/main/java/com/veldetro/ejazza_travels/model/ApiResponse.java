/*
 * Gson target for the allowed-APIs answer; apis stays null if that key is absent.
 */
package com.veldetro.ejazza_travels.model;

import java.util.List;

/**
 * The travel site's allowed APIs, read by Gson from {"apis": ["1", "2"]}.
 */
public class ApiResponse {
	private List<String> apis;

	public List<String> getApis() {
		return apis;
	}
}
