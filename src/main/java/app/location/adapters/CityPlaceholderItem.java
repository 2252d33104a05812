/*
 * Empty view model extending BaseViewModel; CityItemBinder shares one instance across all city
 * rows.
 */
package app.location.adapters;

import core.viewmodel.BaseViewModel;

public final class CityPlaceholderItem extends BaseViewModel {
}
