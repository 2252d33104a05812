package core.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import theme.ThemeColors;
import theme.ThemeObservable;

/**
 * Base of the app's view models: gives layouts and subclasses the app-wide theme.
 */
public class BaseViewModel extends ViewModel {

    public final ThemeObservable getTheme() {
        return ThemeObservable.INSTANCE;
    }

    /** The theme under the name the generated bindings read. */
    public final LiveData<ThemeColors> getThemeData() {
        return getTheme();
    }

    /** Top padding of a page header: the status bar's height. */
    public final int getPaddingTop() {
        return app.util.DeviceInfo.INSTANCE.getStatusBarHeight();
    }
}
