package collect3;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The collect page's title bar: its title text takes the colour that the page sets for the theme. */
public class CollectTitleBar extends AppCompatTextView {
    public CollectTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        setTextColor(color);
    }
}
