/*
 * Footer for a list that shows one of five load states: hidden, "tap to load more", loading,
 * network error with a retry button, or all loaded. setStatus swaps the visibility of the progress
 * bar, label and button, and sets the label text. A single listener set with setOnClickListener
 * serves both a tap on the footer and a tap on the retry button.
 */
package com.velvaro.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvaro.news.R;

public class FooterView extends LinearLayout{
	
	/**
	 * Values accepted by setStatus and returned by getStatus.
	 */
	public final static int STATE_HIDDEN = 0;
	public final static int STATE_IDLE = 1;
	public final static int STATE_LOADING = 2;
	public final static int STATE_ERROR = 3;
	public final static int STATE_END = 4;
	
	private int status;
	private ProgressBar progressBar;
	private TextView label;
	private Button retryButton;
	private Context context;
	private OnClickListener clickListener;
	public FooterView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public FooterView(Context context, AttributeSet set) {
		super(context, set);
		this.context = context;
		initView();
	}
	
	private void initView(){
		// Attaches the inflated layout to this view, so the findViewById calls below find its
		// children.
		LayoutInflater.from(context).inflate(R.layout.view_list_no_connect, this,true);
		progressBar = (ProgressBar) this.findViewById(R.id.footer_loading);
		label = (TextView) this.findViewById(R.id.footview_text);
		retryButton = (Button) this.findViewById(R.id.footview_button);
		// Reads clickListener at tap time, so a listener set after construction still receives
		// retry taps; until then the tap does nothing.
		retryButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(clickListener != null)
					clickListener.onClick(view);
			}
		});
		// Runs after the child views are found, because setStatus changes them.
		this.setStatus(STATE_IDLE);
	}
	
	public int getStatus(){
		return status;
	}
	
	@Override
	public void setOnClickListener(OnClickListener click){
		clickListener = click;
		// The same listener is also set on the footer itself, so a tap on the footer and a tap on
		// retry reach the same code.
		super.setOnClickListener(clickListener);
	}
	
	/**
	 * 设置底部的样式
	 * STATE_HIDDEN = 0;  隐藏
	 * STATE_IDLE = 1; 显示点击加载更多
	 * STATE_LOADING = 2; 显示正在加载...
	 * STATE_ERROR = 3; 显示网络连接有问题
	 * STATE_END = 4; 显示加载完毕
	 * @param type;
	 * */
	public void setStatus(int type){
		// Any value is stored; a value outside the five constants changes no views. HIDDEN only
		// hides the footer, and each other state makes it visible again.
		status = type;
		switch (type) {
		case STATE_HIDDEN:	// 底部隐藏
			FooterView.this.setVisibility(GONE);
			break;
		case STATE_IDLE:	// 点击加载更多
			progressBar.setVisibility(GONE);
			retryButton.setVisibility(GONE);
			label.setVisibility(VISIBLE);
			label.setText("点击加载更多");
			FooterView.this.setVisibility(VISIBLE);
			break;
		case STATE_LOADING:	// 正在加载...
			progressBar.setVisibility(VISIBLE);
			retryButton.setVisibility(GONE);
			label.setVisibility(VISIBLE);
			label.setText("正在加载...");
			FooterView.this.setVisibility(VISIBLE);
			break;
		case STATE_ERROR:	// 网络连接有问题
			progressBar.setVisibility(GONE);
			retryButton.setVisibility(VISIBLE);
			label.setVisibility(VISIBLE);
			label.setText("网络连接有问题");
			FooterView.this.setVisibility(VISIBLE);
			break;
		case STATE_END:	// 加载全部完成
			progressBar.setVisibility(GONE);
			retryButton.setVisibility(GONE);
			label.setVisibility(VISIBLE);
			label.setText("已加载全部");
			FooterView.this.setVisibility(View.VISIBLE);
			break;
		}
		
	}

}
