/*
 * Keeps the redeem-code page in step with its view model. executeBindings registers four LiveData
 * values as observed fields: the code text and the confirm button's enabled state, background and
 * text colour. A change to any of them marks the binding dirty and schedules another pass. Back,
 * explain, clear and confirm taps go to the fragment, which is read at tap time.
 */
package app.databinding.buy;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import buy.viewmodel.ActivationCodeViewModel;

import com.velvaro.news.R;
import com.zenmenix.android.component_buy.buy.ActivationCodeFragment;

/**
 * Binding of the redeem-code page (layout component_buy_fragment_code_layout): the code field follows the view
 * model's code, the confirm button its enabled state, background and text colour; the buttons call the fragment.
 */
public class ActivationCodeBinding extends ViewDataBinding {
    @NonNull
    public final EditText tvCode;
    @NonNull
    public final TextView confirm;
    @Nullable
    protected ActivationCodeFragment mFragment;
    @Nullable
    protected ActivationCodeViewModel mViewModel;
    /**
     * Starts true so the first executePendingBindings applies the view model.
     */
    private boolean mDirty = true;

    public ActivationCodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four observed fields, one for each id 0 to 3 that bound uses.
        super(bindingComponent, root, 4);
        tvCode = root.findViewById(R.id.tvCode);
        confirm = root.findViewById(R.id.confirm);
        root.findViewById(R.id.back).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickBack(); });
        root.findViewById(R.id.explain).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickLookExplain(); });
        root.findViewById(R.id.clear).setOnClickListener(v -> { if (mFragment != null) mFragment.resetInput(); });
        confirm.setOnClickListener(v -> { if (mFragment != null) mFragment.onClickConfirm(); });
        root.setTag(null);
        setRootTag(root);
    }

    public void setFragment(@Nullable ActivationCodeFragment fragment) {
        mFragment = fragment;
    }

    public void setViewModel(@Nullable ActivationCodeViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Cleared first, so a change that arrives during this pass sets it again and is not lost.
        mDirty = false;
        ActivationCodeViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        String code = bound(0, viewModel.getCodeText());
        // Skips setText when the field already shows the code, so text the view model echoes back
        // does not rewrite the field or refire its watchers. For example, field "AB12" with code
        // "AB12" is skipped, while code "AB123" is written.
        if (code != null && !code.equals(tvCode.getText().toString())) {
            tvCode.setText(code);
        }
        // safeUnbox turns null into false, so the button stays disabled until the view model posts
        // true.
        confirm.setEnabled(safeUnbox(bound(1, viewModel.getCommitEnabled())));
        Drawable background = bound(2, viewModel.getCommitBgLiveData());
        if (background != null) {
            confirm.setBackground(background);
        }
        Integer textColor = bound(3, viewModel.getCommitTextColorLiveData());
        if (textColor != null) {
            confirm.setTextColor(textColor);
        }
    }

    /**
     * Registers liveData under localFieldId, so once a lifecycle owner is set on the binding its
     * changes reach onFieldChange. It then returns the current value, null if none has been set.
     * liveData itself must be non-null.
     */
    private <T> T bound(int localFieldId, LiveData<T> liveData) {
        updateLiveDataRegistration(localFieldId, liveData);
        return liveData.getValue();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any observed field marks the binding dirty; returning true asks the library to schedule
        // a rebind.
        mDirty = true;
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        mDirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }
}
