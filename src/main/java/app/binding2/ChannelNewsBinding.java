/*
 * Declares the data-binding holder for the channel news screen. It keeps the image and text views
 * plus three bindable variables: a title string, a detail model and the hosting activity. The
 * fragment container passed to the constructor is not stored as a field. Every variable setter is
 * abstract, leaving a concrete subclass to decide how a change is applied to the views.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.fragment.app.FragmentContainerView;

import app.base.DefaultPageBase;

import com.zenmenix.android.component_news.channel.ChannelNewsActivity;

public abstract class ChannelNewsBinding extends androidx.databinding.ViewDataBinding {

	@NonNull
	public final ImageView imageView;
	@NonNull
	public final TextView textView;
	@Bindable
	public String title;
	@Bindable
	public DefaultPageBase detailModel;
	@Bindable
	public ChannelNewsActivity activity;

	public ChannelNewsBinding(
		Object _bindingComponent,
		View _root,
		int _localFieldCount,
		ImageView imageView,
		FragmentContainerView fragmentContainer,
		TextView textView
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.imageView = imageView;
		this.textView = textView;
	}

	public abstract void setTitle(@Nullable String title);

	public abstract void setDetailModel(@Nullable DefaultPageBase detailModel);

	public abstract void setActivity(@Nullable ChannelNewsActivity activity);
}
