/*
 * Empty BaseViewModel subclass that the queue adapter gives to each row binding.
 */
package app.article;

import core.viewmodel.BaseViewModel;

public final class AudioViewModel extends BaseViewModel {
}
