package binding.layouts

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/** Binding of lib_list_refresh_footer_layout: binds no expressions (the footer view sets its views itself). */
class LibListRefreshFooterLayoutBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    init {
        setRootTag(root)
    }

    override fun executeBindings() {}
    override fun hasPendingBindings() = false
    override fun invalidateAll() {}
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, variable: Any?) = false
}

/** Binding of lib_list_refresh_header_layout, a merge layout: all its root views carry the binding. */
class LibListRefreshHeaderLayoutBinding(component: DataBindingComponent?, roots: Array<View>) : ViewDataBinding(component, roots[0], 0) {
    init {
        setRootTag(roots)
    }

    override fun executeBindings() {}
    override fun hasPendingBindings() = false
    override fun invalidateAll() {}
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, variable: Any?) = false
}
