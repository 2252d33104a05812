/*
 * Hand-written ViewDataBinding for the exchange rate card. The constructor finds the fixed views
 * once, and each typed setter acts on the views directly, since executeBindings does nothing.
 * setClickHandler wires the more button and the error view to the fragment, and setPrimaryCard and
 * setSecondaryCard write a card's name and current rate into its name view. Nothing is observed,
 * so a view changes only when a setter is called again.
 */
package com.zenmenix.android.component_data.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_data.R;
import com.zenmenix.android.component_data.cardmodule.exchangeratecard.DataRateItemInfo;
import com.zenmenix.android.component_data.cardmodule.exchangeratecard.ExchangeCardInfo;
import com.zenmenix.android.component_data.cardmodule.exchangeratecard.ExchangeRateCardFragment;
import com.zenmenix.android.component_news.list.base.item.view.AutoPollRecyclerView;

import ratecard.ExchangeRateViewModel;

/**
 * Binding of exchange_rate_card (ExchangeRateCardFragment): the two rates with their names and
 * values, their changes, the auto-scrolling strip, the error view that reloads and the "more" button.
 */
public class ExchangeRateCardBinding extends ViewDataBinding {

    @NonNull
    public final View errorLayout;
    @NonNull
    public final View contentLayout;
    @NonNull
    public final View primaryCardLayout;
    @NonNull
    public final View secondaryCardLayout;
    @NonNull
    public final TextView primaryChangeText;
    @NonNull
    public final TextView secondaryChangeText;
    @NonNull
    public final AutoPollRecyclerView autoPollRecyclerView;
    @Nullable
    public ExchangeRateCardFragment mClickHandler;
    @Nullable
    public ExchangeRateViewModel mViewModel;
    @Nullable
    public ExchangeCardInfo mPrimaryCard;
    @Nullable
    public ExchangeCardInfo mSecondaryCard;

    public ExchangeRateCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class there are no observable fields to track, which matches the
        // onFieldChange below that never reacts.
        super(bindingComponent, root, 0);
        this.errorLayout = root.findViewById(R.id.errorLayout);
        this.contentLayout = root.findViewById(R.id.contentLayout);
        this.primaryCardLayout = root.findViewById(R.id.primaryCardLayout);
        this.secondaryCardLayout = root.findViewById(R.id.secondaryCardLayout);
        this.primaryChangeText = root.findViewById(R.id.primaryChangeText);
        this.secondaryChangeText = root.findViewById(R.id.secondaryChangeText);
        this.autoPollRecyclerView = root.findViewById(R.id.autoPollRecyclerView);
        // Stores this binding on the root view so the data-binding library can find it again from
        // that view.
        setRootTag(root);
    }

    @Nullable
    public ExchangeRateCardFragment getClickHandler() {
        return mClickHandler;
    }

    public void setClickHandler(@Nullable ExchangeRateCardFragment clickHandler) {
        this.mClickHandler = clickHandler;
        // The lambdas capture the handler passed in rather than the field, so calling this again
        // replaces both listeners with ones for the new handler.
        getRoot().findViewById(R.id.moreButton).setOnClickListener(v -> clickHandler.onRightButtonClick());
        errorLayout.setOnClickListener(v -> clickHandler.refreshData());
    }

    @Nullable
    public ExchangeRateViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable ExchangeRateViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    /** The rate's name and its latest value; the fragment writes its change. */
    @Nullable
    public ExchangeCardInfo getPrimaryCard() {
        return mPrimaryCard;
    }

    public void setPrimaryCard(@Nullable ExchangeCardInfo card) {
        this.mPrimaryCard = card;
        // A null card only clears the field, and the name view keeps its old text.
        bindCard(card, R.id.primaryName);
    }

    @Nullable
    public ExchangeCardInfo getSecondaryCard() {
        return mSecondaryCard;
    }

    public void setSecondaryCard(@Nullable ExchangeCardInfo card) {
        this.mSecondaryCard = card;
        bindCard(card, R.id.secondaryName);
    }

    private void bindCard(@Nullable ExchangeCardInfo card, int nameId) {
        if (card == null) {
            return;
        }
        // The view gets the name, then a space and the rate's value when there is a current rate:
        // name USD/CNY with value 7.12 shows "USD/CNY 7.12", and with no rate just "USD/CNY".
        DataRateItemInfo rate = card.getCurrentRate();
        ((TextView) getRoot().findViewById(nameId)).setText(card.getName() + (rate == null ? "" : " " + rate.getValue()));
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
        // Variables cannot be set by id; only the typed setters above take effect.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
