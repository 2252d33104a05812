/*
 * Declares the binding holder for a title row. It stores the root layout, the title view and two
 * bindable variables: a theme observable and the title text. The icon view passed to the
 * constructor is not kept, and both setters are abstract so a concrete subclass implements them.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;

import theme.ThemeObservable;

public abstract class ItemTitleBinding extends androidx.databinding.ViewDataBinding {

	@NonNull
	public final ConstraintLayout rootLayout;
	@NonNull
	public final TextView titleView;
	@Bindable
	public ThemeObservable themeLiveData;
	@Bindable
	public String title;

	public ItemTitleBinding(
		Object _bindingComponent,
		View _root,
		int _localFieldCount,
		ConstraintLayout rootLayout,
		ImageView imageView1,
		TextView titleView
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.rootLayout = rootLayout;
		this.titleView = titleView;
	}

	public abstract void setTitle(@Nullable String title);

	public abstract void setThemeLiveData(@Nullable ThemeObservable themeLiveData);
}
