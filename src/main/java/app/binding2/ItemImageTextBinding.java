/*
 * Declares the binding holder for a row with an icon and a label. It stores the two views that a
 * concrete subclass locates and passes in, and it declares no bindable variables.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class ItemImageTextBinding extends androidx.databinding.ViewDataBinding {

	@NonNull
	public final ImageView iconView;
	@NonNull
	public final TextView labelView;

	public ItemImageTextBinding(
		Object _bindingComponent,
		View _root,
		int _localFieldCount,
		ImageView iconView,
		TextView labelView
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.iconView = iconView;
		this.labelView = labelView;
	}
}
