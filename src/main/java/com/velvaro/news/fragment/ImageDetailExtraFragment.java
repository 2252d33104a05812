/*
 * Shows the previous and next links for an image detail screen and reports taps back to its host.
 * newInstance packs the ImageDetailExtraBean and a serializable ExchangeInterface callback into
 * the arguments. onCreateView unpacks them and inflates the layout only once, reusing the cached
 * view on later calls. onActivityCreated then fills each side only when its title, picture URL and
 * ID are all present, and onClick passes the chosen ID to the callback. onResume and onPause
 * report page start and end to analytics.
 */
package com.velvaro.news.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.entity.ImageDetailExtraBean;
import com.velvaro.news.utils.ImageLoaderUtil;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

@SuppressLint("ValidFragment")
public class ImageDetailExtraFragment extends Fragment implements View.OnClickListener{
	
	private RelativeLayout prev_layout;
	private RelativeLayout next_layout;
	private TextView tv_prev_title;
	private ImageView iv_prev_image;
	private TextView tv_next_title;
	private ImageView iv_next_image;
	
	private ImageDetailExtraBean extra;
	/**
	 * The callback travels through the argument Bundle, so it must be Serializable; that is why
	 * ExchangeInterface extends Serializable.
	 */
	private ExchangeInterface callback;
	/**
	 * Root view kept across onCreateView calls, so it is inflated once and the widgets found in
	 * initView stay valid.
	 */
	private View view;
	private final String mPageName = "ImageDetailExtraFragment";
	
	public ImageDetailExtraFragment() {}
	
	/**
	 * Values go into arguments rather than constructor parameters, so they survive when the system
	 * recreates the fragment from its Bundle.
	 */
	public static ImageDetailExtraFragment newInstance(ImageDetailExtraBean extra, ExchangeInterface callback) {
		ImageDetailExtraFragment fragment = new ImageDetailExtraFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("extra", extra);
		bundle.putSerializable("callback", callback);
		fragment.setArguments(bundle);
		
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Read on every onCreateView, so extra and callback are restored even on a recreated
		// instance.
		extra = (ImageDetailExtraBean) getArguments().getSerializable("extra");
		callback = (ExchangeInterface) getArguments().getSerializable("callback");
		
		// 存在view则remove该view
        if(view == null) {
        	view = inflater.inflate(R.layout.image_detail_extra_fragment, null);
        	initView();
        } else {
            // A reused view may still be attached to its old container. Detaching it first avoids
            // returning a view that already has a parent, which Android rejects with an exception.
            ViewGroup group = (ViewGroup)view.getParent();
            if(group != null) {
            	group.removeView(view);
            }
        }
		return view;
	}
	
	private void initView() {
		prev_layout = (RelativeLayout) view.findViewById(R.id.prev_layout);
		next_layout = (RelativeLayout) view.findViewById(R.id.next_layout);
		tv_prev_title = (TextView) view.findViewById(R.id.tv_prev_title);
		iv_prev_image = (ImageView) view.findViewById(R.id.iv_prev_image);
		tv_next_title = (TextView) view.findViewById(R.id.tv_next_title);
		iv_next_image = (ImageView) view.findViewById(R.id.iv_next_image);
		
		prev_layout.setOnClickListener(this);
		next_layout.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		// Sends any Google Analytics hits stored locally before the screen view is recorded.
		GoogleAnalytics.getInstance(getActivity().getBaseContext()).dispatchLocalHits();
    	Tracker t =  ZenmeNixApplication.getInstance().gettTracker();
        t.setScreenName(mPageName);
        t.send(new HitBuilders.AppViewBuilder().build());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView has found the widgets. When extra is null, both links stay as
		// the layout defines them.
		if(extra != null) {
			showPrev();
			showNext();
		}
	}
	
	private void showPrev() {
		// All three values must be present, and an ID of 0 counts as missing. For example, a
		// prev_title with an empty picture URL leaves this link untouched.
		if(extra.prev_title != null && !extra.prev_title.equals("") && extra.prev_picture_url != null && 
				!extra.prev_picture_url.equals("") && extra.prev_id != 0) {
			prev_layout.setVisibility(View.VISIBLE);
			tv_prev_title.setText("上一篇: " + extra.prev_title);
			loadImage(extra.prev_picture_url, iv_prev_image);
		}
	}
	
	private void showNext() {
		if(extra.next_title != null && !extra.next_title.equals("") && extra.next_picture_url != null && 
				!extra.next_picture_url.equals("") && extra.next_id != 0) {
			next_layout.setVisibility(View.VISIBLE);
			tv_next_title.setText("下一篇: " + extra.next_title);
			loadImage(extra.next_picture_url, iv_next_image);
		}
	}
	
	private void loadImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderUtil.getImageLoaderOptionsRecommendNews());
	}

	@Override
	public void onClick(View v) {
		// Only prev_layout and next_layout get this listener in initView, so the default branch
		// does nothing.
		switch (v.getId()) {
			case R.id.prev_layout:
				callback.exchange(extra.prev_id);
				break;
			case R.id.next_layout:
				callback.exchange(extra.next_id);
				break;
			default:
				break;
		}
	}
	
	public interface ExchangeInterface extends Serializable {
		public void exchange(int id);
	}
}
