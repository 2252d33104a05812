/*
 * Declares an empty BaseViewModel subclass; everything it does is inherited.
 */
package app.audio;

import core.viewmodel.BaseViewModel;

public final class AudioRecommendDialogViewModel extends BaseViewModel {
}
