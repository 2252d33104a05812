package id;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import weekly.R;

/**
 * Binding of component_weekly_item_weekly_detail (WeeklyDetailItemDelegate): the text row's views and
 * the article's picture beside them.
 */
public class ComponentWeeklyItemWeeklyDetailBinding extends ComponentWeeklyItemWeeklyDetailOnlyTextBinding {

    @NonNull
    public final ImageView articleImage;

    public ComponentWeeklyItemWeeklyDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        this.articleImage = root.findViewById(R.id.articleImage);
    }
}
