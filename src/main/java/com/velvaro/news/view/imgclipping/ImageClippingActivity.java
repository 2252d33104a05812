/*
 * Shows the user's current avatar, lets them replace it with an image picked from the gallery or
 * taken with the camera, crops it, uploads the crop, and can also save the current avatar to the
 * public Pictures folder. Pick and capture results arrive in onActivityResult, which sets
 * imagePath and calls loadSourceImage to show the crop view. Saving clips on a worker thread,
 * writes the crop to tempFilePath, then posts MSG_UPLOAD so that messageHandler runs uploadAvatar.
 * A successful upload stores the new avatar URL, clears the Fresco caches, posts a profile-change
 * event and finishes the activity. imagePath and hasAvatar are the state shared between these
 * paths.
 */
package com.velvaro.news.view.imgclipping;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.Request;
import okhttp3.Call;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.activity.BaseActivity;
import com.velvaro.news.config.ApiConfig;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.events.UserMessageChangeEvent;
import com.velvaro.news.entity.result.ApiResult;
import com.velvaro.news.parser.MessageParser;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.utils.EncryptUtil;
import com.velvaro.news.utils.ImageLoader;
import com.velvaro.news.utils.NetworkUtils;
import com.velvaro.news.view.LoadingDialog;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Acts as the click listener for its own back, more, save and cancel views, dispatching on view id
 * in onClick.
 */
