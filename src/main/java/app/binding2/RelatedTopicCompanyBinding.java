/*
 * Wraps a row whose root view is itself the container for related companies and people, and keeps
 * the binder a caller sets. Nothing here reads the binder or adds children to the container, and
 * the data-binding hooks are no-ops.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.relatedtopic2.RelatedTopicCompanyPersonBinder;

/**
 * Binding of item_company_person: the row of related companies and people; its binder fills
 * container.
 */
public class RelatedTopicCompanyBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;
    @Nullable
    protected RelatedTopicCompanyPersonBinder mBinder;

    public RelatedTopicCompanyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root is cast, so the layout's root must be a LinearLayout or construction throws
        // ClassCastException; container and root are the same view.
        this.container = (LinearLayout) root;
        setRootTag(root);
    }

    @Nullable
    public RelatedTopicCompanyPersonBinder getBinder() {
        return mBinder;
    }

    public void setBinder(@Nullable RelatedTopicCompanyPersonBinder binder) {
        // Stores the binder only; no call on it happens in this class.
        this.mBinder = binder;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
