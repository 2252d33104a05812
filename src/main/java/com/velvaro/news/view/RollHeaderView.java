/*
 * A looping banner that pages a caller-supplied list of views in a ViewPager, with a row of dot
 * indicators and a timed auto-advance. setViewData installs the views and a fresh adapter,
 * rebuilds the dots, and jumps to a far-out page whose index is a multiple of the view count so
 * paging works both ways. The adapter reports an effectively endless count and maps each position
 * back to a view by modulo, and onPageSelected uses the same modulo to move the highlighted dot. A
 * Handler-driven Runnable steps the pager every 3000 ms; touches pause it and restart it on
 * release, and a short tap with no page movement opens a target chosen from the page's tag.
 */
package com.velvaro.news.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velvaro.news.R;
import com.velvaro.news.activity.music.MusicContentActivity;
import com.velvaro.news.activity.music.MusicGridActivity;
import com.velvaro.news.db.bean.NewsItemBean;
import com.velvaro.news.entity.model.BannerEntity;
import com.velvaro.news.utils.ActivityUtils;
import com.velvaro.news.utils.DpPxSwitchTool;
import com.velvaro.news.utils.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class RollHeaderView extends RelativeLayout implements ViewPager.OnPageChangeListener {
	private List<View> headerViews = new ArrayList<View>();
	private ViewPager viewPager;
	private List<ImageView> dotViews = null;
	private LinearLayout ll_dot;
	private PagerImageAdapter pagerAdapter = null;
	private Handler handler = null;
	private AutoScrollTask autoScrollTask = null;
	private int currentPosition = 0;
	boolean autoScrolling = false;
	private Context context;
	private OnHeaderClickListener clickListener;

	public RollHeaderView(Context context) {
		this(context, null);
	}

	public RollHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The three steps run in this order because initState and bindPageListener need viewPager and
	 * ll_dot from the inflated layout; the adapter is built here but is only attached to the pager
	 * in setViewData.
	 */
	public RollHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(540)));
		inflateViews();
		initState();
		bindPageListener();
	}

	private void inflateViews() {
		inflate(context, R.layout.view_header, this);
		viewPager = (ViewPager) findViewById(R.id.vp);
		ll_dot = (LinearLayout) findViewById(R.id.ll_dot);
		ll_dot.setPadding(ll_dot.getPaddingLeft(), ll_dot.getPaddingTop(), ll_dot.getPaddingRight(), com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(24));
	}

	private void initState() {
		dotViews = new ArrayList<ImageView>();
		autoScrollTask = new AutoScrollTask();
		handler = new Handler();
		pagerAdapter = new PagerImageAdapter();
	}

	private void bindPageListener() {
		viewPager.addOnPageChangeListener(this);
	}

	/**
	 * 是否正在滚动
	 */
	public boolean isAutoScrolling() {
		return autoScrolling;
	}

	/**
	 * 开始滚动
	 */
	public void startAutoScroll() {
		autoScrollTask.startScroll();
	}

	/**
	 * 停止滚动
	 */
	public void stopAutoScroll() {
		autoScrollTask.stopScroll();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * currentPosition can exceed the list after setViewData installs a shorter list, so it is
	 * reset before its dot is cleared. Example: with 3 views, selecting page 3001 highlights dot
	 * 3001 % 3 = 1.
	 */
	@Override
	public void onPageSelected(int position) {
		if (currentPosition >= headerViews.size()) {
			currentPosition = 0;
		}
		dotViews.get(currentPosition).setBackgroundResource(R.drawable.point_unselected_pic);
		dotViews.get(position % dotViews.size()).setBackgroundResource(R.drawable.point_selected_pic);
		currentPosition = (position % dotViews.size());
	}

	public void setOnHeaderViewClickListener(OnHeaderClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public interface OnHeaderClickListener {
		public void onHeaderClick(int position);
	}

	/**
	 * Shares one Handler with nothing else here, so removeCallbacksAndMessages(null) only drops
	 * this task's own pending posts.
	 */
	private class AutoScrollTask implements Runnable {
		public void startScroll() {
			// Clears every pending message on this handler, then posts the next step 3000 ms
			// later, also when scrolling was already on.
			handler.removeCallbacksAndMessages(null);
			if (!autoScrolling) {
				autoScrolling = true;
			}
			handler.postDelayed(this, 3000);
		}

		public void stopScroll() {
			handler.removeCallbacksAndMessages(null);
			if (autoScrolling) {
				autoScrolling = false;
			}
		}

		/**
		 * The next step is posted only while at least two views exist, so with zero or one view
		 * the chain ends after one run. At the adapter's last index the page stays put but the
		 * timer keeps posting.
		 */
		@Override
		public void run() {
			if (autoScrolling) {
				if (headerViews.size() >= 2) {
					if (viewPager.getCurrentItem() + 1 < pagerAdapter.getCount()) {
						viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
					}
					handler.postDelayed(this, 3000);
				}
			}
		}
	}

	private class PagerImageAdapter extends PagerAdapter {


		private List<ImageView> imageViews = new ArrayList<ImageView>();
		public List<View> pageViews = new ArrayList<View>();

		/**
		 * Integer.MAX_VALUE lets the pager scroll on almost without end for two or more views;
		 * instantiateItem and onPageSelected fold each position back into the list with modulo.
		 */
		@Override
		public int getCount() {
			if (headerViews == null || headerViews.size() == 0) {
				return 0;
			} else {
				if (headerViews.size() < 2) {
					return headerViews.size();
				} else {
					return Integer.MAX_VALUE;
				}
			}
		}

		/**
		 * Holds because instantiateItem returns the page view itself as its key object.
		 */
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		 @Override
	    public void destroyItem(ViewGroup container, int arg1, Object object) {
	    }
		/**
		 * Several positions map to the same view object, so it is removed from the container
		 * before being added again; destroyItem leaves views attached, which this removal relies
		 * on.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final View pageView = headerViews.get(position % headerViews.size());
			// Returning true consumes every event, so the pager page itself handles the tap logic
			// below.
			pageView.setOnTouchListener(new OnTouchListener() {
				int downX = 0;
				long downTime = 0;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						autoScrollTask.stopScroll();
						// Records the page's X position rather than the finger's; a swipe moves
						// the page, so an unchanged X at ACTION_UP means the pager did not scroll.
						downX = (int) pageView.getX();
						downTime = System.currentTimeMillis();
						break;
					case MotionEvent.ACTION_CANCEL:
						autoScrollTask.startScroll();
						break;
					case MotionEvent.ACTION_UP:
						autoScrollTask.startScroll();
						int upX = (int) pageView.getX();
						long upTime = System.currentTimeMillis();
						// A tap is an unmoved page released within 500 ms; anything else only
						// restarts auto-scrolling.
						if (downX == upX && (upTime - downTime) < 500) {

							if (pageView.getTag() instanceof NewsItemBean) {
								NewsItemBean bean = (NewsItemBean) pageView.getTag();
								ActivityUtils.openArticle(context, new Intent(), bean.id, bean.article_type, bean.web_url);
							}else if(pageView instanceof com.quabevik.main.d_2){
								com.quabevik.main.d_2 arvs = (com.quabevik.main.d_2)pageView;
								arvs.b();
							} else if (pageView.getTag() instanceof BannerEntity) {
								BannerEntity entity = (BannerEntity) pageView.getTag();
								// Types 0 to 2 open the content screen with the url and 3 opens
								// the grid screen with type 101; -1 and any other value do
								// nothing. The Activity cast requires the view's context to be an
								// Activity.
								switch (entity.type) {
								case 0:
								case 1:
								case 2:
										Intent intent = new Intent(context, MusicContentActivity.class);
										intent.putExtra("url", entity.url);
										context.startActivity(intent);
										ActivityUtils.applyOpenTransition((Activity)context);
									break;
								case 3:
									Intent gridIntent = new Intent(context,MusicGridActivity.class);
									gridIntent.putExtra("channel_url", entity.url);
									gridIntent.putExtra("type", 101);
									context.startActivity(gridIntent);
									ActivityUtils.applyOpenTransition((Activity)context);
									break;
								case -1:
									break;
								}
							}
						}
						break;
					}
					return true;
				}
			});
			if (pageView.getTag() instanceof NewsItemBean) {
				NewsItemBean bean = (NewsItemBean) pageView.getTag();
				SimpleDraweeView tv_header_pic = (SimpleDraweeView) pageView.findViewById(R.id.iv_img);
				if (!TextUtils.isEmpty(bean.pics)) {
					// A multi-image value is split on '#', and only the first entry is shown.
					if (bean.pics.contains("#")) {
						String[] picarry = bean.pics.split("#");
						if (picarry != null && picarry.length > 0) {
							// 直接传递网络地址URL
							ImageLoader.display(tv_header_pic,picarry[0]);
						}

					} else {
						ImageLoader.display(tv_header_pic,bean.pics);
					}
				}
			}

			if (container != null) {
				try {
					container.removeView(pageView);
					container.addView(pageView);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return pageView;
		}
	}

	/**
	 * Scrolling is stopped and the old adapter notified of the empty list before a new adapter
	 * replaces it, so the pager drops pages from the previous data. With an empty list, the method
	 * returns after this reset and scrolling stays off.
	 */
	public void setViewData(List<View> views) {
		stopAutoScroll();
		headerViews.clear();
		pagerAdapter.notifyDataSetChanged();
		pagerAdapter = new PagerImageAdapter();
		viewPager.setAdapter(pagerAdapter);
		headerViews.addAll(views);
		if (headerViews != null) {
			if (headerViews.size() > 0) {
				dotViews.clear();
				ll_dot.removeAllViews();
				// One params object is shared by all dots, giving each the same 3 dp left margin.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				for (int i = 0; i < headerViews.size(); i++) {
					ImageView imageView = new ImageView(context);
					imageView.setBackgroundResource(R.drawable.point_unselected_pic);
					params.setMargins(DpPxSwitchTool.dip2px(context, 3f), 0, 0, 0);
					imageView.setLayoutParams(params);
					ll_dot.addView(imageView);
					dotViews.add(imageView);
				}
				// A single view gets no visible indicator, matching the auto-scroll task, which
				// does not advance one view.
				if (headerViews.size() > 1) {
					ll_dot.setVisibility(View.VISIBLE);
				} else {
					ll_dot.setVisibility(View.GONE);
				}
				pagerAdapter.notifyDataSetChanged();
				// A multiple of the size maps to view 0 and dot 0, with about 1000 rounds of pages
				// on either side for backward swiping. Example: 5 views start at item 5000, and
				// 5000 % 5 = 0.
				viewPager.setCurrentItem(headerViews.size() * 1000);
				startAutoScroll();
			}
		}
	}
}
