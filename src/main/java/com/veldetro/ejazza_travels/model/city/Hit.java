/*
 * One search match; Gson fills source from the _source key.
 */
package com.veldetro.ejazza_travels.model.city;

import com.google.gson.annotations.SerializedName;

public class Hit {
	@SerializedName("_source")
	private Source source;

	public Source getSource() {
		return source;
	}
}
