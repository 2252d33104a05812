/*
 * Exposes the empty and content views, the two card views and the auto-scrolling strip, all found
 * by id under the root. Data reaches the views only through the setters. setFragment wires the
 * more button and the empty view to the fragment, and each card info setter writes that card's
 * name and logo. The view model is stored and read back but applied to nothing, and the
 * library-facing overrides report no pending work and take no variable.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.velvaro.news.R;
import com.zenmenix.android.component_data.cardmodule.enterprisecard.EnterpriseCardFragment;
import com.zenmenix.android.component_data.cardmodule.enterprisecard.EnterpriseCardInfo;
import com.zenmenix.android.component_news.list.base.item.view.AutoPollRecyclerView;

import cards.EnterpriseCardViewModel;

/**
 * Binding of fragment_enterprise_card (EnterpriseCardFragment): the two enterprises with their logos,
 * the auto-scrolling strip, the empty view that reloads and the "more" button.
 */
public class EnterpriseCardBinding extends ViewDataBinding {

    @NonNull
    public final View emptyView;
    @NonNull
    public final View contentView;
    @NonNull
    public final View firstCard;
    @NonNull
    public final View secondCard;
    @NonNull
    public final AutoPollRecyclerView autoPollView;
    /**
     * These fields are public, so assigning one directly skips the setter and leaves the views as
     * they were.
     */
    @Nullable
    public EnterpriseCardFragment mFragment;
    @Nullable
    public EnterpriseCardViewModel mViewModel;
    @Nullable
    public EnterpriseCardInfo mFirstCardInfo;
    @Nullable
    public EnterpriseCardInfo mSecondCardInfo;

    public EnterpriseCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.emptyView = root.findViewById(R.id.emptyView);
        this.contentView = root.findViewById(R.id.contentView);
        this.firstCard = root.findViewById(R.id.firstCard);
        this.secondCard = root.findViewById(R.id.secondCard);
        this.autoPollView = root.findViewById(R.id.autoPollView);
        setRootTag(root);
    }

    @Nullable
    public EnterpriseCardFragment getFragment() {
        return mFragment;
    }

    public void setFragment(@Nullable EnterpriseCardFragment fragment) {
        this.mFragment = fragment;
        // Both listeners capture the argument, not mFragment. Each call replaces the earlier
        // listeners, and a null fragment leaves clicks that do nothing.
        getRoot().findViewById(R.id.moreButton).setOnClickListener(v -> {
            if (fragment != null) {
                fragment.onRightButtonClick();
            }
        });
        emptyView.setOnClickListener(v -> {
            if (fragment != null) {
                fragment.reloadData();
            }
        });
    }

    @Nullable
    public EnterpriseCardViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable EnterpriseCardViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public EnterpriseCardInfo getFirstCardInfo() {
        return mFirstCardInfo;
    }

    public void setFirstCardInfo(@Nullable EnterpriseCardInfo info) {
        this.mFirstCardInfo = info;
        // The logo and name ids are passed in so that one method serves both cards.
        bindCard(info, R.id.firstLogo, R.id.firstName);
    }

    @Nullable
    public EnterpriseCardInfo getSecondCardInfo() {
        return mSecondCardInfo;
    }

    public void setSecondCardInfo(@Nullable EnterpriseCardInfo info) {
        this.mSecondCardInfo = info;
        bindCard(info, R.id.secondLogo, R.id.secondName);
    }

    private void bindCard(@Nullable EnterpriseCardInfo info, int logoId, int nameId) {
        // A null info returns at once, so the card keeps the name and logo it showed before.
        if (info == null) {
            return;
        }
        ((TextView) getRoot().findViewById(nameId)).setText(info.getOrgChiName());
        ImageView logo = getRoot().findViewById(logoId);
        // Glide ties the request to the screen holding the logo view, and a new load into the same
        // view replaces any request still pending there.
        Glide.with(logo).load(info.getLogoUrl()).into(logo);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
