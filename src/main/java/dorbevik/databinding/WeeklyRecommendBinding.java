package dorbevik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binding of weekly_recommend: the module header (name, change and more icons) over its product list. */
public class WeeklyRecommendBinding extends DorbeVikRecommendInfoBindingImpl {

    public WeeklyRecommendBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
