/*
 * Binds the AI poster dialog layout: the loading view and poster container are looked up for the
 * dialog to fill, and the save button and three share buttons forward their clicks to the dialog.
 * Nothing is observed; the view model and dialog are only stored by their setters.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_poster.R;
import com.zenmenix.android.component_poster.dialog.AIGeneratePosterDialog;

import viewmodel.PosterViewModel;

/**
 * Binding of the AI poster dialog (layout component_poster_dialog_ai_generate): the loading view, the poster's
 * container and the save and share buttons, which call the dialog.
 */
public class AiPosterDialogBinding extends ViewDataBinding {
    @NonNull
    public final View loadingView;
    @NonNull
    public final FrameLayout posterContainer;
    @Nullable
    protected PosterViewModel mViewModel;
    @Nullable
    protected AIGeneratePosterDialog mDialog;

    public AiPosterDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields, so no data change ever schedules executeBindings.
        super(bindingComponent, root, 0);
        loadingView = root.findViewById(R.id.loadingView);
        posterContainer = root.findViewById(R.id.posterContainer);
        // Each listener reads mDialog at click time, so setDialog may come after construction;
        // before it, or after setting null, clicks do nothing.
        root.findViewById(R.id.saveButton).setOnClickListener(v -> { if (mDialog != null) mDialog.saveToAlbum(); });
        root.findViewById(R.id.wechatButton).setOnClickListener(v -> { if (mDialog != null) mDialog.shareToWechat(); });
        root.findViewById(R.id.momentsButton).setOnClickListener(v -> { if (mDialog != null) mDialog.shareToWechatMoments(); });
        root.findViewById(R.id.moreButton).setOnClickListener(v -> { if (mDialog != null) mDialog.shareMore(); });
        // Clears the layout's tag on the root so setRootTag can record this binding there.
        root.setTag(null);
        setRootTag(root);
    }

    @Nullable
    public PosterViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable PosterViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Nullable
    public AIGeneratePosterDialog getDialog() {
        return mDialog;
    }

    public void setDialog(@Nullable AIGeneratePosterDialog dialog) {
        mDialog = dialog;
    }

    /**
     * Returns false for every id; only the typed setters supply the view model and dialog.
     */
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
