/*
 * Supplies one fragment per channel tab to a view pager and picks the fragment kind from the
 * channel's id and ui_type. Fragments are cached in a static map keyed by channel id that every
 * instance of this adapter shares, so getItem returns the same fragment each time it is asked for
 * a channel. setData replaces the channel list, drops cached fragments for channels no longer
 * present and releases their ads. clearData releases ads for every cached fragment and discards
 * the map, which the constructor or getItem rebuild on next use.
 */
package com.velvaro.news.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.velvaro.news.db.bean.ChannelBean;
import com.velvaro.news.fragment.ImagesFragment;
import com.velvaro.news.fragment.MySubscribeFragment;
import com.velvaro.news.fragment.NewsFragment;
import com.velvaro.news.fragment.PMIFragment;
import com.velvaro.news.fragment.RecommendsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NewsFragmentPagerAdapter extends FragmentStatePagerAdapter {
	
	private List<ChannelBean> tabs = new ArrayList<ChannelBean>();
	/**
	 * Static, so the map outlives any one adapter. It is null after clearData until the
	 * constructor or getItem recreates it.
	 */
	public static HashMap<String, Fragment> fragments;

	public NewsFragmentPagerAdapter(FragmentActivity activity) {
		super(activity.getSupportFragmentManager());
		if (null == fragments) {
    		fragments = new HashMap<String, Fragment>();
    	}
	}

	@Override
	public int getCount() {
		if (tabs != null) {
			return tabs.size();
		} else {
			return 0;
		}
	}

	@Override
	public Fragment getItem(int position) {

		Fragment fragment = null;
		
		ChannelBean mChannel = tabs.get(position);

		if (null == fragments) {
    		fragments = new HashMap<String, Fragment>();
    	}
		
    	// Reuses the cached fragment when there is one; otherwise a new one is created below and
    	// cached under the channel id.
    	if (fragments.containsKey(mChannel.id)) {
    		fragment = fragments.get(mChannel.id);
    	}else{
    		if (mChannel.id.equals("100000")) {// 推荐频道
				fragment = RecommendsFragment.newInstance(mChannel);
			} else if (mChannel.id.equals("100001")) {// 我的订阅
				fragment =  MySubscribeFragment.newInstance(mChannel);
			} else {// 普通图文频道
				// ui_type 3 gets a PMIFragment, and any value other than 1 or 3 gets the plain
				// news fragment.
				if (mChannel.ui_type == 1) {// 美图
					fragment = ImagesFragment.newInstance(mChannel);
				}else if (mChannel.ui_type == 3) {
					fragment = PMIFragment.newInstance(mChannel);
				} else {
					fragment = NewsFragment.newInstance(mChannel);
				}
			}
    		if(fragment != null){
    			fragments.put(mChannel.id, fragment);
    		}
    	}
		return fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged, so
		// a reordered or shortened channel list is shown. The rebuilt pages come back from the
		// cache through getItem.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	public Fragment getFragment( String channel_id) {
		if(fragments != null && fragments.containsKey(channel_id)){
			return fragments.get(channel_id);
		}
		return null;
	}

	/**
	 * Example: with tabs A, B, C and new data B, D, the remove list is A and C, so their fragments
	 * leave the cache and have their ads released, and tabs becomes B, D. Null or empty data
	 * leaves everything unchanged.
	 */
	public void setData(List<ChannelBean> data) {
		if (null != data && data.size() > 0) {
			if(tabs.size() > 0){
				List<ChannelBean> removeList = new ArrayList<ChannelBean>();
				for(ChannelBean tab : tabs){
					boolean flag = false;
					for(ChannelBean channelBean : data){
						if(tab.id.equals(channelBean.id)){
							flag = true;
							break;
						}
					}
					if(!flag){
						removeList.add(tab);
					}
				}
				
				if(null != fragments && removeList.size() > 0){
					for(ChannelBean removeBean : removeList){
						Fragment fragment = fragments.remove(removeBean.id);
						if(fragment instanceof RecommendsFragment){
							((RecommendsFragment) fragment).releaseAds();
						}else if(fragment instanceof NewsFragment){
							((NewsFragment) fragment).releaseAds();
						}
					}
				}
				
				tabs.clear();
				
			}
			tabs.addAll(data);
			
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Does nothing once the map is null, so a second call has no effect.
	 */
	public void clearData(){
		if(null != fragments){
			releaseAds();
			fragments.clear();
			fragments = null;
		}
		
	}
	
	/**
	 * Walks every cached fragment and calls releaseAds only on RecommendsFragment and NewsFragment
	 * instances. It requires fragments to be non-null, which clearData checks before calling.
	 */
	private void releaseAds(){
		@SuppressWarnings("unchecked")
		Iterator<?> iter = fragments.entrySet().iterator();
		while(iter.hasNext()){
			Map.Entry<?,?> entry = (Map.Entry<?, ?>) iter.next();
			Fragment fragment = (Fragment) entry.getValue();
			if(fragment instanceof RecommendsFragment){
				((RecommendsFragment) fragment).releaseAds();
			}else if(fragment instanceof NewsFragment){
				((NewsFragment) fragment).releaseAds();
			}
		}
	}

}
