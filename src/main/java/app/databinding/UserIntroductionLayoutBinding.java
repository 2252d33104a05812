/*
 * Builds the introduction-edit binding by looking up each view by id and handing them to the
 * UserIntroductionBinding constructor, then wires the page's buttons. Back and cancel share one
 * listener that asks the fragment to go back. Confirm fires the edit field's done action, so it
 * goes through whatever editor-action handling the field has. Fragment and view model are only
 * stored, and no binding step runs.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import com.zenmenix.android.component_usercenter.userinfo.UserIntroductionFragment;
import com.google.android.material.appbar.AppBarLayout;
import app.location.adapters.UserIntroductionViewModel;
import androidx.databinding.DataBindingComponent;

/**
 * Binds component_usercenter_user_introduction_layout (edit the introduction): its views by id; holds the fragment and the view model.
 */
public class UserIntroductionLayoutBinding extends app.databinding.UserIntroductionBinding {

    public UserIntroductionLayoutBinding(DataBindingComponent bc, View root) {
        // Arguments follow the parent constructor's order; the fifth slot is given null instead of
        // a view from this layout.
        super(bc, root, 0, root.findViewById(usercenter.R.id.backImage), root.findViewById(usercenter.R.id.titleText), root.findViewById(usercenter.R.id.introEdit), root.findViewById(usercenter.R.id.coordinator), null, root.findViewById(usercenter.R.id.cancelText), root.findViewById(usercenter.R.id.confirmText), root.findViewById(usercenter.R.id.appBar));
        root.setTag(null);
        // back and 取消 leave the page as the back key does; 完成 submits as the keyboard's done action does
        View.OnClickListener back = v -> { if (fragment != null) fragment.onBackPressed(); };
        backImage.setOnClickListener(back);
        cancelText.setOnClickListener(back);
        confirmText.setOnClickListener(v -> introEdit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE));
        setRootTag(root);
    }

    @Override
    public void setFragment(@Nullable UserIntroductionFragment fragment) {
        // Only stores the fragment, and no rebind is needed because the listeners read it at tap
        // time.
        this.fragment = fragment;
    }

    @Override
    public void setViewModel(@Nullable UserIntroductionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
