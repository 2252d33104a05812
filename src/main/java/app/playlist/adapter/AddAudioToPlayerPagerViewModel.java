/*
 * Declares a view model that adds nothing to BaseViewModel.
 */
package app.playlist.adapter;

import core.viewmodel.BaseViewModel;

public final class AddAudioToPlayerPagerViewModel extends BaseViewModel {
}
