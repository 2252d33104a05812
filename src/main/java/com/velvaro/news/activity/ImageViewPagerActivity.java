/*
 * Pages an article's pictures full screen. The intent's URL array drives a
 * FragmentStatePagerAdapter of ImageDetailFragment pages. A bottom caption shows "position/total"
 * followed by the matching caption text. With no URLs the activity closes at once.
 */
package com.velvaro.news.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velvaro.news.fragment.ImageDetailFragment;
import com.velvaro.news.view.HackyViewPager;

/** The pictures of an article (image_urls, with image_text captions), paged full screen from image_index. */
public class ImageViewPagerActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String[] urls = getIntent().getStringArrayExtra("image_urls");
		final String[] texts = getIntent().getStringArrayExtra("image_text");
		if (urls == null || urls.length == 0) {
			finish();
			return;
		}
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		ViewPager pager = new HackyViewPager(this);
		// FragmentStatePagerAdapter places its fragments by container id, so a pager built in code
		// needs a generated one.
		pager.setId(View.generateViewId());
		final TextView caption = new TextView(this);
		caption.setTextColor(Color.WHITE);
		caption.setPadding(24, 24, 24, 24);
		root.addView(pager);
		root.addView(caption, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
		setContentView(root);
		pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return ImageDetailFragment.newInstance(urls[position]);
			}

			@Override
			public int getCount() {
				return urls.length;
			}
		});
		ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Captions may be absent or fewer than the URLs; those pages show only the
				// counter.
				String text = texts != null && position < texts.length ? texts[position] : "";
				caption.setText((position + 1) + "/" + urls.length + "  " + text);
			}
		};
		pager.addOnPageChangeListener(listener);
		// Clamped into the array: with 3 URLs an index of 7 becomes 2, and -1 becomes 0.
		int index = Math.max(0, Math.min(getIntent().getIntExtra("image_index", 0), urls.length - 1));
		pager.setCurrentItem(index);
		// Called directly so the first caption is set even when setCurrentItem fires no page
		// change, as when the index is already 0.
		listener.onPageSelected(index);
	}
}
