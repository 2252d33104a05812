/*
 * Abstract base for a data binding that holds two text views, codeText and nameText, plus bindable
 * areaCode and viewModel variables. A concrete subclass must implement the two setters that store
 * these variables and refresh the views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_usercenter.areacode.service.AreaCodeInfo;

import areacode.AreaCodeViewModel;

public abstract class AreaCodeItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView codeText;
    @NonNull
    public final TextView nameText;
    // variables
    @Bindable
    public AreaCodeInfo areaCode;
    @Bindable
    public AreaCodeViewModel viewModel;

    /**
     * Passes the binding component, root view and local field count to ViewDataBinding, then keeps
     * the two views so subclasses can write into them without further lookups.
     */
    public AreaCodeItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView codeText
        , TextView nameText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.codeText = codeText;
        this.nameText = nameText;
    }
    public abstract void setAreaCode(@Nullable AreaCodeInfo areaCode);

    public abstract void setViewModel(@Nullable AreaCodeViewModel viewModel);
}
