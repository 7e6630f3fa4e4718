/*
 * Stand-in for com.google.analytics.tracking.android.MapBuilder (Google Analytics SDK v3). Only the
 * members the project calls: builds the parameter map of a hit.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

	private final Map<String, String> mMap = new HashMap<String, String>();

	public static MapBuilder createAppView() {
		return new MapBuilder().set("&t", "appview");
	}

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder b = new MapBuilder().set("&t", "event");
		b.set("&ec", category);
		b.set("&ea", action);
		b.set("&el", label);
		b.set("&ev", value == null ? null : Long.toString(value));
		return b;
	}

	public MapBuilder set(String key, String value) {
		if (value != null) mMap.put(key, value);
		return this;
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(mMap);
	}
}
