/*
 * Shows a coupon in a dialog layout. The constructor finds eleven text views by id and wires three
 * buttons. setViewModel copies the view model's values into the texts once, and setDialog supplies
 * the target of the start and end buttons. The click handlers read mViewModel and mDialog when
 * tapped, so the two setters may run in either order, before or after the view is shown; a tap
 * before its target is set does nothing. The library's generic variable and refresh hooks are
 * empty, so only the typed setters move data.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_dialog.coupon.CouponDialog;
import dialogres.R;
import viewmodel.CouponViewModel;

/**
 * Binding of component_dialog_coupon_layout: the coupon's texts come from CouponViewModel, the start and end
 * buttons call the dialog's runStartAction and runEndAction, and the close button closes it.
 */
public class CouponBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView thresholdText;
    @NonNull
    public final TextView codeText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView ruleText;
    @NonNull
    public final TextView validDateText;
    @NonNull
    public final TextView remarkText;
    @NonNull
    public final TextView closeButton;
    @NonNull
    public final TextView buttonStart;
    @NonNull
    public final TextView buttonEnd;
    @Nullable
    public CouponViewModel mViewModel;
    @Nullable
    public CouponDialog mDialog;

    public CouponBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observable fields the library tracks: zero, in line
        // with onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.titleText = root.findViewById(R.id.titleText);
        this.amountText = root.findViewById(R.id.amountText);
        this.thresholdText = root.findViewById(R.id.thresholdText);
        this.codeText = root.findViewById(R.id.codeText);
        this.descriptionText = root.findViewById(R.id.descriptionText);
        this.ruleText = root.findViewById(R.id.ruleText);
        this.validDateText = root.findViewById(R.id.validDateText);
        this.remarkText = root.findViewById(R.id.remarkText);
        this.closeButton = root.findViewById(R.id.closeButton);
        this.buttonStart = root.findViewById(R.id.buttonStart);
        this.buttonEnd = root.findViewById(R.id.buttonEnd);
        // Tags the root with this binding so the library can map the view back to it.
        setRootTag(root);
        buttonStart.setOnClickListener(v -> {
            if (mDialog != null) mDialog.runStartAction();
        });
        buttonEnd.setOnClickListener(v -> {
            if (mDialog != null) mDialog.runEndAction();
        });
        // Closing writes false to the view model's state LiveData rather than touching the dialog;
        // with no view model set yet the tap does nothing.
        closeButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.stateLiveData().setValue(false);
        });
    }

    @Nullable
    public CouponViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public CouponDialog getDialog() {
        return mDialog;
    }

    /**
     * This is a one-shot copy: later changes in the view model show only when this is called
     * again. Passing null stores null but leaves the previous texts and close-button visibility on
     * screen.
     */
    public void setViewModel(@Nullable CouponViewModel viewModel) {
        this.mViewModel = viewModel;
        if (viewModel == null) return;
        titleText.setText(viewModel.getTitle());
        amountText.setText(viewModel.getAmount());
        // The threshold may be null, which shows as an empty string; otherwise it is shown in
        // String.valueOf form, so a threshold of 50 shows as "50".
        thresholdText.setText(viewModel.getThreshold() == null ? "" : String.valueOf(viewModel.getThreshold()));
        codeText.setText(viewModel.getCode());
        descriptionText.setText(viewModel.getDescription());
        ruleText.setText(viewModel.getRule());
        validDateText.setText(viewModel.getValidDate());
        remarkText.setText(viewModel.getRemark());
        // GONE rather than INVISIBLE, so a hidden close button takes no layout space.
        closeButton.setVisibility(viewModel.getShowClose() ? View.VISIBLE : View.GONE);
    }

    public void setDialog(@Nullable CouponDialog dialog) {
        this.mDialog = dialog;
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
     * Always false, so variables set by id through the library are ignored; callers must use
     * setViewModel and setDialog.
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
