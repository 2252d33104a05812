/*
 * Empty final BaseViewModel subclass that adds no members of its own.
 */
package app.article;

import core.viewmodel.BaseViewModel;

public final class BaseListViewModel extends BaseViewModel {
}
