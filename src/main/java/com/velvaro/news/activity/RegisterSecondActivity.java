/*
 * Runs the second step of phone registration: it takes the account and verify code passed in the
 * launching Intent, collects a nickname and password, and sends all four to the server. submit()
 * validates both fields through ActivityUtils, which writes any message into the matching error
 * view, then checks the terms checkbox and the network before starting RegisterTask. The task
 * calls AccountApi.register off the UI thread and handles the result on the UI thread. On success
 * it posts a message to the WeakHandler, which publishes an AccountEvent on EventBus and closes
 * the screen. A duplicated-nickname code instead offers the server's suggested nickname and
 * resubmits if the user confirms.
 */
package com.velvaro.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.velvaro.news.R;
import com.velvaro.news.api.AccountApi;
import com.velvaro.news.entity.AccountEntity;
import com.velvaro.news.events.AccountEvent;
import com.velvaro.news.entity.result.LoginResult;
import com.velvaro.news.utils.ActivityStack;
import com.velvaro.news.utils.ActivityUtils;
import com.velvaro.news.utils.ClickGuard;
import com.velvaro.news.utils.LogUtil;
import com.velvaro.news.utils.NetworkUtils;
import com.velvaro.news.util.ProgressTask;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.utils.WeakHandler;
import com.velvaro.news.view.ConfirmDialog;
import com.velvaro.news.view.ConfirmDialog.ConfirmListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 注册步骤第二步, 输入昵称和密码
 */
public class RegisterSecondActivity extends BaseActivity implements View.OnClickListener
{
    private final String tag = "RegisterSecondActivity";
    private Logger logger = LoggerFactory.getLogger(RegisterSecondActivity.class);
    private Context context;

    private ImageView backIcon;
    private EditText nickInput;
    private TextView nickError;
    private EditText pwdInput;
    private ImageView pwdToggle;

    private TextView pwdError;
    private ImageView agreeIcon;

    private TextView serviceTermsView;
    private TextView privacyView;
    private TextView submitView;
    
    /**
     * Starts true, so the terms count as accepted until the user taps the icon; submit() refuses
     * to send while this is false.
     */
    private boolean agreed = true;
    /**
     * Tracks whether the password is shown in plain text; false matches the masked state the input
     * starts in.
     */
    private boolean pwdVisible = false;
    private static final int MSG_REGISTER_OK = 1;
    
