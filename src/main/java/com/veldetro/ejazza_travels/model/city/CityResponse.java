/*
 * Outermost layer of the Gson mapping: CityResponse, then Hits, Hit and Source.
 */
package com.veldetro.ejazza_travels.model.city;

/**
 * The city search's answer, in Elasticsearch's form: {"hits": {"hits": [{"_source": {...}}]}}.
 */
public class CityResponse {
	private Hits hits;

	public Hits getHits() {
		return hits;
	}
}
