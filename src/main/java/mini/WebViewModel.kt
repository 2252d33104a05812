package mini

import core.viewmodel.BaseViewModel

/**
 * View model of the mini edition's H5 page (MiniWebViewFragment): the page itself lives in the Content component's fragment.
 */
class WebViewModel : BaseViewModel()
