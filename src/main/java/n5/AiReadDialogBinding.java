/*
 * Holds the views of dialog_ai_read, each found once by id in the constructor, and sends clicks to
 * whichever AiReadDialog is set when the click happens. The close button, the help text and the
 * root view each get one listener, and each listener checks mDialog for null first, so a click
 * before setDialog, or after setting null, does nothing. The dialog and the view model are plain
 * fields: setting them notifies no one and schedules no rebind. Every ViewDataBinding hook here is
 * empty, so this binding never writes to its views itself.
 */
package n5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvaro.news.R;
import com.zenmenix.android.component_content.content.dialog.AiReadDialog;
import com.zenmenix.android.component_content.content.dialog.WatermarkView;

import j5.AiReadViewModel;

/**
 * Binding of dialog_ai_read (AiReadDialog): the title, the streamed answer with its loading text, scroll hint and
 * watermark, and the clicks of the close button and the help link to the dialog; a tap on the sheet itself goes to
 * the dialog's empty action.
 */
public class AiReadDialogBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView contentText;
    @NonNull
    public final android.widget.TextView loadingText;
    @NonNull
    public final android.widget.TextView scrollHint;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final WatermarkView waterMarkView;
    @NonNull
    public final android.widget.TextView closeButton;
    @NonNull
    public final android.widget.TextView helpText;
    @Nullable
    protected AiReadDialog mDialog;
    @Nullable
    protected AiReadViewModel mViewModel;

    public AiReadDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 is the number of observed fields, since nothing in this layout is observed.
        super(bindingComponent, root, 0);
        // The layout must contain all eight ids, because closeButton and helpText are used
        // straight away below to attach listeners.
        this.contentText = root.findViewById(R.id.contentText);
        this.loadingText = root.findViewById(R.id.loadingText);
        this.scrollHint = root.findViewById(R.id.scrollHint);
        this.scrollView = root.findViewById(R.id.scrollView);
        this.titleText = root.findViewById(R.id.titleText);
        this.waterMarkView = root.findViewById(R.id.waterMarkView);
        this.closeButton = root.findViewById(R.id.closeButton);
        this.helpText = root.findViewById(R.id.helpText);
        // The listener reads mDialog at click time, so a dialog set after construction still
        // receives the click.
        this.closeButton.setOnClickListener(v -> {
            if (mDialog != null) mDialog.dismissDialog();
        });
        this.helpText.setOnClickListener(v -> {
            if (mDialog != null) mDialog.openOutlinePage();
        });
        // Taps that no child view consumes land on the root and go to onEmptyAction.
        root.setOnClickListener(v -> {
            if (mDialog != null) mDialog.onEmptyAction();
        });
        // Ties this binding to root, so that looking up the binding of that view later returns
        // this instance instead of a new one.
        setRootTag(root);
    }

    @Nullable
    public AiReadDialog getDialog() {
        return mDialog;
    }

    public void setDialog(@Nullable AiReadDialog dialog) {
        // A plain assignment with no notifyPropertyChanged or rebind; the listeners pick up the
        // new dialog on the next click.
        this.mDialog = dialog;
    }

    @Nullable
    public AiReadViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable AiReadViewModel viewModel) {
        // Only stored; apart from the getter, nothing in this class reads mViewModel.
        this.mViewModel = viewModel;
    }

    @NonNull
    public static AiReadDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot false leaves the inflated view unattached, even when a parent is given for
        // its layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_ai_read, root, attachToRoot, null);
    }

    @NonNull
    public static AiReadDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AiReadDialogBinding bind(@NonNull View view) {
        return (AiReadDialogBinding) ViewDataBinding.bind(null, view, R.layout.dialog_ai_read);
    }

    /**
     * Empty because the layout has no binding expressions, which matches hasPendingBindings always
     * returning false.
     */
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
     * Returns false for every id, so the dialog and view model can only be set through setDialog
     * and setViewModel.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
