/*
 * Builds and refreshes grid cells for image groups. createView inflates group_item and hands off
 * to updateView, which sets the night-mode background, the title, the picture count and the
 * thumbnail size from the bean. The thumbnail is decoded from a JPEG in app storage named after
 * group_id when one exists; otherwise Universal Image Loader loads thumb_url.
 */
package com.velvaro.news.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.entity.ImageGroupBean;
import com.velvaro.news.utils.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class GroupViewBuilder extends ViewBuilder<ImageGroupBean> {
	/**
	 * Shared by all builders; ImageLoader.getInstance returns the library's singleton, which must
	 * be initialized before displayImage works.
	 */
	private static ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private Context mContext;

	public GroupViewBuilder(Context context) {
		this.mContext = context;
	}

	@Override
	public View createView(LayoutInflater inflater, int position, ImageGroupBean data) {
		// The options field is assigned only here, so updateView's network branch depends on
		// createView having run on this builder.
		options = ImageLoaderUtil.getImageLoaderOptionsEmpty();

		View view = inflater.inflate(R.layout.group_item, null);
		updateView(view, position, data);
		return view;
	}

	@Override
	public void updateView(View view, int position, ImageGroupBean data) {

		LinearLayout group_item_layout = (LinearLayout) view.findViewById(R.id.group_item_layout);
		if (ZenmeNixApplication.night_mode_flag) {
			group_item_layout.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.night_mode_image_bg));
		} else {
			group_item_layout.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white));
		}
		
		ImageView image = (ImageView) view.findViewById(R.id.thumbnail);
		TextView text = (TextView) view.findViewById(R.id.text);
		text.setText(data.group_title);

		TextView textcounter = (TextView) view.findViewById(R.id.text_count);
		String strcount = data.pic_count + "";
		textcounter.setText(strcount);
		
		// The cast requires the thumbnail's parent to be a FrameLayout; the bean's sizes are
		// applied as pixels.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) image.getLayoutParams();
		
		params.width = data.thumb_width;
		params.height = data.thumb_height;

		image.setLayoutParams(params);

		String picUrl = data.thumb_url;
		// For example, group_id 42 maps to the files directory plus /Zenmenix/42.jpg.
		String filePath = mContext.getFilesDir() + "/Zenmenix/" + data.group_id + ".jpg";
		File mfile = new File(filePath);
		if (mfile.exists()) { // 存在就在本地加载

			BitmapFactory.Options options = new BitmapFactory.Options();
			// RGB_565 takes 2 bytes per pixel instead of 4, halving the bitmap's memory at the
			// cost of alpha.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			// Stops a pending network load on this reused ImageView from later replacing the local
			// bitmap.
			imageLoader.cancelDisplayTask(image);
			Bitmap bm = BitmapFactory.decodeFile(filePath, options);
			image.setImageBitmap(bm);
		} else {
			imageLoader.displayImage(picUrl, image, options);
		}

	}

}