public class ImageClippingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The Message.what value that messageHandler turns into a call to uploadAvatar.
	 */
	public static final int MSG_UPLOAD = 1;
	/**
	 * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
	 */
	private static final int REQUEST_PICK = 17;
	private static final int REQUEST_CAPTURE = 23;

	/**
	 * Root of external storage, where the camera output file named in onCreate is placed; it is
	 * read once, when the class is loaded.
	 */
	private static final String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath();

	public int screenWidth = 0;
	public int screenHeight = 0;
	/**
	 * Shared hand-off file: saveClipImage writes the crop here and uploadAvatar reads the same
	 * path back to send it.
	 */
	public String tempFilePath = Environment.getExternalStorageDirectory()
			.getPath() + "/header_temp.png";

	private ImageView moreView;
	private View backView;
	private SimpleDraweeView originalImageView;
	private RelativeLayout actionLayout;
	private View saveView;
	private View cancelView;
	private RelativeLayout contentLayout;
	private ClipImageLayout clipLayout;

	private Dialog actionDialog;
	/** 头像截图尺寸 */
	private float clipSize = 195;

	/**
	 * Source file for decodeScaledBitmap; a pick or capture result replaces it before
	 * loadSourceImage runs.
	 */
	private String imagePath;

	/**
	 * Decides whether the action dialog offers save-and-finish; true only while an existing remote
	 * avatar is shown, false after a load failure or once a new image is loaded for cropping.
	 */
	private boolean hasAvatar = false;

	/**
	 * The camera writes its photo to this Uri, and onActivityResult reads its path back. It is
	 * fixed once per activity instance, so repeated captures reuse the same file.
	 */
	private Uri captureUri;

	/**
	 * Created lazily by the first onBefore and reused for later uploads.
	 */
	LoadingDialog loadingDialog;

	/**
	 * Built with the no-argument Handler constructor, so it binds to the thread that creates the
	 * activity; the worker thread in saveClipImage uses it to start the upload back on that
	 * thread.
	 */
	Handler messageHandler = new Handler() {

		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case MSG_UPLOAD:
				uploadAvatar();
				break;
			}
		}

		;

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_edit);

		// Screen size must be known before any decode, because decodeScaledBitmap uses it as the
		// target bounds.
		initScreenSize();
		imagePath = getIntent().getStringExtra("path");
		initViews();
		
		// From here on imagePath points at tempFilePath until a pick or capture result replaces
		// it.
		imagePath = tempFilePath;

		// Camera output name is a timestamp to the second with an osc_ prefix and a .jpg suffix.
		String filename = "osc_" + new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date())
				+ ".jpg";
		captureUri = Uri.fromFile(new File(storageDir, filename));
		// Needs the views bound by initViews, so it must come after it.
		updateAvatarView();
	}

	private void updateAvatarView() {// 显示已有头像
		String user_icon = currentUser.getAvatarUrl();
		if (!TextUtils.isEmpty(user_icon)) {
			currentUser.getAvatarUrl();

			contentLayout.setVisibility(View.VISIBLE);
			clipLayout.setVisibility(View.INVISIBLE);
			originalImageView.setVisibility(View.VISIBLE);

			// The load runs asynchronously. hasAvatar is set to true just below, and a failure
			// reported later flips it back to false.
			ImageLoader.loadImage(originalImageView, currentUser.getAvatarUrl(), new BaseControllerListener() {
				@Override
				public void onFailure(String id, Throwable t) {
					super.onFailure(id, t);
					hasAvatar = false;
				}

			});

			actionLayout.setVisibility(View.INVISIBLE);
			hasAvatar = true;

			return;
		} else {

			// With no avatar URL, only the empty content area is shown, and neither the crop view
			// nor the action bar appears.
			contentLayout.setVisibility(View.VISIBLE);
			originalImageView.setVisibility(View.GONE);
			clipLayout.setVisibility(View.INVISIBLE);
			actionLayout.setVisibility(View.INVISIBLE);
			hasAvatar = false;

		}

	}

	private void loadSourceImage() {

		// Loading a new source switches to crop mode, which hides save-and-finish from the action
		// dialog.
		hasAvatar = false;

		contentLayout.setVisibility(View.VISIBLE);
		clipLayout.setVisibility(View.VISIBLE);
		originalImageView.setVisibility(View.GONE);

		actionLayout.setVisibility(View.VISIBLE);

		// Decoded within the screen size; a null result, including any decode exception, shows a
		// load-failure toast and leaves the crop view as it was.
		Bitmap bitmap = decodeScaledBitmap(imagePath, screenWidth, screenHeight);
		if (bitmap == null) {
			ToastUtil.show(this, "图片加载失败");
		} else {
			clipLayout.setBitmap(bitmap);
			bitmap.recycle();
		}
	}

	private void initViews() {
		topLayout = this.findViewById(R.id.top_layout);
		emptyView = this.findViewById(R.id.view_empty);
		titleView = (TextView) this.findViewById(R.id.tv_top_title);
		titleView.setText("头像");

		backView = this.findViewById(R.id.iv_back);
		originalImageView = (SimpleDraweeView) this.findViewById(R.id.iv_original_img);
		moreView = (ImageView) this.findViewById(R.id.iv_more_action);
		actionLayout = (RelativeLayout) this.findViewById(R.id.rl_action);
		saveView = this.findViewById(R.id.tv_save);
		cancelView = this.findViewById(R.id.tv_cancel);
		contentLayout = (RelativeLayout) this
				.findViewById(R.id.rl_content_layout);
		clipLayout = (ClipImageLayout) this.findViewById(R.id.mClipImageLayout);
		// Only these four views are wired to this activity's onClick; the dialog's views get their
		// own listeners.
		backView.setOnClickListener(this);
		moreView.setOnClickListener(this);
		saveView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}

	public void initData() {

	}

	private void initScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	// compute the exif orientation of the given image file
	public int readExifRotation(String filePath) {
		// Only the three pure rotation orientations are mapped; any other orientation, a missing
		// tag, or an unreadable file (the IOException leaves exif null) gives 0.
		int degree = 0;
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(filePath);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		if (exif != null) {
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		}

		return degree;
	}

	// rotate the bitmap to the given angle
	public Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
		// Rotates around the origin and lets createBitmap recompute the bounds with filtering; a
		// rotation of 0 yields a bitmap of the same size.
		Matrix matrix = new Matrix();
		matrix.postRotate(rotation);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	// decode the image file into a Bitmap sized to fill the view
	public Bitmap decodeScaledBitmap(String imageFilePath,
			int justifyWidthSize, int justifyHeightSize) {
		Bitmap returnBitmap = null;
		// The only caller passes imagePath, so the orientation comes from the same file that is
		// decoded.
		int rotation = readExifRotation(imagePath);
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the dimensions into options, without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imageFilePath, options);

			// Rotate the bounds if necessary
			int width;
			int height;
			// For 90 or 270 degrees, width and height are swapped so the size comparison uses the
			// image as it will be displayed.
			if (rotation == 90 || rotation == 270) {
				width = options.outHeight;
				height = options.outWidth;
			} else {
				width = options.outWidth;
				height = options.outHeight;
			}

			// Determine how much to scale down the image
			double ratio = 0.0;
			// Example with a 1080x1920 screen and a 3000x4000 image: both sides exceed the bounds
			// and height is larger, so ratio = 4000/1920 ≈ 2.08 and the width target becomes 1440.
			// For an 800x600 image the else branch keeps ratio at 0.
			if (width >= justifyWidthSize && height >= justifyHeightSize) {
				if (width > height) {
					ratio = (double) width / justifyWidthSize;
					justifyHeightSize = (int) (height / ratio);
				} else {
					ratio = (double) height / justifyHeightSize;
					justifyWidthSize = (int) (width / ratio);
				}
			} else {
				justifyHeightSize = height;
				justifyWidthSize = width;
			}

			// Decode the image file into a Bitmap sized to fill the view
			BitmapFactory.Options newOptions = new BitmapFactory.Options();
			// Sample size is the truncated ratio plus one: 2.08 gives 3, and a ratio of 0 gives 1
			// (full resolution).
			newOptions.inSampleSize = ((int) ratio) + 1;
			newOptions.inJustDecodeBounds = false;
			newOptions.outHeight = justifyHeightSize;
			newOptions.outWidth = justifyWidthSize;

			Bitmap scaledBitmap = BitmapFactory.decodeFile(imageFilePath,
					newOptions);

			// Rotate the Bitmap and return it
			returnBitmap = rotateBitmap(scaledBitmap, rotation);
		} catch (Exception e) {
			// Any exception, including the null bitmap a failed decode passes to rotateBitmap,
			// ends as a null return that loadSourceImage reports to the user.
			returnBitmap = null;
		}

		return returnBitmap;
	}

	@Override
	public void onClick(View view) {
		// Back and cancel both simply finish the activity; more opens the action dialog and save
		// starts clipping.
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;

		case R.id.iv_more_action:
			showActionDialog();
			break;
		case R.id.tv_save:
			saveClipImage();
			break;
		case R.id.tv_cancel:
			finish();
			break;
		}
	}

	/**
	 * 应用截图，保存图片
	 */
	private void saveClipImage() {
		// Clipping and writing run off the main thread; the handler message then brings the upload
		// back to the handler's thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// uploadAvatar later reads whatever this leaves at tempFilePath.
				ClipImageSaver.saveBitmap(clipLayout.clip(), tempFilePath, clipSize);
				messageHandler.sendEmptyMessage(MSG_UPLOAD);
			}
		}).start();

	}

	private void uploadAvatar() {
		Map<String, String> params = new HashMap<String, String>();
		String uid = ZenmeNixApplication.getUid();
		// uid is encrypted and sent only when non-empty; otherwise the parameter is omitted.
		if (!TextUtils.isEmpty(uid)) {
			params.put("uid", EncryptUtil.encrypt(uid));
		}
		params.put("app_type", "22");
		params.put("device_type", "Android");
		params.put("os_version", android.os.Build.VERSION.RELEASE);
		params.put("app_version", AppConfig.getAppVersion());
		params.put("device_ip", NetworkUtils.getIpAddress());
		params.put("device_id", AppConfig.getDeviceId());
		params.put("net_condition", NetworkUtils.getNetworkType());

		String url = ApiConfig.UPLOAD_AVATAR_URL;
		String transactionId = UUID.randomUUID().toString();
		String appInfo = ZenmeNixApplication.getAppInfo();
		String authencation = ZenmeNixApplication.getLoginInfo().token;

		try {

			// Each header value is encrypted and then URL-encoded as UTF-8; an exactly empty uid
			// is sent as "0". The activity is the request tag.
			PostFormBuilder postFormBuilder = (PostFormBuilder) OkHttpUtils
					.post()
					.url(url)
					.addHeader("appinfo",
							URLEncoder.encode(
									EncryptUtil
											.encrypt(appInfo
													+ "&uid="
													+ ("".equals(uid) ? "0"
															: uid)
													+ "&transactionid="
													+ transactionId), "utf-8"))
					.addHeader("authentication",
							URLEncoder.encode(EncryptUtil
									.encrypt("uid="
											+ ("".equals(uid) ? "0" : uid)
											+ "&code="
											+ authencation), "utf-8"))
					.tag(ImageClippingActivity.this);
			PostFormBuilder b = postFormBuilder.params(params);
			File file = new File(tempFilePath);
			// If the crop file is missing, nothing is sent and no message is shown.
			if (file.exists()) {

				// Limit is 2 MiB (2,097,152 bytes); a larger file shows a toast and skips the
				// upload.
				if (file.length() > 1024 * 1024 * 2) {
					ToastUtil.show(ImageClippingActivity.this, "图片过大，请重新选择");
					return;
				}
				b.addFile("avatar", file.getName(), file);
				b.build().execute(new AvatarUploadCallback());

			}

		} catch (Exception e) {
			// Any exception while building the request, such as from encryption or encoding, only
			// shows a failure toast.
			ToastUtil.show(this, "提交失败！");
		}

	}

	/**
	 * Shows the loading dialog around the request, and on success applies the returned avatar URL
	 * and closes the screen.
	 */
	private class AvatarUploadCallback extends StringCallback {

		@Override
		public void inProgress(float progress, long total, int id) {

		}

		@Override
		public void onError(Call call, Exception e, int id) {

			e.printStackTrace();
			ToastUtil.show(ImageClippingActivity.this, "修改头像失败！");

		}

		@Override
		public void onBefore(Request response, int id) {
			if (null == loadingDialog)
				loadingDialog = new LoadingDialog(ImageClippingActivity.this);
			loadingDialog.showLoading();
		}

		@Override
		public void onResponse(String response, int id) {

			ApiResult result = new ApiResult();

			JSONObject responseJSon = MessageParser.toJson(response);
			result = MessageParser.parseResult(responseJSon, result);

			// A result code of 0 means success; any other code shows the failure toast.
			if (result.code == 0) {
				// The new avatar URL comes from the response's data field; if it is empty, nothing
				// is updated and the activity stays open without a message.
				String avatarPath = responseJSon.optString("data");
				if (!TextUtils.isEmpty(avatarPath)) {
					currentUser.setAvatarUrl(avatarPath);
					// Clears Fresco's caches so that views holding the avatar fetch the new image
					// instead of a cached copy.
					com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().clearCaches();// 更新头像

					UserMessageChangeEvent event = new UserMessageChangeEvent();
					event.action = "用户资料改变";
					EventBus.getDefault().post(event);

					ImageClippingActivity.this.finish();

				}

			} else {
				ToastUtil.show(ImageClippingActivity.this, "修改头像失败！");
			}

		}

		@Override
		public void onAfter(int id) {
			// Runs after either onResponse or onError, so the dialog is hidden on both paths.
			if (null != loadingDialog)
				loadingDialog.hideLoading();

		}

	}

	public void showActionDialog() {

		// Closes any previous instance first so dialogs do not stack.
		dismissActionDialog();
		actionDialog = new Dialog(this,
				R.style.share_ad_dialog_WindowStyle);

		LayoutInflater layoutInflater = getLayoutInflater();

		View contentView = layoutInflater.inflate(
				R.layout.dialog_header_pic_action_layout, null);
		View takePhotoView = contentView.findViewById(R.id.tv_take_photo);// 拍照
		View selectFromLocalView = contentView
				.findViewById(R.id.tv_select_from_local);// 从手机相册中选择
		View dividerView = contentView.findViewById(R.id.view_divider);
		View saveAndFinishView = contentView
				.findViewById(R.id.tv_save_and_finish);// 保存并结束编辑
		// Save-and-finish and its divider appear only while an existing avatar is shown.
		if (hasAvatar) {

			saveAndFinishView.setVisibility(View.VISIBLE);
			dividerView.setVisibility(View.VISIBLE);
		} else {

			saveAndFinishView.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
		}

		View cancelView = contentView.findViewById(R.id.tv_cancel);
		takePhotoView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The camera is launched only when external storage is mounted, since its output
				// goes to captureUri on external storage.
				String status = Environment.getExternalStorageState();
				if (status.equals(Environment.MEDIA_MOUNTED)) {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
					startActivityForResult(intent, REQUEST_CAPTURE);
					dismissActionDialog();
				} else {
					ToastUtil.show(ImageClippingActivity.this, "外部存储不可用");
					return;
				}
			};
		});

		selectFromLocalView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent();
			     
			    // The pick result comes back under REQUEST_PICK.
			    intent.setAction(Intent.ACTION_PICK);
			    intent.setType("image/*");
			     
			    
				ImageClippingActivity.this.startActivityForResult(intent,
						REQUEST_PICK);
				dismissActionDialog();
			}
		});

		saveAndFinishView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (NetworkUtils.isNetworkAvailable(ImageClippingActivity.this, true)) {

					if (!TextUtils.isEmpty(currentUser.getAvatarUrl())) {

						// The remote avatar URL becomes the task's source path.
						SaveImageTask task = new SaveImageTask(
								currentUser.getAvatarUrl());
						task.execute();
						return;
					} else {

						ToastUtil.show(ImageClippingActivity.this, "图片地址错误");
					}
				}

				// The activity finishes on this option whether or not the network check passed. When
				// a save starts, it finishes once the save result has been shown.
				finish();
			}
		});

		cancelView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismissActionDialog();
			}
		});

		actionDialog.setContentView(contentView, new FrameLayout.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));

		Window dialogWindow = actionDialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.share_ad_dialog_animstyle);

		// Dialog window is made full width with wrapped height; its position is set to x 0 and y
		// equal to the display height, then applied through onWindowAttributesChanged.
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = getWindowManager().getDefaultDisplay().getHeight();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		actionDialog.onWindowAttributesChanged(lp);

		actionDialog.setCanceledOnTouchOutside(true);
		actionDialog.show();
	}

	public void dismissActionDialog() {
		// Does nothing when no dialog exists or it is not showing.
		if (actionDialog != null && actionDialog.isShowing()) {
			actionDialog.cancel();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled pick or capture results fall through and change nothing.
		if (requestCode == REQUEST_PICK && resultCode == RESULT_OK) {

			if (data != null)
				if (!TextUtils.isEmpty(data.getData().getAuthority())) {
					Uri selectedImage = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(selectedImage,
							filePathColumn, null, null, null);
					// A null cursor, an empty result, or a missing column each end with a
					// not-found toast and leave imagePath unchanged.
					if (null == cursor) {
						Toast.makeText(getApplicationContext(), "图片没找到", Toast.LENGTH_LONG)
								.show();
						return;
					}
					String colunmName = filePathColumn[0];
					String picturePath = null;
					if (cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndex(colunmName);
						if (columnIndex >= 0)
							picturePath = cursor.getString(columnIndex);
					}
					cursor.close();
					if (null == picturePath) {
						Toast.makeText(getApplicationContext(), "图片没找到", Toast.LENGTH_LONG)
								.show();
						return;
					}

					imagePath = picturePath;
					loadSourceImage();

				} else {

					imagePath = data.getData().getPath();
					loadSourceImage();
				}

		} else if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {

			// The captured photo is read from the file the camera was told to write.
			imagePath = captureUri.getPath();
			loadSourceImage();
		}
	}

	/**
	 * Copies the image at the avatar URL into Pictures/NewsReader on a background thread, shows a
	 * progress dialog meanwhile, and reports the result before finishing the activity.
	 */
	private class SaveImageTask extends AsyncTask<Void, Void, Integer> {
		private ProgressDialog progressDialog;
		private String sourcePath, savedPath;

		public SaveImageTask(String path) {
			sourcePath = path;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return saveImage(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			showSaveResult(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			String status = Environment.getExternalStorageState();
			// The return only skips the progress dialog; doInBackground still runs afterwards.
			if (!status.equals(Environment.MEDIA_MOUNTED)) {
				ToastUtil.show(ImageClippingActivity.this, "外部存储不可用");
				return;
			}
			if (null != progressDialog && progressDialog.isShowing()) {
				progressDialog.cancel();
			}

			progressDialog = new ProgressDialog(ImageClippingActivity.this);
			progressDialog.setMessage("保存中...");
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		/**
		 * The activity finishes whether the save succeeded or failed.
		 */
		private void showSaveResult(Integer result) {
			super.onPostExecute(result);
			if (null != progressDialog && progressDialog.isShowing()) {
				progressDialog.cancel();
			}
			// 0 is success and -1 is failure, as returned by saveImage.
			if (result == 0) {

				if (TextUtils.isEmpty(savedPath)) {

					ToastUtil.show(ImageClippingActivity.this, "保存成功");
				} else {
					ToastUtil.show(ImageClippingActivity.this, "图片已保存至" + savedPath);
				}

			} else
				ToastUtil.show(ImageClippingActivity.this, "保存失败");
			ImageClippingActivity.this.finish();
		}

		private Integer saveImage(Void... params) {

			File destDir = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					"NewsReader");
			// mkdirs also creates the public Pictures directory if it does not exist yet.
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
			// The name is "Header", the current milliseconds and the source's last path segment;
			// for example ".../img/pic.jpg" at 12345 ms gives "Header12345pic.jpg". A source with
			// no slash keeps its whole string.
			String fileName = "Header" + System.currentTimeMillis()
					+ sourcePath.substring(sourcePath.lastIndexOf("/") + 1);

			savedPath = destDir.getAbsolutePath() + File.separator + fileName;
			boolean result = ImageLoader.saveImageToFile(sourcePath, savedPath);
			if (result) {
				// The scan registers the new file so gallery apps can list it.
				MediaScannerConnection.scanFile(ImageClippingActivity.this,
						new String[] { savedPath }, null, null);
				return 0;
			}
			return -1;
		}

	}

}
