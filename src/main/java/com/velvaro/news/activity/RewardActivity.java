/*
 * Lets a reader tip an article. The amount comes either from a preset grid cell or from a typed
 * value, and checkAmount keeps it between 1 and 999. The pay button runs CreateOrderTask, which
 * asks the server for an order on the chosen channel. A WeChat payment is handed to the WeChat SDK
 * and its outcome comes back as a broadcast matched on prepayId; an Alipay payment runs PayTask
 * off the main thread and posts the result string to the handler. Either success path runs
 * QueryOrderTask on the stored orderId, which ends with a RewardEvent for the article posted on
 * EventBus and the screen closing. The fields amount, orderId, payType and prepayId carry state
 * between these steps, so amount must be set before an order is created and orderId before a
 * payment result arrives.
 */
package com.velvaro.news.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.PayTask;
import org.simple.colorful.Colorful;
import com.velvaro.news.R;
import com.velvaro.news.adapter.AmountAdapter;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.api.ApiClient;
import com.velvaro.news.net.response.CreateOrderResponse;
import com.velvaro.news.net.response.PayQueryResponse;
import com.velvaro.news.entity.AlipayResult;
import com.velvaro.news.entity.Article;
import com.velvaro.news.entity.WechatPayParams;
import com.velvaro.news.events.RewardEvent;
import com.velvaro.news.utils.ActivityStack;
import com.velvaro.news.utils.ActivityUtils;
import com.velvaro.news.utils.NetworkUtils;
import com.velvaro.news.utils.StatisticsUtil;
import com.velvaro.news.utils.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.regex.Pattern;

public class RewardActivity extends BaseActivity implements View.OnClickListener {
	private final String className = RewardActivity.class.getName();
	/**
	 * Both channel values are sent to the server as the pay type and compared in CreateOrderTask
	 * to pick which SDK performs the payment.
	 */
	public static final String WEIXIN_TYPE = "weixin_andrio";
	public static final String ALIPAY_TYPE = "alipay_andrio";
	private Context context;
	/**
	 * Changed only by the channel rows in onClick.
	 */
	private String payType = WEIXIN_TYPE;// 默认支付类型为微信支付
	private AmountAdapter amountAdapter;
	private IWXAPI wxApi;
	/**
	 * Set when an order is created and read later by whichever payment result arrives.
	 */
	private String orderId;
	/**
	 * Recomputed and first reset to 0 on every checkAmount call, so it reflects only the latest
	 * valid selection.
	 */
	private double amount;
	/**
	 * Saved in sendWxPayRequest so wxReceiver can ignore broadcasts that belong to another
	 * payment.
	 */
	private String prepayId;

	private ImageView ivBack;
	private GridView gridAmount;
	private EditText etAmount;
	private View layoutAlipay;
	private View checkAlipay;
	private View layoutWechat;
	private View checkWechat;
	private TextView tvPay;

	private Article article;

