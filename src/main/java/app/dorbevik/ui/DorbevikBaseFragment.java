/*
 * Declares a final, empty subclass of BaseViewModel that adds no members.
 */
package app.dorbevik.ui;

import core.viewmodel.BaseViewModel;

public final class DorbevikBaseFragment extends BaseViewModel {
}
