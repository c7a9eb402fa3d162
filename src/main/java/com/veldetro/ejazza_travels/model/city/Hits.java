/*
 * The inner hits object; its list holds one Hit per match.
 */
package com.veldetro.ejazza_travels.model.city;

import java.util.List;

public class Hits {
	private List<Hit> hits;

	public List<Hit> getHits() {
		return hits;
	}
}
