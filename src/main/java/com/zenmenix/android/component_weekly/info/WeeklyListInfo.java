package com.zenmenix.android.component_weekly.info;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of issues (magazinev5/list_20_1.json, magazinev5/{year}.json): the issues, the next page's url,
 * the years of the back-issue shelf and the product codes that give the weekly's power.
 */
public class WeeklyListInfo {
    public List<WeeklyInfo> list = new ArrayList<>();
    public String next_page_url;
    public List<String> year = new ArrayList<>();
    public List<String> product_code = new ArrayList<>();
}
