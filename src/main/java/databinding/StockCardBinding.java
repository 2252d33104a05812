/*
 * Fills the stock card's two stock rows and hooks its more button to the fragment. Setting a stock
 * writes that stock's name and current price into its name view at once, without waiting for
 * executeBindings, which, like the other hooks, does nothing. The fragment writes the change texts
 * and drives the index strip itself. The view model setter only stores its value. Most views are
 * looked up once in the constructor; the more button and the two name views are looked up again on
 * each call that uses them.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvaro.news.R;
import com.zenmenix.android.component_data.cardmodule.stockcard.StockCardFragment;
import com.zenmenix.android.component_data.cardmodule.stockcard.StockCardInfo;
import com.zenmenix.android.component_news.list.base.item.view.AutoPollRecyclerView;

import app.timeutil.PercentFormatter;
import stockmodule.StockCardViewModel;

/**
 * Binding of stock_card (StockCardFragment): the two stocks (firstStockLayout, secondStockLayout) with their
 * names and prices and their changes (firstStockChangeText, secondStockChangeText), the auto-scrolling strip of
 * indexes (indexRecyclerView) and the "more" button.
 */
public class StockCardBinding extends ViewDataBinding {

    @NonNull
    public final View firstStockLayout;
    @NonNull
    public final View secondStockLayout;
    @NonNull
    public final TextView firstStockChangeText;
    @NonNull
    public final TextView secondStockChangeText;
    @NonNull
    public final AutoPollRecyclerView indexRecyclerView;
    @Nullable
    public StockCardFragment mFragment;
    @Nullable
    public StockCardViewModel mViewModel;
    @Nullable
    public StockCardInfo mFirstStock;
    @Nullable
    public StockCardInfo mSecondStock;

    public StockCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.firstStockLayout = root.findViewById(R.id.h);
        this.secondStockLayout = root.findViewById(R.id.r);
        this.firstStockChangeText = root.findViewById(R.id.p);
        this.secondStockChangeText = root.findViewById(R.id.q);
        this.indexRecyclerView = root.findViewById(R.id.i);
        setRootTag(root);
    }

    @Nullable
    public StockCardFragment getFragment() {
        return mFragment;
    }

    public void setFragment(@Nullable StockCardFragment fragment) {
        this.mFragment = fragment;
        // The handler calls the fragment passed in here, not the mFragment field. Calling
        // setFragment again replaces the button's single click listener with one for the new
        // fragment.
        getRoot().findViewById(R.id.moreButton).setOnClickListener(v -> fragment.onRightButtonClick());
    }

    @Nullable
    public StockCardViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable StockCardViewModel viewModel) {
        // Only stored; nothing in this binding reads mViewModel.
        this.mViewModel = viewModel;
    }

    @Nullable
    public StockCardInfo getFirstStock() {
        return mFirstStock;
    }

    public void setFirstStock(@Nullable StockCardInfo stock) {
        this.mFirstStock = stock;
        // Both rows go through bindStock and differ only in the name view id they pass.
        bindStock(stock, R.id.firstStockName);
    }

    @Nullable
    public StockCardInfo getSecondStock() {
        return mSecondStock;
    }

    public void setSecondStock(@Nullable StockCardInfo stock) {
        this.mSecondStock = stock;
        // The field is updated even when the stock is null, but the view is then left unchanged.
        bindStock(stock, R.id.secondStockName);
    }

    /** The stock's name and its current price; the fragment writes its change. */
    private void bindStock(@Nullable StockCardInfo stock, int nameId) {
        // A null stock leaves the name view showing its previous text. Otherwise, for a stock
        // named X with current price P, the view reads X, one space, then PercentFormatter's
        // format2 of P.
        if (stock == null) {
            return;
        }
        ((TextView) getRoot().findViewById(nameId)).setText(stock.getName() + " " + PercentFormatter.INSTANCE.format2(stock.getCurPrice()));
    }

    /**
     * Empty, because the stock rows are written directly in their setters and no deferred binding
     * is left to run.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
