/*
 * Declares the views of an interest row (root layout, logo, title and subtitle) and the view model
 * and interest info that fill them. Both variables are public bindable fields, and their setters
 * are abstract so a concrete binding can mark them dirty and request a rebind.
 */
package app.authority.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_authority.InterestListInfo;
import com.zenmenix.android.component_authority.widget.BreathImageView;

import authority.ui.InterestViewModel;

public abstract class InterestListItemBinding extends ViewDataBinding {
    
    @Bindable
    public InterestViewModel mViewModel;
    
    @Bindable
    public InterestListInfo mInterestInfo;
    
    public InterestListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,ConstraintLayout rootLayout, TextView subtitle, BreathImageView logo, TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.subtitle = subtitle;
        this.logo = logo;
        this.title = title;
    }
    
    @NonNull
    public final ConstraintLayout rootLayout;
    
    @NonNull
    public final TextView subtitle;
    
    /**
     * The concrete binding reads this view model only to pick the title color, not any text.
     */
    public abstract void setViewModel(@Nullable InterestViewModel aViewModel);
    
    @NonNull
    public final BreathImageView logo;
    
    public abstract void setInterestInfo(@Nullable InterestListInfo aInterestInfo);
    
    @NonNull
    public final TextView title;
}
