/*
 * Shows one database promotion hint. setBean writes the bean's tab into the text view, and a tap
 * anywhere on the root passes the bean's url to the main activity's clickDataBaseGuidingDialog.
 * The activity, handler and bean are public fields set independently. A tap does nothing unless an
 * activity and a bean with a non-null url are both set at that moment.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_main.MainActivity;
import com.zenmenix.android.lib_component.init.DataBasePromotionHintsBean;

import handler.PromotionClickHandler;
import main.R;

/**
 * Binding of component_main_database_guiding_dialog: shows the hint's tab text, and a click on
 * the box opens the hint's url through the activity.
 */
public class DialogPromotionBinding extends ViewDataBinding {

    @NonNull
    public final TextView tabText;
    @Nullable
    public MainActivity mActivity;
    @Nullable
    public PromotionClickHandler mHandler;
    @Nullable
    public DataBasePromotionHintsBean mBean;

    public DialogPromotionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.tabText = root.findViewById(R.id.tabText);
        setRootTag(root);
        // The listener sits on the root, so a tap anywhere in the layout counts. The url is read
        // at tap time, so replacing the bean changes the target.
        root.setOnClickListener(v -> {
            if (mActivity != null && mBean != null && mBean.getUrl() != null) {
                mActivity.clickDataBaseGuidingDialog(mBean.getUrl());
            }
        });
    }

    public void setActivity(@Nullable MainActivity activity) {
        this.mActivity = activity;
    }

    public void setHandler(@Nullable PromotionClickHandler handler) {
        this.mHandler = handler;
    }

    /**
     * A null bean clears the text; mBean is read again on each tap.
     */
    public void setBean(@Nullable DataBasePromotionHintsBean bean) {
        this.mBean = bean;
        tabText.setText(bean == null ? null : bean.getTab());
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

    /**
     * Always false, so the library's set-by-id path is ignored; use the typed setters.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
