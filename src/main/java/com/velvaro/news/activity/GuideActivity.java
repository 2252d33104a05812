/*
 * Shows a five-page swipeable introduction built from local guide images, with five dot indicators
 * that follow the selected page. onCreate loads all five bitmaps first, and if any fails it leaves
 * at once through startPage. Otherwise each bitmap becomes the background of an ImageView inside
 * its own inflated page, and the pages go to a pager adapter in order. A page-change listener and
 * unSelectDots share the dot ImageViews to mark the current page. Tapping the last page also calls
 * startPage, and onDestroy recycles whichever bitmaps were loaded.
 */
package com.velvaro.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.velvaro.news.R;
import com.velvaro.news.adapter.GuidePagerAdapter;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.utils.ImageLoaderUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements View.OnClickListener{

	private ViewPager mGuidePager;
	/**
	 * Dot iv_point_N marks pager index N-1.
	 */
	private ImageView  iv_point_1,iv_point_2,iv_point_3,iv_point_4,iv_point_5;
	/**
	 * The bitmaps are kept in fields so onDestroy can recycle them after the pages are gone.
	 */
	private Bitmap bitmap1;
	private Bitmap bitmap2;
	private Bitmap bitmap3;
	private Bitmap bitmap4;
	private Bitmap bitmap5;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		mGuidePager = (ViewPager)this.findViewById(R.id.vp_guide_page);
		iv_point_1 = (ImageView)this.findViewById(R.id.image_page_1);
    	iv_point_2 = (ImageView)this.findViewById(R.id.image_page_2);
    	iv_point_3 = (ImageView)this.findViewById(R.id.image_page_3);
    	iv_point_4 = (ImageView)this.findViewById(R.id.image_page_4);
    	iv_point_5 = (ImageView)this.findViewById(R.id.image_page_5);
    	
    	LayoutInflater inflater = LayoutInflater.from(this);
    	List<View> viewList = new ArrayList<View>();
    	
    	bitmap1 = ImageLoaderUtil.getLocalResource(this, R.drawable.guide_1, true);
    	bitmap2 = ImageLoaderUtil.getLocalResource(this, R.drawable.guide_2, true);
    	bitmap3 = ImageLoaderUtil.getLocalResource(this, R.drawable.guide_3, true);
    	bitmap4 = ImageLoaderUtil.getLocalResource(this, R.drawable.guide_4, true);
    	bitmap5 = ImageLoaderUtil.getLocalResource(this, R.drawable.guide_5, true);
    	// Skip the guide if any of the images could not be loaded
    	if(bitmap1==null || bitmap2==null || bitmap3==null || bitmap4==null || bitmap5==null){
    		// startPage calls finish, but onCreate would still run on, so the return stops it from
    		// building pages with a null bitmap; any bitmaps that did load stay in their fields
    		// and are recycled in onDestroy.
    		startPage();
    		return;
    	}
    	
    	View view_guide_page1 = inflater.inflate(R.layout.view_guide_page_1, null);
    	ImageView iv_guide_1 = (ImageView)view_guide_page1.findViewById(R.id.iv_guide_1);
		createDrawableImage(iv_guide_1,bitmap1);
    	
    	View view_guide_page2 = inflater.inflate(R.layout.view_guide_page_2, null);
    	ImageView iv_guide_2 = (ImageView)view_guide_page2.findViewById(R.id.iv_guide_2);
    	createDrawableImage(iv_guide_2, bitmap2);
    	
    	View view_guide_page3 = inflater.inflate(R.layout.view_guide_page_3, null);
    	ImageView iv_guide_3 = (ImageView)view_guide_page3.findViewById(R.id.iv_guide_3);
    	createDrawableImage(iv_guide_3, bitmap3);
    	
    	View view_guide_page4 = inflater.inflate(R.layout.view_guide_page_4, null);
    	ImageView iv_guide_4 = (ImageView)view_guide_page4.findViewById(R.id.iv_guide_4);
    	createDrawableImage(iv_guide_4, bitmap4);
    	
    	View view_guide_page5 = inflater.inflate(R.layout.view_guide_page_5, null);
    	ImageView iv_guide_5 = (ImageView)view_guide_page5.findViewById(R.id.iv_guide_5);
    	createDrawableImage(iv_guide_5, bitmap5);
    	// The order of adding sets the pager indices 0 to 4, which onPageSelected maps to the
    	// dots.
    	viewList.add(view_guide_page1);
    	viewList.add(view_guide_page2);
    	viewList.add(view_guide_page3);
    	viewList.add(view_guide_page4);
    	viewList.add(view_guide_page5);
    	
    	GuidePagerAdapter mGuidePagerAdapter = new GuidePagerAdapter(viewList);
    	mGuidePager.setAdapter(mGuidePagerAdapter);
    	mGuidePager.setOnPageChangeListener(new GuidePageChangeListener());
		
    	// Only the fifth page listens for clicks, so the guide can be left only from the last
    	// page.
    	view_guide_page5.setOnClickListener(this);
	} 
	
	/**
	 * The BitmapDrawable is built with the app resources so it takes their display density.
	 */
	private void createDrawableImage(ImageView iv_guide,Bitmap bitmap){
		iv_guide.setBackgroundDrawable(new BitmapDrawable(this.getResources(),bitmap));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// recycle frees the pixel memory, and setting the field to null keeps a later check from
		// touching a recycled bitmap.
		if(bitmap1!=null){
			bitmap1.recycle();
			bitmap1 = null;
		}
		if(bitmap2!=null){
			bitmap2.recycle();
			bitmap2 = null;
		}
		if(bitmap3!=null){
			bitmap3.recycle();
			bitmap3 = null;
		}
		if(bitmap4!=null){
			bitmap4.recycle();
			bitmap4 = null;
		}
		if(bitmap5!=null){
			bitmap5.recycle();
			bitmap5 = null;
		}
	}

	private class GuidePageChangeListener implements ViewPager.OnPageChangeListener{

    	/**
    	 * The selected-dot drawable is fetched once, when the listener is created, and reused on
    	 * every page change.
    	 */
    	Drawable mCurrentPageDrawable = getResources().getDrawable(R.drawable.ic_guide_page_selected);
    	@Override
    	public void onPageScrolled(int arg0, float arg1, int arg2) {
    		
    	}

    	@Override
    	public void onPageScrollStateChanged(int arg0) {
    		
    	}

    	@Override
    	public void onPageSelected(int activePageIndex) {
    		// On a swipe to the third page the index is 2, so all five dots are reset and then
    		// iv_point_3 gets the selected drawable; an index outside 0 to 4 changes nothing.
    		switch (activePageIndex) {
    		case 0:
    			unSelectDots();
    			iv_point_1.setImageDrawable(mCurrentPageDrawable);
    			break;
    		case 1:
    			unSelectDots();
    			iv_point_2.setImageDrawable(mCurrentPageDrawable);
    			break;
    		case 2:
    			unSelectDots();
    			iv_point_3.setImageDrawable(mCurrentPageDrawable);
    			break;
    		case 3:
    			unSelectDots();
    			iv_point_4.setImageDrawable(mCurrentPageDrawable);
    			break;
    		case 4:
    			unSelectDots();
    			iv_point_5.setImageDrawable(mCurrentPageDrawable);
    			break;
    		}
    	}

    }
	
	/**
	 * One normal-dot drawable is loaded on each call and set on all five dots, clearing the
	 * previous selection.
	 */
	private void unSelectDots(){
		Drawable mPageDrawable = getResources().getDrawable(R.drawable.ic_guide_page_normal);
		iv_point_1.setImageDrawable(mPageDrawable);
		iv_point_2.setImageDrawable(mPageDrawable);
		iv_point_3.setImageDrawable(mPageDrawable);
		iv_point_4.setImageDrawable(mPageDrawable);
		iv_point_5.setImageDrawable(mPageDrawable);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is ignored while the guide is shown
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key so the guide cannot be dismissed that way;
			// every other key gets the default handling.
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		startPage();
	}
	
	/**
	 * Both branches call finish, so the guide is not left on the back stack.
	 */
	private void startPage(){
		SharedSysconfigUtil util = SharedSysconfigUtil.getInstance();
		// When the stored subscribe setting is true the user goes to the subscription screen and
		// the first-use flag is left unchanged; otherwise the flag is saved as false and the main
		// screen opens with a slide-in animation.
		if(util.getSubscribeIndex()){
			Intent intent = new Intent(GuideActivity.this, SubscribeActivity.class);
			startActivity(intent);
			finish();
		}else{
			util.saveIsFirstUse(false);
			startActivity(new Intent(this,MainActivity.class));
			overridePendingTransition(R.anim.appear_from_right, R.anim.slide_invariant);
			finish();
		}
	}
}
