/*
 * Shows the news of one weekly issue as a plain list of titles and opens the tapped item through
 * ActivityUtils.openDetail. Items come in through addNews, which appends them to the in-memory
 * list and copies the whole list into the fragment's arguments under "news". onCreateView refills
 * an empty list from that copy before it builds the ListView, so an instance that has lost its
 * field still lists the items. addNews writes into getArguments(), so the fragment must come from
 * newInstance, which sets the arguments.
 */
package com.velvaro.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.velvaro.news.db.bean.NewsItemBean;
import com.velvaro.news.db.bean.WeeklyBean;
import com.velvaro.news.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/** The index page of a weekly issue: the titles of its news; a tap opens one. */
public class WeeklyDetailIndexFragment extends Fragment {
	private final List<NewsItemBean> news = new ArrayList<NewsItemBean>();

	/**
	 * Sets the arguments Bundle at creation, which addNews needs because it writes into
	 * getArguments() directly.
	 */
	public static WeeklyDetailIndexFragment newInstance(WeeklyBean weekly) {
		WeeklyDetailIndexFragment fragment = new WeeklyDetailIndexFragment();
		Bundle args = new Bundle();
		args.putSerializable("weekly", weekly);
		fragment.setArguments(args);
		return fragment;
	}

	/** The news are kept in the arguments too, so a fragment that the system recreates still lists them. */
	public void addNews(List<NewsItemBean> items) {
		news.addAll(items);
		// A fresh copy of the whole accumulated list is stored on each call, so calls with 2 and
		// then 3 items leave all 5 in the arguments.
		getArguments().putSerializable("news", new ArrayList<NewsItemBean>(news));
	}

	@Override
	@SuppressWarnings("unchecked")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only an empty list is refilled, so items already added to this instance are not listed
		// twice.
		if (news.isEmpty() && getArguments().getSerializable("news") != null) {
			news.addAll((List<NewsItemBean>) getArguments().getSerializable("news"));
		}
		List<String> titles = new ArrayList<String>();
		for (NewsItemBean item : news) titles.add(item.title);
		ListView list = new ListView(inflater.getContext());
		list.setAdapter(new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, titles));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes news directly, because titles was built from news in the
				// same order.
				NewsItemBean item = news.get(position);
				ActivityUtils.openDetail(getActivity(), new Intent(), item.id, item.article_type, item.web_url);
			}
		});
		return list;
	}
}