	private static final int MSG_ALIPAY_RESULT = 1;
	private static final int MSG_FINISH = 2;
	/**
	 * Messages from the Alipay worker thread and from QueryOrderTask are handled here, where
	 * touching views and finishing the activity is allowed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_ALIPAY_RESULT:
				// msg.obj holds the raw string returned by PayTask.pay.
				AlipayResult alipayResult = new AlipayResult((String) msg.obj);
				String resultStatus = alipayResult.getResultStatus();
				alipayResult.getResult();
				Log.i("status", resultStatus);
				if (TextUtils.equals(resultStatus, "9000")) {
					MobclickAgent.onEvent(context, "PurchaseSucceedAlipay");
					StatisticsUtil.trackResponseTime(AppConfig.orderStartTime,
							"RTAndroidSubscriptionAlipay");
					// 支付成功，去查单
					QueryOrderTask queryOrderTask = new QueryOrderTask(orderId);
					queryOrderTask.execute();
				} else {
					// “8000”表示支付结果确认中
					if (TextUtils.equals(resultStatus, "8000")) {
						ToastUtil.show(context, "支付结果确认中");
						// Closes without querying the order, so no RewardEvent is posted on this
						// path.
						finish();
					} else {
						// 其他值视为支付失败
						ToastUtil.show(context, "支付失败");
					}
				}
				break;
			case MSG_FINISH:
				// 发送赞赏事件
				RewardEvent rewardEvent = new RewardEvent();
				// article is non-null here, because onCreate never builds the views, and so no
				// order can be placed, without one.
				rewardEvent.article_id = article.id;
				EventBus.getDefault().post(rewardEvent);
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 处理微信支付返回的结果
	 */
	private BroadcastReceiver wxReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts with an empty prepay id, or one that differs from the last request, are
			// dropped.
			String tmpPrepayid = intent.getStringExtra("extra_prepayid");
			if (!TextUtils.isEmpty(tmpPrepayid) && tmpPrepayid.equals(prepayId)) {
				String action = intent.getAction();
				if (action
						.equals("微信客户端提示支付成功")) {
					HashMap<String, String> map = new HashMap<String, String>();
					// amount is a double, so a 5 tip is logged as "5.0".
					map.put("price", amount + "");
					StatisticsUtil.trackResponseTimeWithParams(AppConfig.orderStartTime,
							"PrizeWeixinPurchase", map);
					QueryOrderTask queryOrderTask = new QueryOrderTask(orderId);
					queryOrderTask.execute();
				} else if (action.equals("微信客户端提示支付已取消")) {
					ToastUtil.show(context, "支付已取消");
				} else if (action
						.equals("微信客户端提示支付失败")) {
					ToastUtil.show(context, "支付失败,请稍后再试");
				}
			}
		}
	};

	class QueryOrderTask extends AsyncTask<Void, Void, PayQueryResponse> {
		private ProgressDialog progressDialog;
		private String orderId;

		public QueryOrderTask(String orderId) {
			this.orderId = orderId;
		}

		@Override
		protected PayQueryResponse doInBackground(Void... params) {
			// payType here is the activity's field as it stands at query time.
			PayQueryResponse payQueryResponse = ApiClient.queryOrder(orderId,
					payType);
			return payQueryResponse;
		}

		@Override
		protected void onPostExecute(PayQueryResponse payQueryResponse) {
			super.onPostExecute(payQueryResponse);
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			// Code 0 means the server answered, and status then decides the message. Both branches
			// still send MSG_FINISH, so the screen closes either way.
			if (payQueryResponse.code == 0) {
				if ("SUCCESS".equals(payQueryResponse.status)) {
					ToastUtil.show(context, "赞赏成功!");
					if (handler != null) {
						handler.sendEmptyMessage(MSG_FINISH);
					}
				} else {
					if (handler != null) {
						handler.sendEmptyMessage(MSG_FINISH);
					}
					ToastUtil.show(context, "赞赏失败");
				}
			} else {
				ToastUtil.show(context, payQueryResponse.message);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("正在查询订单状态");
			// The dialog can't be dismissed while the query is still pending.
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}

	public class CreateOrderTask extends
			AsyncTask<Void, Void, CreateOrderResponse> {
		private ProgressDialog progressDialog;
		/**
		 * Shadows the activity's field and is fixed at construction, so switching channel
		 * mid-request doesn't change which branch runs.
		 */
		private String payType;
		private long startTime;

		public CreateOrderTask(String payType) {
			this.payType = payType;
		}

		@Override
		protected CreateOrderResponse doInBackground(Void... params) {
			startTime = System.currentTimeMillis();
			// Stored globally so the handler and wxReceiver can measure the time from order start
			// to the payment result.
			AppConfig.orderStartTime = startTime;
			CreateOrderResponse response = ApiClient.createOrder(payType,
					amount, article.title, article.author, article.link);
			return response;
		}

		@Override
		protected void onPostExecute(CreateOrderResponse createOrderResponse) {
			super.onPostExecute(createOrderResponse);
			if (progressDialog != null) {
				progressDialog.cancel();
			}

			if (createOrderResponse.code == 0) {
				if (createOrderResponse.order != null) {
					orderId = createOrderResponse.order.orderId;

					// When neither branch matches, for example a non-zero WeChat code or a blank
					// Alipay string, no payment starts and no message is shown, but the order
					// timing is still tracked.
					if (payType.equals(WEIXIN_TYPE)
							&& createOrderResponse.wechatParams != null
							&& createOrderResponse.wechatParams.code == 0) {
						sendWxPayRequest(createOrderResponse.wechatParams);
					} else if (payType.equals(ALIPAY_TYPE)
							&& !createOrderResponse.alipayOrderString
									.replace(" ", "").trim().equals("")) {
						payAlipayInThread(createOrderResponse.alipayOrderString);
					}
					StatisticsUtil.trackResponseTime(startTime,
							"RTAndroidGetOrder");
				} else {
					ToastUtil.show(context, "提交订单失败");
				}
			} else {
				if (TextUtils.isEmpty(createOrderResponse.message)) {
					ToastUtil.show(context, "请求失败，请稍等再试");
				} else {
					ToastUtil.show(context, createOrderResponse.message);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("正在提交订单");
			progressDialog.show();
		}
	}

	private void sendWxPayRequest(WechatPayParams data) {
		PayReq req = new PayReq();
		req.appId = data.appId;
		req.partnerId = data.partnerId;
		req.prepayId = data.prepayId;
		// Recorded before sendReq so the receiver can match the result broadcast to this request.
		prepayId = data.prepayId;
		req.nonceStr = data.nonceStr;
		req.timeStamp = data.timeStamp;
		req.packageValue = data.packageValue;
		req.sign = data.sign;
		wxApi.sendReq(req);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reward);
		ActivityStack.getInstance().push(this);
		this.context = this;

		// Registered before the article check, so onDestroy's unregister always has a matching
		// registration, even when the activity closes at once.
		registerWxReceiver();
		MobclickAgent.onEvent(this, "TipClick");
		// 微信支付
		wxApi = WXAPIFactory.createWXAPI(RewardActivity.this,
				"YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		article = (Article) getIntent().getSerializableExtra("article");

		if (article == null) {
			// Without an article the views are never initialised.
			finishActivity();
		} else {
			initViews();
			applySkin();
		}
	}

	private boolean isValidDecimal(String str, int decimalCount) {
		// With decimalCount 2 the pattern accepts "12", "12." and "12.34", but rejects "12.345"
		// and ".5", since at least one digit must come before the optional dot.
		String patternStr = "^([0-9]+)[\\.]{0,1}([0-9]{1," + decimalCount
				+ "})?$";
		Pattern pattern = Pattern.compile(patternStr);
		return pattern.matcher(str).matches();
	}

	class AmountTextWatcher implements TextWatcher {
		/**
		 * Captured in beforeTextChanged so onTextChanged can restore the last accepted text.
		 */
		String previousText;
		int viewId;

		public AmountTextWatcher(int viewId) {
			this.viewId = viewId;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only recolours the text; turning the pay button on or off happens inside
			// checkAmount.
			if (checkAmount()) {
				// 2 为夜间模式
				if (AppConfig.getThemeMode() == AppConfig.MODE_NIGHT) {
					etAmount.setTextColor(getResources().getColor(
							R.color.night_color_text_title));
				} else {
					etAmount.setTextColor(getResources().getColor(
							R.color.day_color_text_title));
				}
			} else {
				etAmount.setTextColor(getResources().getColor(R.color.dark_red));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			previousText = s.toString();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			switch (viewId) {
			case R.id.et_amount:
				String str = s.toString();
				if (!TextUtils.isEmpty(s)) {
					// 限制两位小数，采用Pattern匹配
					boolean isValidDecimal = isValidDecimal(str, 2);
					if (!isValidDecimal) {
						// setText runs this watcher again, but the restored text is valid, so the
						// recursion stops there. The cursor goes back to where the rejected edit
						// began.
						etAmount.setText(previousText);
						etAmount.setSelection(start);
					}
				}
				break;
			}
		}
	}

	private void initViews() {
		topLayout = findViewById(R.id.top_layout);
		tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
		tvTopTitle.setText("赞赏");

		ivBack = (ImageView) findViewById(R.id.iv_back);
		gridAmount = (GridView) findViewById(R.id.gridview_amount);
		etAmount = (EditText) findViewById(R.id.et_amount);
		etAmount.addTextChangedListener(new AmountTextWatcher(R.id.et_amount));
		etAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Focusing the field deselects any grid cell, so a typed amount takes
					// precedence.
					amountAdapter.setSelectedPosition(-1);
					checkAmount();
				}
			}
		});
		layoutAlipay = findViewById(R.id.layout_alipay);
		checkAlipay = findViewById(R.id.check_alipay);
		layoutWechat = findViewById(R.id.layout_wechat);
		checkWechat = findViewById(R.id.check_wechat);
		tvPay = (TextView) findViewById(R.id.tv_pay);

		ivBack.setOnClickListener(this);
		layoutAlipay.setOnClickListener(this);
		layoutWechat.setOnClickListener(this);
		tvPay.setOnClickListener(this);

		amountAdapter = new AmountAdapter(RewardActivity.this);
		gridAmount.setAdapter(amountAdapter);
		gridAmount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clearing the text lets the preset take precedence. The setText call also fires
				// the watcher, which runs checkAmount once more.
				etAmount.setText("");
				etAmount.clearFocus();
				amountAdapter.setSelectedPosition(position);
				ActivityUtils.hideSoftInput(RewardActivity.this);
				checkAmount();
			}
		});
	}

	private void submitPayment() {
		if (checkAmount()) {
			if (NetworkUtils.checkNetwork(context, true)) {
				if (payType.equals(WEIXIN_TYPE)) {
					boolean isWXAppInstalled = wxApi.isWXAppInstalled();
					// Payment is offered only when the installed WeChat reports an API value at
					// least this large.
					boolean isWXAppSupportPay = wxApi.getWXAppSupportAPI() >= 0x22000001 ? true
							: false;
					if (isWXAppInstalled) {
						if (isWXAppSupportPay) {
							CreateOrderTask createOrderTask = new CreateOrderTask(
									payType);
							createOrderTask.execute();
						} else {
							ToastUtil.show(context,
									"您的微信版本过低,不支持微信支付,请安装最新版本的微信!");
						}
					} else {
						ToastUtil.show(context, "您未安装微信,请安装后进行支付!");
					}
				} else if (payType.equals(ALIPAY_TYPE)) {
					CreateOrderTask createOrderTask = new CreateOrderTask(
							payType);
					createOrderTask.execute();
				}
			}
		}
	}

	/**
	 * Disables the pay button first, so every early return leaves it disabled. A selected grid
	 * cell wins over typed text. Examples: typed "0.5" gives 0.5, which is below 1, so false;
	 * "999.99" is above 999, so false; "999" gives true; an empty field with no cell selected
	 * leaves 0, so false.
	 */
	private boolean checkAmount() {
		boolean result = false;
		tvPay.setEnabled(false);
		int position = amountAdapter.getSelectedPosition();
		String customAmount = etAmount.getText().toString();
		amount = 0;
		if (position >= 0) {
			// The adapter's items are Integers, so the cast yields the preset amount.
			amount = (Integer) amountAdapter.getItem(position);
		} else if (!TextUtils.isEmpty(customAmount)) {
			// 如果有输入自定义金额
			try {
				amount = Double.parseDouble(customAmount.trim());
			} catch (NumberFormatException e) {
				// Text such as "." that the input pattern lets through but parseDouble rejects
				// ends here, with the button still disabled.
				return false;
			}
		}
		if (amount < 1 || amount > 999) {
			return false;
		}
		tvPay.setEnabled(true);
		result = true;
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finishActivity();
			break;
		case R.id.layout_alipay:
			payType = ALIPAY_TYPE;
			// The two check views act as a radio pair, one selected and one unselected.
			checkAlipay.setBackgroundResource(R.drawable.btn_register_selected);
			checkWechat
					.setBackgroundResource(R.drawable.btn_register_unselected);
			break;
		case R.id.layout_wechat:
			payType = WEIXIN_TYPE;
			checkAlipay
					.setBackgroundResource(R.drawable.btn_register_unselected);
			checkWechat.setBackgroundResource(R.drawable.btn_register_selected);
			break;
		case R.id.tv_pay:
			// 提交订单
			submitPayment();
			break;
		}
	}

	/**
	 * 支付宝支付业务
	 */
	public void payWithAlipay(final String orderString) {
		// PayTask.pay blocks until the Alipay flow ends, so it runs on a worker thread and hands
		// its result to the handler.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(RewardActivity.this);
				// 调用支付接口
				String result = alipay.pay(orderString, true);
				if (handler != null) {
					Message msg = new Message();
					msg.what = MSG_ALIPAY_RESULT;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * payWithAlipay starts its own thread, so the pay call ends up on that inner thread, not on
	 * the one started here.
	 */
	private void payAlipayInThread(final String orderString) {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				payWithAlipay(orderString);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	public void refreshViews() {
		if (gridAmount != null && amountAdapter != null) {
			// Setting the same adapter again makes the grid rebuild its item views.
			gridAmount.setAdapter(amountAdapter);
		}
	}

	public void applySkin() {
		// Binds view ids to theme attributes so their colours follow the current skin.
		skinManager = new Colorful.Builder(this)
		// 背景
				.backgroundColor(R.id.scrollView, R.attr.color_bg_common)
				.backgroundDrawable(R.id.layout_amount, R.attr.drawable_shape_stoke_grey_edit)
				// 字体
				.textColor(R.id.tv_amount, R.attr.color_text_title)
				.create();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerWxReceiver in onCreate.
		unregisterReceiver(wxReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking starts here and is closed by the matching calls in onPause.
		MobclickAgent.onPageStart(className);
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(className);
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	public void registerWxReceiver() {
		IntentFilter filter = new IntentFilter();
		// These three action strings must match the ones wxReceiver compares against, or results
		// are never handled.
		filter.addAction("微信客户端提示支付成功");
		filter.addAction("微信客户端提示支付已取消");
		filter.addAction("微信客户端提示支付失败");
		this.registerReceiver(wxReceiver, filter);
	}
}
