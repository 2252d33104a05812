package ma;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;

import com.zenmenix.android.component_mine.MineTabFragmentVM;
import com.zenmenix.android.component_mine.member.MemberLevelInfo;

import binding.ViewsBinding;

/**
 * Holds the views of a member card of the Mine tab (component_mine_member_level_item_layout): the card and its three
 * buttons, which the tab's adapter shows and fills per level, and the card's two inputs, the level and the view model.
 */
public abstract class MemberLevelBinding extends ViewsBinding {

    @NonNull
    public final View cardView;
    @NonNull
    public final TextView memberSubscribe;
    @NonNull
    public final TextView memberContinue;
    @NonNull
    public final TextView memberUpdate;
    @Bindable
    protected MemberLevelInfo mItem;
    @Bindable
    protected MineTabFragmentVM mViewModel;

    protected MemberLevelBinding(@Nullable DataBindingComponent bindingComponent, View root, View cardView,
                                 TextView memberSubscribe, TextView memberContinue, TextView memberUpdate) {
        super(bindingComponent, root);
        this.cardView = cardView;
        this.memberSubscribe = memberSubscribe;
        this.memberContinue = memberContinue;
        this.memberUpdate = memberUpdate;
    }

    public abstract void setItem(@Nullable MemberLevelInfo item);

    @Nullable
    public MemberLevelInfo getItem() {
        return mItem;
    }

    public abstract void setViewModel(@Nullable MineTabFragmentVM viewModel);

    @Nullable
    public MineTabFragmentVM getViewModel() {
        return mViewModel;
    }
}
