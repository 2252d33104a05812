/*
 * Holds the views of a poster layout, found by id under the root, and fills three of its texts
 * from a PosterViewModel when one is set. The caller fills the image, question, answer,
 * declaration, QR and bottom views through the public fields. Nothing is observed, so the views
 * change only when setViewModel or a caller touches them.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_poster.R;

import viewmodel.PosterViewModel;

/**
 * Binding of the AI poster that is drawn to a bitmap (layout component_poster_item_poster): the title, subtitle and
 * footnote come from PosterViewModel, the dialog fills the other views.
 */
public class PosterBinding extends ViewDataBinding {
    @NonNull
    public final ScrollView scrollContainer;
    @NonNull
    public final ImageView headerImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView askText;
    @NonNull
    public final TextView answerText;
    @NonNull
    public final TextView declarationText;
    @NonNull
    public final ImageView qrImage;
    @NonNull
    public final TextView bottomText1;
    @NonNull
    public final TextView bottomText2;
    @NonNull
    public final TextView footnoteText;
    @NonNull
    public final ImageView footerImage;
    /**
     * Last model passed to setViewModel; it is kept even when null, and only getViewModel reads it
     * back.
     */
    @Nullable
    protected PosterViewModel mViewModel;

    public PosterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        scrollContainer = root.findViewById(R.id.scrollContainer);
        headerImage = root.findViewById(R.id.headerImage);
        titleText = root.findViewById(R.id.titleText);
        subtitleText = root.findViewById(R.id.subtitleText);
        askText = root.findViewById(R.id.askText);
        answerText = root.findViewById(R.id.answerText);
        declarationText = root.findViewById(R.id.declarationText);
        qrImage = root.findViewById(R.id.qrImage);
        bottomText1 = root.findViewById(R.id.bottomText1);
        bottomText2 = root.findViewById(R.id.bottomText2);
        footnoteText = root.findViewById(R.id.footnoteText);
        footerImage = root.findViewById(R.id.footerImage);
        // Clears any tag the inflated layout left on the root before setRootTag marks the root
        // with this binding.
        root.setTag(null);
        setRootTag(root);
    }

    @Nullable
    public PosterViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Copies title, subtitle and footnote into their views at call time only; later changes in the
     * model reach the views only when this is called again. A null model is stored but leaves the
     * texts as they were.
     */
    public void setViewModel(@Nullable PosterViewModel viewModel) {
        mViewModel = viewModel;
        if (viewModel == null) return;
        titleText.setText(viewModel.getTitle());
        subtitleText.setText(viewModel.getSubtitle());
        footnoteText.setText(viewModel.getFootnote());
    }

    /**
     * Rejects every variable id, so the model can only be given through setViewModel.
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
