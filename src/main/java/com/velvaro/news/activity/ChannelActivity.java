package com.velvaro.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velvaro.news.db.bean.ChannelBean;
import com.velvaro.news.logic.ChannelLogic;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel customisation ("我的订制"): the reader's channels come first and are ticked, the other channels follow.
 * A tap moves a channel between the two; leaving the page saves both lists and tells the pages ("定制项发生了改变").
 * On first use (first_use) the main page opens after it.
 */
public class ChannelActivity extends Activity {
	private final List<ChannelBean> userChannels = new ArrayList<ChannelBean>();
	private final List<ChannelBean> otherChannels = new ArrayList<ChannelBean>();
	private final List<ChannelBean> shown = new ArrayList<ChannelBean>();
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = new ListView(this);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		setContentView(listView);
		userChannels.addAll(ChannelLogic.getLocalUserChannels());
		otherChannels.addAll(ChannelLogic.getLocalOtherChannels());
		listView.setOnItemClickListener((parent, view, position, id) -> {
			ChannelBean channel = shown.get(position);
			if (userChannels.remove(channel)) otherChannels.add(0, channel);
			else if (otherChannels.remove(channel)) userChannels.add(channel);
			show();
		});
		show();
	}

	private void show() {
		shown.clear();
		shown.addAll(userChannels);
		shown.addAll(otherChannels);
		List<String> names = new ArrayList<String>();
		for (ChannelBean c : shown) names.add(c.name);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
		for (int i = 0; i < userChannels.size(); i++) listView.setItemChecked(i, true);
	}

	@Override
	public void finish() {
		ChannelLogic.saveUserChannel(userChannels);
		ChannelLogic.saveOtherChannel(otherChannels);
		sendBroadcast(new Intent("定制项发生了改变"));
		if (getIntent().getBooleanExtra("first_use", false)) {
			startActivity(new Intent(this, MainActivity.class));
		}
		super.finish();
	}
}
