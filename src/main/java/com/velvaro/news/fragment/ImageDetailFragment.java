/*
 * Shows one photo. newInstance stores its URL in the arguments, and onCreateView builds a drawee
 * view from it, scaled with FIT_CENTER.
 */
package com.velvaro.news.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/** One photo of a photo group, fitted into the page. */
public class ImageDetailFragment extends Fragment {
	/**
	 * The argument key that newInstance writes and onCreateView reads.
	 */
	private static final String URL = "url";

	public static ImageDetailFragment newInstance(String url) {
		ImageDetailFragment f = new ImageDetailFragment();
		Bundle args = new Bundle();
		args.putString(URL, url);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		SimpleDraweeView image = new SimpleDraweeView(getActivity());
		image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
		// With missing arguments or no URL, a null URI is passed instead of parsing null.
		String url = getArguments() == null ? null : getArguments().getString(URL);
		image.setImageURI(url == null ? null : Uri.parse(url));
		return image;
	}
}
