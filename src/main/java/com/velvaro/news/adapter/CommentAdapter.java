/*
 * Shows comments with support and oppose counters, an optional nested reply chain, and headers
 * separating a leading block of wonderful comments from recent ones. setData replaces the items
 * and addData appends them; setWonderfuCount must match the size of the leading block so the
 * headers land on the right rows. Tapping a counter icon updates the bean in memory, animates a
 * small overlay, redraws, and sends the vote on a background thread. On a detail page, tapping a
 * Comment row posts a CommentReplyEvent on the default EventBus.
 */
package com.velvaro.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.entity.Comment;
import com.velvaro.news.entity.CommentBean;
import com.velvaro.news.events.CommentReplyEvent;
import com.velvaro.news.logic.CommentLogic;
import com.velvaro.news.utils.NetWorkUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {

	private ArrayList<CommentBean> list;
	private Context context;
	private final static String TAG = "CommentAdapter";
	/**
	 * Number of items at the start of the list that form the wonderful section; 0 means none, and
	 * the recent header then sits on position 0.
	 */
	private int wonderfulCount = 0;
	/** On a comment's detail page: tapping a comment replies to it. */
	private boolean fromDetail;

	public CommentAdapter(Context context) {
		this.context = context;
		list = new ArrayList<CommentBean>();
	}

	public CommentAdapter(Context context, boolean fromDetail) {
		this(context);
		this.fromDetail = fromDetail;
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CommentBean getItem(int position) {
		// No bounds check: position must be in 0..getCount()-1, or ArrayList throws.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setWonderfuCount(int wonderfulCount) {
		this.wonderfulCount = wonderfulCount;
	}

	/**
	 * A null argument is ignored and the current items stay shown; otherwise the contents are
	 * replaced, not appended.
	 */
	public void setData(ArrayList<? extends CommentBean> data) {
		if (data != null) {
			list.clear();
			list.addAll(data);
			notifyDataSetChanged();
		}
	}

	public void addData(ArrayList<CommentBean> data) {
		if (data != null) {
			list.addAll(data);
			notifyDataSetChanged();
		}
	}

	/**
	 * Also used by setReplyShow for reply rows, which fill only tv_order, userName and content.
	 */
	class ViewHolder {

		View layout_comment_type;
		TextView tv_comment_type;
		TextView tv_comment_type_eng;
		TextView userName;
		TextView time;
		TextView content;
		TextView userFrom;
		LinearLayout replyContent;
		TextView tv_sp_count;
		TextView tv_comment_sp_count_add;
		TextView tv_op_count;
		TextView tv_comment_op_count_add;
		ImageView iv_sp;
		ImageView iv_op;
		TextView tv_order;
		View item_comment_line;
	}

	@Override
	public View getView(final int position, View view, final ViewGroup viewgroup) {

		final CommentBean bean = getItem(position);
		ViewHolder viewHolder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
			viewHolder = new ViewHolder();
			viewHolder.layout_comment_type = view.findViewById(R.id.layout_comment_type);

			viewHolder.tv_comment_type = (TextView) view.findViewById(R.id.tv_comment_type);
			viewHolder.tv_comment_type_eng = (TextView) view.findViewById(R.id.tv_comment_type_eng);
			viewHolder.userName = (TextView) view.findViewById(R.id.id_item_comment_username);
			viewHolder.time = (TextView) view.findViewById(R.id.id_item_comment_time);
			viewHolder.content = (TextView) view.findViewById(R.id.id_item_comment_content);
			viewHolder.userFrom = (TextView) view.findViewById(R.id.id_item_comment_from);
			viewHolder.replyContent = (LinearLayout) view.findViewById(R.id.item_comment_reply_layout);
			viewHolder.tv_sp_count = (TextView) view.findViewById(R.id.tv_comment_sp_count);
			viewHolder.tv_comment_sp_count_add = (TextView) view.findViewById(R.id.tv_comment_sp_count_add);
			viewHolder.tv_op_count = (TextView) view.findViewById(R.id.tv_comment_op_count);
			viewHolder.tv_comment_op_count_add = (TextView) view.findViewById(R.id.tv_comment_op_count_add);
			viewHolder.iv_sp = (ImageView) view.findViewById(R.id.iv_comment_sp);
			viewHolder.iv_op = (ImageView) view.findViewById(R.id.iv_comment_op);
			viewHolder.item_comment_line = view.findViewById(R.id.item_comment_line);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		if (ZenmeNixApplication.night_mode_flag) {
			viewHolder.userName.setTextColor(context.getResources().getColor(R.color.night_mode_text_color));
			viewHolder.tv_sp_count.setTextColor(context.getResources().getColor(R.color.night_mode_text_color));
			viewHolder.tv_op_count.setTextColor(context.getResources().getColor(R.color.night_mode_text_color));
			viewHolder.content.setTextColor(context.getResources().getColor(R.color.night_mode_text_color));
			viewHolder.time.setTextColor(context.getResources().getColor(R.color.night_mode_date_text_color));
			viewHolder.userFrom.setTextColor(context.getResources().getColor(R.color.night_mode_date_text_color));

			viewHolder.replyContent.setBackgroundDrawable(context.getResources().getDrawable(R.color.night_mode_content_bottom_bg));
			viewHolder.item_comment_line.setBackgroundDrawable(context.getResources().getDrawable(R.color.black));
		} else {
			viewHolder.userName.setTextColor(context.getResources().getColor(R.color.black));
			viewHolder.tv_sp_count.setTextColor(context.getResources().getColor(R.color.black));
			viewHolder.tv_op_count.setTextColor(context.getResources().getColor(R.color.black));
			viewHolder.content.setTextColor(context.getResources().getColor(R.color.black));
			viewHolder.time.setTextColor(context.getResources().getColor(R.color.other_news_comments_counts));
			viewHolder.userFrom.setTextColor(context.getResources().getColor(R.color.other_news_comments_counts));

			viewHolder.replyContent.setBackgroundDrawable(context.getResources().getDrawable(R.color.light_gray));
			viewHolder.item_comment_line.setBackgroundDrawable(context.getResources().getDrawable(R.color.light_gray));
		}

		final ViewHolder holder = viewHolder;
		viewHolder.iv_sp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// flag 0 means no vote yet on this comment. clickSpOrOp sets it to 1 or 2, so
				// after one vote both icons stop reacting.
				if (bean.flag == 0) {
					clickSpOrOp(holder.tv_comment_sp_count_add, bean, "1");
				}
			}
		});
		viewHolder.iv_op.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (bean.flag == 0) {
					clickSpOrOp(holder.tv_comment_op_count_add, bean, "0");
				}
			}
		});

		// The event takes a Comment, so only Comment instances get a row listener here; other
		// CommentBean types do not.
		if (fromDetail && bean instanceof Comment) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EventBus.getDefault().post(new CommentReplyEvent((Comment) bean, CommentReplyEvent.REPLY_COMMENT_FROMDETAIL));
				}
			});
		}
		// Reset first, because a recycled row may still show a header from an earlier position.
		viewHolder.layout_comment_type.setVisibility(View.GONE);
		// With wonderfulCount 3, position 0 gets the wonderful header and position 3 the recent
		// one. With wonderfulCount 0 this branch is skipped and position 0 matches the inner test,
		// so only the recent header appears.
		if (position == 0 && wonderfulCount > 0) {
			viewHolder.layout_comment_type.setVisibility(View.VISIBLE);
			viewHolder.tv_comment_type.setText("精彩评论");
			viewHolder.tv_comment_type_eng.setText("Wonderful Comments");
		} else {
			if (position == wonderfulCount) {
				viewHolder.layout_comment_type.setVisibility(View.VISIBLE);
				viewHolder.tv_comment_type.setText("最新评论");
				viewHolder.tv_comment_type_eng.setText("Recent Comments");
			}
		}

		viewHolder.userName.setText(bean.user_name);
		viewHolder.time.setText(bean.create_time);
		viewHolder.content.setText(bean.comment_content);
		viewHolder.userFrom.setText(bean.city);
		// Appending an empty string turns the int into text; the bare int would select the setText
		// overload that takes a resource id.
		viewHolder.tv_sp_count.setText(bean.sp + "");
		viewHolder.tv_op_count.setText(bean.op + "");

		CommentBean replyBean = bean.reply;
		if (replyBean != null) {
			viewHolder.replyContent.setVisibility(View.VISIBLE);
			try {
				// The container of a recycled row still holds the reply rows from its previous
				// bind.
				viewHolder.replyContent.removeAllViews();
				setReplyShow(viewHolder.replyContent, replyBean, 1);
			} catch (StackOverflowError e) {
				e.printStackTrace();
			}
		} else {
			viewHolder.replyContent.setVisibility(View.GONE);
		}

		if (position == list.size() - 1) {
			viewHolder.item_comment_line.setVisibility(View.GONE);
		} else {
			viewHolder.item_comment_line.setVisibility(View.VISIBLE);
		}
		return view;
	}

	private void clickSpOrOp(final View view, CommentBean bean, final String type) {
		// The overlay is shown, animated with R.anim.clickgoods, and set to INVISIBLE when the
		// animation ends; clearAnimation stops any earlier run on the same view.
		view.setVisibility(View.VISIBLE);
		view.clearAnimation();
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.clickgoods);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				view.setVisibility(View.INVISIBLE);
			}
		});
		view.startAnimation(anim);
		// Type "1" counts as support and any other value as oppose; the same string is passed on
		// to spOrOp.
		if ("1".equals(type)) {
			bean.sp++;
			bean.flag = 1;
		} else {
			bean.op++;
			bean.flag = 2;
		}
		// Redraws so the new count and flag show before the request is sent.
		notifyDataSetChanged();

		// The local count and flag stay changed even when there is no connection and nothing is
		// sent.
		spOrOp(bean.comment_id, type);
	}

	/**
	 * Adds one row for replyBean, then recurses into its own reply, so rows are laid out outermost
	 * first while numbers are assigned on the way back. Example: comment → A → B, called with 1.
	 * A's row is added, then B's; B is labeled 1 and the call returns 2. A is labeled 2, and the
	 * call returns 3. The result is always one past the last number used.
	 */
	private int setReplyShow(LinearLayout replyContent, CommentBean replyBean, int order) throws StackOverflowError {
		// A fresh holder for each reply row; it is never stored as a tag, because the rows are
		// rebuilt on every bind.
		ViewHolder holder = new ViewHolder();
		LinearLayout replyLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_comment_reply, null);

		holder.tv_order = (TextView) replyLayout.findViewById(R.id.tv_order);
		holder.userName = (TextView) replyLayout.findViewById(R.id.item_comment_reply_username);
		holder.content = (TextView) replyLayout.findViewById(R.id.item_comment_reply_content);

		if (ZenmeNixApplication.night_mode_flag) {
			holder.tv_order.setTextColor(context.getResources().getColor(R.color.night_mode_text_color));
			holder.userName.setTextColor(context.getResources().getColor(R.color.night_mode_text_color));
			holder.content.setTextColor(context.getResources().getColor(R.color.night_mode_text_color));
		} else {
			holder.tv_order.setTextColor(context.getResources().getColor(R.color.black));
			holder.userName.setTextColor(context.getResources().getColor(R.color.black));
			holder.content.setTextColor(context.getResources().getColor(R.color.black));
		}

		holder.userName.setText(replyBean.user_name);
		holder.content.setText(replyBean.comment_content);
		replyContent.addView(replyLayout);
		CommentBean replytempBean = replyBean.reply;
		if (replytempBean != null) {
			order = setReplyShow(replyContent, replytempBean, order);
		}
		holder.tv_order.setText(order + ". ");
		order = order + 1;
		return order;
	}

	private void spOrOp(final int commentId, final String type) {
		if (NetWorkUtil.isConnected(context, false)) {
			// The vote request runs on a new thread so the UI thread does not wait on the network.
			new Thread(new Runnable() {

				@Override
				public void run() {
					CommentLogic.commentSpOrOp(String.valueOf(commentId), type);
				}
			}).start();
		}

	}
}
