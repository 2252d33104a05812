/*
 * Declares a final view model that adds no members to BaseViewModel.
 */
package app.base;

import core.viewmodel.BaseViewModel;

public final class DefaultPageBase extends BaseViewModel {
}