    /**
     * account and verifyCode come from Intent extras in onCreate. nick and pwd are refreshed from
     * the inputs by submit() and on focus loss, and RegisterTask reads them on its background
     * thread.
     */
    private String account;
    private String verifyCode;
    private String nick;
    private String pwd;
    /**
     * Receives the success message built in handleRegisterResult. Messages that arrive after the
     * activity is destroyed are ignored, and the queue is emptied.
     */
    WeakHandler handler = new WeakHandler(this){
        @SuppressWarnings({ "rawtypes", "unchecked" })
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(isNotDestroyed()){
                switch (msg.what) {
                // 注册成功
                case MSG_REGISTER_OK:
                    AccountEvent event = new AccountEvent();
                    event.action = "手机号注册成功";
                    // msg.obj holds result.data, the account returned by a successful register
                    // call.
                    event.accountEntity = (AccountEntity)msg.obj;
                    EventBus.getDefault().post(event);
                    LogUtil.info(logger,"注册成功");
                    // The event is posted before finish(), so subscribers get the new account even
                    // though this screen closes right after.
                    finish();
                    break;
                default:
                    break;
                }
            }else{
                handler.removeCallbacksAndMessages(null);
            }
        }
    };
    
    /**
     * Looks up the views and gives each text field an error-clearing watcher and a validating
     * focus listener, both keyed by the field's view id. It then routes six views' clicks to
     * onClick.
     */
    private void initViews(){
        topLayout = findViewById(R.id.top_layout);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        emptyView = findViewById(R.id.view_empty);
        nickInput = (EditText) findViewById(R.id.et_nick);
        nickInput.addTextChangedListener(new ErrorClearWatcher(R.id.et_nick));
        nickInput.setOnFocusChangeListener(new FocusChangeListener(R.id.et_nick));
        nickError = (TextView) findViewById(R.id.tv_nick_err);
        pwdInput = (EditText) findViewById(R.id.et_pwd);
        pwdInput.addTextChangedListener(new ErrorClearWatcher(R.id.et_pwd));
        pwdInput.setOnFocusChangeListener(new FocusChangeListener(R.id.et_pwd));
        
        pwdToggle = (ImageView) findViewById(R.id.iv_pwd);
        pwdError = (TextView) findViewById(R.id.tv_pwd_err);
        agreeIcon = (ImageView)findViewById(R.id.iv_agree_terms);
        serviceTermsView = (TextView)findViewById(R.id.service_terms);
        privacyView = (TextView)findViewById(R.id.privacy_declairation);
        submitView = (TextView)findViewById(R.id.tv_submit);
               
        pwdInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				// Action ids 6 and 0 are EditorInfo IME_ACTION_DONE and IME_ACTION_UNSPECIFIED.
				// The keyboard is hidden in either case, but submit() runs only when event is null
				// or on key down, so a hardware Enter's key-up does not submit a second time.
				if(actionId == 6 || actionId == 0){
					InputMethodManager mInputMethodMgr = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					mInputMethodMgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
					if(event == null || event.getAction() == KeyEvent.ACTION_DOWN){
						submit();
					}
					// Returning true consumes the action so the editor does not handle it again.
					flag = true;
				}
				return flag;
			}
		});
        
        backIcon.setOnClickListener(this);
        pwdToggle.setOnClickListener(this);
        agreeIcon.setOnClickListener(this);
        serviceTermsView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }
    
    /**
     * Both checks always run, so both error views are updated, and focus goes to the first invalid
     * field. Example: an invalid nick and an invalid pwd show both errors, focus the nickname
     * input, leave flag false and send nothing.
     */
    private void submit(){
        boolean flag = true;
        nick = nickInput.getText().toString();
        pwd = pwdInput.getText().toString();
        if(!ActivityUtils.checkNickname(nick, nickError)){
        	ActivityUtils.focusInput(context,nickInput, true);
        	flag = false;
        }
        if(!ActivityUtils.checkPassword(pwd, pwdError)){
        	if(flag){
        		ActivityUtils.focusInput(context,pwdInput, true);
            	flag = false;
        	}
        }
        // This check comes after field validation, so field errors are still shown. When terms are
        // unchecked only the toast appears and the network is not checked.
        if (!agreed) {
			ToastUtil.show(context, "请勾选\"蓝海服务条款和隐私声明\"");
			return;
		} else {
			// The network is checked before flag, so invalid fields still trigger the network
			// check, but no request is sent.
			if (NetworkUtils.isNetworkAvailable(context, true)) {
				if(flag){
					LogUtil.info(logger,"开始注册");
					new RegisterTask(this).execute();
				}
			} 
		}
    }

    @Override
    public void onLoadingStart() {

    }

    @Override
    public void onLoadingStop() {

    }

    /**
     * Binds theme attributes to the background and text colours of these views and stores the
     * result in skin.
     */
    public void applySkin() {
        skin = new org.simple.colorful.Colorful.Builder(this)
           .backgroundColor(R.id.root_register_second, R.attr.color_bg_common)
           .backgroundDrawable(R.id.layout_nick_edit, R.attr.drawable_shape_stoke_grey_edit)
           .backgroundDrawable(R.id.layout_pwd_edit, R.attr.drawable_shape_stoke_grey_edit)
           .backgroundDrawable(R.id.tv_submit, R.attr.drawable_shape_solid_yellow)
           .textColor(R.id.tv_title, R.attr.color_text_title)
           .textColor(R.id.et_nick, R.attr.color_text_title)
           .textColor(R.id.et_pwd, R.attr.color_text_title).create();

    }

    @Override
    public void onClick(View v) {
        // When ClickGuard.isFastClick() returns true, the click is dropped before any branch runs.
        if(ClickGuard.isFastClick()){
            return;
        }
        switch (v.getId()) {
        //返回键
        case R.id.iv_back:
            ActivityUtils.hideSoftInput(this);
            goBack();
            break;
        //密码明文隐文切换
        case R.id.iv_pwd:
            // The cursor position is saved and restored after the transformation swap, so toggling
            // does not move the caret.
            int edLocationInt = pwdInput.getSelectionStart();
            if (pwdVisible) {
                pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                pwdToggle.setImageResource(R.drawable.hide_pwd);
                pwdVisible = false;
            } else {
                // HideReturnsTransformationMethod shows the characters as typed, which is the
                // visible state.
                pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                pwdToggle.setImageResource(R.drawable.show_pwd);
                pwdVisible = true;
            }
            pwdInput.setSelection(edLocationInt);
            break;
        //了解并同意服务条款和隐私声明
        case R.id.iv_agree_terms:
            // Toggles acceptance and swaps the checkbox image to match. The flag is only read in
            // submit().
            agreed = !agreed;
            if(agreed){
            	agreeIcon.setImageResource(R.drawable.btn_register_selected);
            }else{
            	agreeIcon.setImageResource(R.drawable.btn_register_unselected);
            }
            break;
        //提交
        case R.id.tv_submit:
            submit();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in the shared ActivityStack here and removed in onDestroy.
        ActivityStack.getInstance().add(this);
        setContentView(R.layout.activity_register_second);
        context = this;
        Intent intent = getIntent();
        // A missing extra leaves the field null, and it is passed to the register call as is.
        account = intent.getStringExtra("account");
        verifyCode = intent.getStringExtra("verifyCode");
        initViews();
        applySkin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityStack.getInstance().remove(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics and push page tracking are paired with the calls in onResume.
        MobclickAgent.onPageEnd("RegisterSecondActivity");
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RegisterSecondActivity");
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    /**
     * Passed to the progress task as its cancel listener; cancelling triggers no action here.
     */
    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
		public void onCancel(DialogInterface dialog) {
			
		}
	};
	
	// 注册
    class RegisterTask extends ProgressTask<Void, Void, LoginResult>{
    	public RegisterTask(Activity activity) {
			// Shows the progress text "注册中..." while the request runs.
			super(activity, cancelListener, true, true, true, "注册中...");
		}
    	
		@Override
        protected LoginResult doInBackground(Void... params){
            // Runs on a background thread and uses nick and pwd as set by the submit() that
            // launched this task.
            return requestRegister(params);
        }

        /**
		 * 请求注册结果
		 */
		protected LoginResult requestRegister(Void... params) {
			return AccountApi.register(account, verifyCode, nick, pwd);
		}
		
		@Override
		protected void onPostExecute(LoginResult result) {
			handleRegisterResult(result);
		}
		
		/**
		 * 显示注册结果
		 */
		@SuppressWarnings({ "rawtypes", "unchecked" })
		protected void handleRegisterResult(final LoginResult result) {
			// onPostExecute delegates here without calling super itself, so the base ProgressTask
			// post-processing happens on this line.
			super.onPostExecute(result);
			// Code 0 counts as success only when data is present and the handler exists; otherwise
			// the generic failure toast is shown.
			if (result.code == 0) {
				if (result.data != null && handler != null) {
					// 注册成功,需要更新account
				    MobclickAgent.onEvent(context, "MobileRegister");
				    Message msg = handler.obtainMessage();
				    msg.what = MSG_REGISTER_OK;
				    msg.obj = result.data;
					handler.sendMessage(msg);
					ToastUtil.show(RegisterSecondActivity.this, "注册成功!");
				}else{
				    LogUtil.info(logger,"注册失败");
				    ToastUtil.show(RegisterSecondActivity.this, "注册失败,请重试!");
				}
	        } else if (1006 == result.code){
	            String title = getResources().getString(R.string.duplicated_nickname);
	            final ConfirmDialog dialog = new ConfirmDialog(RegisterSecondActivity.this, null, null,
	                    title, result.suggestedNickname);
	            dialog.setConfirmListener(new ConfirmListener() {
	                @Override
	                public void onConfirm() {
	                    // Setting the text fires ErrorClearWatcher, which clears the nickname
	                    // error. submit() then revalidates and starts a fresh RegisterTask.
	                    nickInput.setText("" + result.suggestedNickname);
	                    submit();
	                    dialog.dismiss();
	                }
	                @Override
	                public void onCancel() {
	                    dialog.dismiss();
	                }
	            });
	            dialog.show();
	        }else {
	        	// Other codes show the server's message, or the generic retry text when that
	        	// message is empty.
	        	if(TextUtils.isEmpty(result.message)){
	        		ToastUtil.show(RegisterSecondActivity.this, "注册失败,请重试!");
	        	}else{
	        		ToastUtil.show(RegisterSecondActivity.this, result.message);
	        	}
				LogUtil.info(logger,"注册失败");
			}
		}
    }

    /**
     * When a field loses focus, this copies its text into nick or pwd and validates it, which
     * fills or clears the error view. Gaining focus does nothing.
     */
    class FocusChangeListener implements View.OnFocusChangeListener{
        
        int viewId;
        public FocusChangeListener(int viewId){
            this.viewId = viewId;
        }
        
        @Override
        public void onFocusChange(View arg0, boolean focus) {
            switch (viewId) {
            case R.id.et_pwd:
                if(!focus){
                    pwd = pwdInput.getText().toString();
                    ActivityUtils.checkPassword(pwd, pwdError);
                }
                break;
            case R.id.et_nick:
                if(!focus){
                    nick = nickInput.getText().toString();
                    ActivityUtils.checkNickname(nick, nickError);
                }
                break;
            default:
                break;
            }
        }
    }
    
    /**
     * Any edit to a field clears that field's error text at once; only onTextChanged does work.
     */
    class ErrorClearWatcher implements TextWatcher{
    
        int viewId;
        public ErrorClearWatcher(int viewId){
            this.viewId = viewId;
        }
        
        @Override
        public void afterTextChanged(Editable arg0) {
            
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            // viewId is fixed at construction, so each watcher clears only the error view of the
            // field it was attached to.
            switch (viewId) {
            case R.id.et_pwd:
                pwdError.setText("");
                break;
            case R.id.et_nick:
                nickError.setText("");
                break;
            default:
                break;
            }
        }
        
    }
}
