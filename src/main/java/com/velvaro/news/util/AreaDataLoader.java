/*
 * Loads the raw area JSON once, in the constructor, into three in-memory tables: the country list,
 * each province's city names in file order, and one code per province or city name. The getters
 * hand out copies, so callers may change the lists without touching the tables.
 */
package com.velvaro.news.util;

import android.content.Context;

import com.velvaro.news.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Countries, provinces, their cities and area codes, read from res/raw/area.json. */
public class AreaDataLoader {
	/**
	 * LinkedHashMap keeps the provinces in file order for getProvinces.
	 */
	private final Map<String, List<String>> cities = new LinkedHashMap<>();
	/**
	 * Provinces and cities share one key space. A repeated name overwrites the earlier code, and a
	 * province's code is put after its cities', so it wins over a city of the same name.
	 */
	private final Map<String, String> codes = new HashMap<>();
	private final List<String> countries = new ArrayList<>();

	public AreaDataLoader(Context context) {
		try (InputStream in = context.getResources().openRawResource(R.raw.area)) {
			JSONObject area = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
			JSONArray all = area.getJSONArray("countries");
			for (int i = 0; i < all.length(); i++) countries.add(all.getString(i));
			JSONArray provinces = area.getJSONArray("provinces");
			for (int i = 0; i < provinces.length(); i++) {
				JSONObject p = provinces.getJSONObject(i);
				List<String> names = new ArrayList<>();
				JSONArray cs = p.getJSONArray("cities");
				for (int j = 0; j < cs.length(); j++) {
					names.add(cs.getJSONObject(j).getString("name"));
					codes.put(cs.getJSONObject(j).getString("name"), cs.getJSONObject(j).getString("code"));
				}
				cities.put(p.getString("name"), names);
				codes.put(p.getString("name"), p.getString("code"));
			}
		} catch (Exception e) {
			// Any missing key or unreadable resource fails construction rather than leaving a
			// partly filled loader.
			throw new IllegalStateException("area data", e);
		}
	}

	/** Countries other than the reader's own, for the nationality list. */
	public List<String> getCountries() {
		return new ArrayList<>(countries);
	}

	public List<String> getProvinces() {
		return new ArrayList<>(cities.keySet());
	}

	public List<String> getCities(String province) {
		List<String> list = cities.get(province);
		// An unknown province gives an empty list, not null.
		return list == null ? new ArrayList<String>() : new ArrayList<>(list);
	}

	public String getCode(String name) {
		return codes.get(name);
	}
}
