/*
 * Binds the ad card layout with no variables or observed data: it only looks up the ad container
 * once, and every rebinding method does nothing, so hasPendingBindings stays false.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvaro.news.R;

/** Binding of fragment_ad_card (AdCardFragment): the container the ad's view goes into. */
public class AdCardBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout adContainer;

    public AdCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields, so nothing here can schedule a rebind.
        super(bindingComponent, root, 0);
        this.adContainer = root.findViewById(R.id.adContainer);
        setRootTag(root);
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

    /**
     * Rejects every variable id, as the binding holds no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
