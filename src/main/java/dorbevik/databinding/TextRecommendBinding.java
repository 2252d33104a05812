package dorbevik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binding of text_recommend: the module header (name, change and more icons) over its product list. */
public class TextRecommendBinding extends DorbeVikRecommendInfoBindingImpl {

    public TextRecommendBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
