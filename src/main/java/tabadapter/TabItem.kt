package tabadapter

import android.view.View

/** One tab of a TabLayout: its position and the view its adapter made for it. */
class TabItem(val index: Int, val view: View)
