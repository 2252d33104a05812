/*
 * Keeps the dialog's item list and an optional callback that receives the dialog and a string.
 * When the view model is cleared, the list is emptied and the callback dropped, so neither
 * outlives it.
 */
package app.dialog;

import kotlin.Unit;

import core.viewmodel.BaseViewModel;

import com.zenmenix.android.lib_core.base.BaseBottomDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

public final class DialogViewModel extends BaseViewModel {
    public final List<DialogItemInfo> items;
    public Function2<? super BaseBottomDialog, ? super String, Unit> callback;

    public DialogViewModel() {
        items = new ArrayList<>();
    }

    public final List<DialogItemInfo> getItems() {
        return items;
    }

    public final Function2<BaseBottomDialog, String, Unit> getCallback() {
        // Unchecked cast narrowing the wildcard type; returns null before any set and after
        // onCleared.
        return (Function2<BaseBottomDialog, String, Unit>) callback;
    }

    public final void setCallback(Function2<? super BaseBottomDialog, ? super String, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        items.clear();
        callback = null;
    }
}
