/*
 * Hands the card view and the subscribe, continue and update buttons, found by id, to
 * MemberLevelBinding. It also overrides both setters so they keep the item and view model in the
 * inherited fields.
 */
package databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velvaro.news.R;
import com.zenmenix.android.component_mine.MineTabFragmentVM;
import com.zenmenix.android.component_mine.member.MemberLevelInfo;

import ma.MemberLevelBinding;

/** Binding of component_mine_member_level_item_layout: a member card, its three buttons, its level and the view model. */
public class ComponentMineMemberLevelItemLayoutBinding extends MemberLevelBinding {
    public ComponentMineMemberLevelItemLayoutBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.cardView), root.findViewById(R.id.memberSubscribe),
                root.findViewById(R.id.memberContinue), root.findViewById(R.id.memberUpdate));
    }

    /**
     * Stores only; nothing here requests a rebind, so the card shows the new level only if other
     * code reads mItem.
     */
    @Override
    public void setItem(@Nullable MemberLevelInfo item) {
        this.mItem = item;
    }

    @Override
    public void setViewModel(@Nullable MineTabFragmentVM viewModel) {
        this.mViewModel = viewModel;
    }
}
