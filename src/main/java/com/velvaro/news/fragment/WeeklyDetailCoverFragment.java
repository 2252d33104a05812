/*
 * Builds a weekly issue's cover page in code. newInstance puts the WeeklyBean into the arguments
 * under "weekly". onCreateView reads it back and stacks the cover image over the publication date
 * in a centred vertical layout.
 */
package com.velvaro.news.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velvaro.news.db.bean.WeeklyBean;
import com.velvaro.news.utils.ImageLoader;

/** The first page of a weekly issue: its cover and date. */
public class WeeklyDetailCoverFragment extends Fragment {
	public static WeeklyDetailCoverFragment newInstance(WeeklyBean weekly) {
		WeeklyDetailCoverFragment fragment = new WeeklyDetailCoverFragment();
		Bundle args = new Bundle();
		args.putSerializable("weekly", weekly);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Needs the arguments that newInstance sets. With no arguments, or no weekly entry, the
		// view cannot be built.
		WeeklyBean weekly = (WeeklyBean) getArguments().getSerializable("weekly");
		LinearLayout page = new LinearLayout(inflater.getContext());
		page.setOrientation(LinearLayout.VERTICAL);
		page.setGravity(Gravity.CENTER);
		ImageView cover = new ImageView(inflater.getContext());
		ImageLoader.load(cover, weekly.image_big_url);
		TextView date = new TextView(inflater.getContext());
		date.setText(weekly.pub_date);
		// The cover is added before the date, so it sits above the date in the vertical layout.
		page.addView(cover);
		page.addView(date);
		return page;
	}
}
