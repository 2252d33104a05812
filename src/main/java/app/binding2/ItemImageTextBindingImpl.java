/*
 * Concrete binding for the icon-and-label row that only locates its views; no view receives a
 * bound value. The icon and label ids map to slots 1 and 2, and the root LinearLayout fills slot
 * 0. A binding pass merely clears the flag that invalidateAll set.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemImageTextBindingImpl extends ItemImageTextBinding {

	@Nullable
	public static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	public static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(app.res.ids.ViewIds.icon, 1);
		sViewsWithIds.put(app.res.ids.ViewIds.label, 2);
	}

	/**
	 * The constructor's invalidateAll resets this to 0x1, and the first executeBindings sets it to
	 * 0.
	 */
	public long mDirtyFlags = -1L;
	@NonNull
	public final android.widget.LinearLayout contentLayout;

	public ItemImageTextBindingImpl(
		@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(
			bindingComponent,
			root,
			mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds)
		);
	}

	public ItemImageTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
									 View root,
									 Object[] bindings) {
		// A local field count of 0 means nothing is observed, which is why onFieldChange always
		// returns false.
		super(
			bindingComponent,
			root,
			0,
			(android.widget.ImageView) bindings[1],
			(android.widget.TextView) bindings[2]
		);
		this.contentLayout = (android.widget.LinearLayout) bindings[0];
		this.contentLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0;
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Accepts every variable id without storing anything. The other bindings here return false
		// for ids they do not know.
		return true;
	}
}
