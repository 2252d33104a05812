/*
 * Banner carousel that shows a list of BannerItem images in an endless pager, with a row of dots
 * marking the current image. setData builds one dot per item and wraps an ImagePagerAdapter in
 * CycleViewPager, which adds the mirror pages. A Handler advances the page 3 seconds after each
 * scroll comes to rest. Touching the pager cancels the pending advance, and lifting the finger
 * schedules a new one. Image loading and click handling go to the ImageCycleCallback passed to
 * setData.
 */
package com.velvaro.news.view;

import android.content.Context;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvaro.news.R;
import com.velvaro.news.entity.BannerItem;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

/**
 * 图片轮播控件
 * 
 */
public class ImageCycleView extends AutoLinearLayout {

	/**
	 * 图片轮播视图
	 */
	private CycleViewPager viewPager = null;

	/**
	 * 滚动图片视图适配器
	 */
	private ImagePagerAdapter pagerAdapter;

	/**
	 * 图片轮播指示器控件
	 */
	private ViewGroup pointContainer;
	/**
	 * 指示器图片
	 */
	private ImageView currentPointView = null;
	private ImageView[] pointViews = null;
	/**
	 * 屏幕像素密度
	 */
	private float density;
	private Context context;
	/**
	 * Wrapper position, so 1 is the first real image.
	 */
	private int currentPage = 1;

	private Handler handler = new Handler();
	/**
	 * Moves forward one page and does not post itself again; the next run is scheduled when the
	 * scroll settles and PagePositionListener calls startAutoPlay. With 3 items, currentPage 3
	 * becomes 4, which equals length + 1, so it resets to 1.
	 */
	private Runnable autoScrollTask = new Runnable() {
		@Override
		public void run() {
			// Null until setData runs, so the task does nothing before data arrives.
			if (pointViews != null) {
				currentPage++;
				if (currentPage == pointViews.length + 1) {
					currentPage = 1;
				}
				viewPager.setCurrentItem(currentPage);
			}
		}
	};

	public ImageCycleView(Context context) {
		this(context, null);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		density = context.getResources().getDisplayMetrics().density;
		LayoutInflater.from(context).inflate(R.layout.view_banner_content,
				this);

		viewPager = (CycleViewPager) findViewById(R.id.pager_banner);
		viewPager.setOnPageChangeListener(new PagePositionListener());
		// ACTION_UP schedules the next advance and every other action cancels it. Returning false
		// lets the pager still handle the swipe.
		viewPager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					startAutoPlay();
					break;
				default:
					stopAutoPlay();
					break;
				}
				return false;
			}
		});
		pointContainer = (ViewGroup) findViewById(R.id.viewGroup);
	}

	private void startAutoPlay() {
		// Removing first keeps at most one pending advance.
		stopAutoPlay();
		handler.postDelayed(autoScrollTask, 3000);
	}

	private void stopAutoPlay() {
		handler.removeCallbacks(autoScrollTask);
	}

	public void startPlay() {
		startAutoPlay();
	}

	/**
	 * 初始化图片和点点样式
	 * 
	 * @param items
	 *            Banner数据
	 * @param imageCycleCallback
	 *            回调函数，用于点击图片后触发
	 */
	public void setData( ArrayList<BannerItem> items,
			ImageCycleCallback imageCycleCallback) {
		pointContainer.removeAllViews();
		pointViews = new ImageView[items.size()];
		int imageSize = items.size();
		for (int i = 0; i < imageSize; i++) {
			currentPointView = new ImageView(context);
			int width = (int) (20 * density + 0.5f);
			int height = (int) (5 * density + 0.5f);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								 ViewGroup.LayoutParams.WRAP_CONTENT,
								 ViewGroup.LayoutParams.WRAP_CONTENT);
			// Margins are in raw pixels, not scaled by density.
			params.setMargins(3, 0, 3, 0);
			currentPointView.setLayoutParams(params);
			pointViews[i] = currentPointView;
			// The first dot is highlighted to match the pager, which CycleViewPager.setAdapter
			// moves to item 1.
			if (i == 0) {
				pointViews[i].setBackgroundResource(R.drawable.icon_point_pre);
			}else{
				pointViews[i].setBackgroundResource(R.drawable.icon_point);
			}

			pointContainer.addView(pointViews[i]);
		}

		pagerAdapter = new ImagePagerAdapter(context, items, imageCycleCallback);
		// CycleViewPager wraps this adapter, so positions reaching the adapter are already real
		// indexes from 0 to size - 1.
		viewPager.setAdapter(pagerAdapter);

		startAutoPlay();

	}

	public void pausePlay() {
		stopAutoPlay();
	}

	/**
	 * 轮播控件的监听事件
	 * 
	 */
	public static interface ImageCycleCallback {

		/**
		 * Banner的点击事件
		 */
		public void onItemClick(BannerItem bannerItem, int position, View v);
		
		/**
		 * 加载 Banner图片
		 */
		public void loadImage(String url, ImageView view);
	}

	/**
	 * 填充 Banner的适配器
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		private ArrayList<BannerItem> items = new ArrayList<BannerItem>();
		private ImageCycleCallback callback;
		private Context context;
		/**
		 * Views removed by destroyItem, reused by instantiateItem before any new view is made.
		 */
		private ArrayList<ImageView> recycledViews;

		public ImagePagerAdapter(Context context, ArrayList<BannerItem> items,
				ImageCycleCallback callback) {
			super();
			this.context = context;
			this.items = items;
			this.callback = callback;

			recycledViews= new ArrayList<ImageView>();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ImageView view = (ImageView) object;
			container.removeView(view);
			recycledViews.add(view);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final String imageUrl =  items.get(position).getImageUrl();
			ImageView view = null;
			if (recycledViews.isEmpty()){
				view = new ImageView(context);
				view.setLayoutParams(new AutoLinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				view.setScaleType(ImageView.ScaleType.FIT_XY);
			} else{
				// A reused view keeps the layout params and scale type it got when it was created.
				view =recycledViews.remove(0);
			}
			
			// The listener is replaced on every bind, so a reused view reports its new position,
			// not the old one.
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					callback.onItemClick(items.get(position), position, v);
				}

			});
			view.setTag(imageUrl);
			container.addView(view);
			// Called after the view is added to the container; the callback does the actual
			// loading.
			callback.loadImage(imageUrl, view);

			return view;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	/**
	 * ViewPager的监听器 当ViewPager中页面的状态发生改变时调用
	 * 
	 */
	private final class PagePositionListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int position) {
			// Each time a swipe or an automatic advance settles, the 3-second countdown restarts.
			if (position == ViewPager.SCROLL_STATE_IDLE) {
				startAutoPlay();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Mirror pages are ignored; the jump to the real page selects it again and updates the
			// dots then. With 3 items, position 2 highlights dot index 1.
			if (position == 0 || position == pointViews.length + 1) {
				return;
			}
			currentPage = position;
			int index = position - 1;

			pointViews[index].setBackgroundResource(R.drawable.icon_point_pre);
			for (int i = 0; i < pointViews.length; i++) {
				if (index != i) {
					pointViews[i].setBackgroundResource(R.drawable.icon_point);
				}
			}
		}
	}
}
