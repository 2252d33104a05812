/*
 * Uploads user feedback (account, message and image paths from the arguments) as a multipart form
 * POST and shows its progress in a non-cancelable dialog. onAttach reads the arguments, and
 * onCreateView binds the views and immediately calls submitFeedback. submitFeedback builds form
 * fields from device data and an encrypted appinfo header, attaches a log file, the images or a
 * placeholder file, and runs the request. UploadProgressListener updates the views and the static
 * uploadState. The operation button dismisses the dialog, and onDestroy cleans up and cancels the
 * request by its tag.
 */
package com.velvaro.news.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import okhttp3.Request;
import okhttp3.Call;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.activity.UserOpinionActivity;
import com.velvaro.news.config.ApiConfig;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.utils.EncryptUtil;
import com.velvaro.news.utils.LogFileConverter;
import com.velvaro.news.utils.LogUtil;
import com.velvaro.news.utils.NetworkUtils;
import com.velvaro.news.utils.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UploadPicDialogFragment extends DialogFragment implements View.OnClickListener{

    /**
     * The states are held in the static uploadState field, shared by all instances and reset to
     * STATE_IDLE in onDestroy.
     */
    public static final int STATE_IDLE = 0;//空闲
    public static final int STATE_UPLOADING = 1;//上传中
    public static final int STATE_SUCCESS = 2;//上传成功
    public static final int STATE_FAILED = 3;//上传失败

    private static final String KEY_ACCOUNT = "bundle_key_down_account";
    private static final String KEY_MESSAGE = "bundle_key_message";
    private static final String KEY_PATHS = "bundle_key_paths";

    /**
     * Filled from the arguments in onAttach, before onCreateView starts the upload.
     */
    private String account, message;//邮箱或手机号，反馈内容
    private ArrayList<String> imagePaths;//需要上传的图片列表
    private TextView stateView;//上传状态 ：上传中，成功，失败
    private TextView progressView;//上传进度：0-100%
    private ProgressBar progressBar;//上传进度条
    private TextView messageView;//消息：请重新提交反馈|感谢您的反馈
    private TextView operationView;//操作：取消|返回|完成
    private Activity activity;
    public static int uploadState = STATE_IDLE;//上传状态

    /**
     * 获取实例
     *
     * @param account    邮箱或者手机号
     * @param message    文本内容
     * @param imagePaths 图片路径列表
     */
    public static UploadPicDialogFragment newInstance(String account, String message,
                                                      ArrayList<String> imagePaths) {
        UploadPicDialogFragment fragment = new UploadPicDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ACCOUNT, account);
        args.putString(KEY_MESSAGE, message);
        args.putStringArrayList(KEY_PATHS, imagePaths);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 上传反馈内容
     */
    private void submitFeedback() {
        // Despite its name, this map is sent as form parameters through params(headers), not as
        // HTTP headers.
        Map<String, String> headers = new HashMap<String, String>();

        String uid = ZenmeNixApplication.getUid();
        String encode = "";

        if (!TextUtils.isEmpty(uid)) {
            // The uid field is added only for a non-empty uid, and its value is encrypted.
            encode = EncryptUtil.encrypt(uid);
            headers.put("uid", encode);
        }

        // URLEncoder.encode throws on a null message, and the catch then leaves the message field
        // out while keeping the account field already added.
        try {
            headers.put("mobileoremail", account);
            headers.put("message", URLEncoder.encode(message, "utf-8"));
        } catch (Exception e) {

        }

        headers.put("app_type", "22");
        headers.put("device_type", "Android");
        headers.put("mobile_type", AppConfig.getMobileType());
        headers.put("os_version", "Android " + Build.VERSION.RELEASE);
        headers.put("app_version", AppConfig.getAppVersion());
        headers.put("device_ip", NetworkUtils.getIpAddress());
        headers.put("device_id", AppConfig.getDeviceId());
        headers.put("net_condition", NetworkUtils.getNetworkType());
        headers.put("os_type", "Android " + Build.VERSION.RELEASE);
        headers.put("device_model", Build.MODEL);
        headers.put("version_incremental", Build.VERSION.INCREMENTAL);
        headers.put("brand", Build.BRAND);

        //请求参数加密
        String url = ApiConfig.BASE_URL + "/app_api/views/savev2Action";
        String transactionId = UUID.randomUUID().toString();
        String contentInfo = ZenmeNixApplication.getAppInfo();
        String uidNew = "";
        // An empty uid is written as "0" in appinfo. For example, app info "a=1" gives
        // "a=1&uid=0&transactionid=" followed by a fresh random UUID.
        if("".equals(uid)){
            uidNew = "0";
        }else{
            uidNew = uid;
        }
        String info = contentInfo + "&uid=" + uidNew + "&transactionid=" + transactionId;
        try {
            // The whole info string is encrypted and then URL-encoded to become the appinfo
            // request header.
            String achieveAppinfo = URLEncoder.encode(EncryptUtil.encrypt(info),"utf-8");
            // tag(this) lets onDestroy cancel this request through cancelTag.
            com.zhy.http.okhttp.builder.PostFormBuilder urb = ((com.zhy.http.okhttp.builder.PostFormBuilder) com.zhy.http.okhttp.OkHttpUtils.post()
                    .url(url)
                    .addHeader("appinfo",achieveAppinfo)
                    .tag(this))
                    .params(headers);
            boolean isAdd = false;
            // When the log flag is set, the log is converted to the upload path and attached only
            // if that file now exists; isAdd records whether it was attached.
            if (UserOpinionActivity.uploadLog) {//日志标志位
                //调用方法转换文件格式
                LogFileConverter.convert(LogUtil.logFilePath, LogUtil.uploadFilePath);
                File file = new File(LogUtil.uploadFilePath);
                //检测文件是否存在
                if (file.exists()) {
                    urb.addFile("logfile", file.getName(), file);
                    isAdd = true;
                }
            }

            if (imagePaths != null && imagePaths.size() > 0) {
                // Images are sent as file1, file2 and so on, one-based; two paths give the parts
                // file1 and file2.
                for (int i = 0; i < imagePaths.size(); i++) {
                    String path = imagePaths.get(i);
                    File file = new File(path);
                    urb.addFile("file" + (i + 1), file.getName(), file);
                }
            } else if (!isAdd) {//无文件标志位
                // Only when there are no images and no log is a placeholder used: an empty
                // "cxtemp" file in the external storage root. A directory with that name is
                // replaced by a file. Without mounted storage, the dialog closes and no request is
                // sent.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "cxtemp");
                    if (!file.exists()) {
                        file.createNewFile();
                    } else if (file.isDirectory()) {
                        file.delete();
                        file.createNewFile();
                    }
                    //无附件时上传占位文件
                    urb.addFile("temp", "temp", file);
                } else {
                    ToastUtil.show(activity, "外部存储不可用或没开通读写权限！");
                    dismiss();
                    return;
                }
            }
            urb.build().execute(new UploadProgressListener());
        } catch (Exception e) {
            ToastUtil.show(activity, "提交失败！");
            dismiss();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for toasts and for the UserOpinionActivity cast in onClick, so the host must be
        // that activity.
        this.activity = activity;
        Bundle args = getArguments();
        account = args.getString(KEY_ACCOUNT);
        message = args.getString(KEY_MESSAGE);
        imagePaths = args.getStringArrayList(KEY_PATHS);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_operation://取消|返回|完成
                // Every state dismisses the dialog; only success also tells the host to close its
                // feedback screen. Dismissing during an upload cancels it through onDestroy.
                if (uploadState == STATE_SUCCESS && activity != null) {
                    ((UserOpinionActivity) activity).closeFeedback();//提交成功
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.verifyDialog);
        // The dialog cannot be dismissed by back or outside touch, so the operation button is the
        // only way out.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_fragment_upload_pic, container);
        stateView = (TextView) contentView.findViewById(R.id.tv_state);
        messageView = (TextView) contentView.findViewById(R.id.tv_msg);
        progressBar = (ProgressBar) contentView.findViewById(R.id.probar);
        progressView = (TextView) contentView.findViewById(R.id.tv_progress);
        operationView = (TextView) contentView.findViewById(R.id.tv_operation);
        operationView.setOnClickListener(this);
        //提交反馈
        submitFeedback();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //删除日志文件
        File logFile = new File(LogUtil.uploadFilePath);
        if (logFile.exists()) {
            logFile.delete();
        }
        uploadState = STATE_IDLE;
        //取消上传
        com.zhy.http.okhttp.OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * 上传文件状态
     */
    private class UploadProgressListener extends StringCallback {

        @Override
        public void onAfter(int id) {
        }

        /**
         * Resets the dialog to its uploading look before the request is sent.
         */
        @Override
        public void onBefore(Request request, int id) {
            stateView.setText("提交中");
            uploadState = STATE_UPLOADING;
            progressBar.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.GONE);
            operationView.setText("取消");
            progressView.setText("0%");
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            // progress runs from 0 to 1 and is truncated to a whole percent: 0.456 becomes 45.
            progressBar.setProgress((int)(progress*100));
            progressView.setText((int)(progress*100)+"%");
            uploadState = STATE_UPLOADING;
            operationView.setText("取消");
            messageView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            stateView.setText("提交失败");
            messageView.setText("请重新提交反馈");
            messageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            uploadState = STATE_FAILED;
            operationView.setText("返回");
        }

        @Override
        public void onResponse(String s, int id) {
            stateView.setText("提交成功");
            messageView.setText("感谢您的反馈！");
            messageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            uploadState = STATE_SUCCESS;
            operationView.setText("完成");
        }
    }
}
