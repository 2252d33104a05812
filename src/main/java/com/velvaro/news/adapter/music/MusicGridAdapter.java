package com.velvaro.news.adapter.music;

import android.content.Context;

/** The pieces of a music grid channel, as the music list shows them. */
public class MusicGridAdapter extends MusicListAdapter {
	public MusicGridAdapter(Context context, int type) {
		super(context, type);
	}
}
