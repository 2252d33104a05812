/*
 * Gives an interest row its color: null for a null entry, otherwise the color stored on the entry.
 */
package authority.ui;

import com.zenmenix.android.component_authority.InterestListInfo;

import core.viewmodel.BaseViewModel;

import theme.ThemeColors;

public final class InterestViewModel extends BaseViewModel {

    public final Integer getInterestColor(InterestListInfo interestListInfo) {
        if (interestListInfo == null) {
            return null;
        }
        getTheme().getValue();
        ThemeColors night = ThemeColors.Night;
        return interestListInfo.getColor();
    }
}
