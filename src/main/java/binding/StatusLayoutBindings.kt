/*
 * Gives each status layout a binding whose root must be a ViewGroup and whose single local field
 * watches the theme model as LiveData. Setting model registers it at field 0 and asks for a
 * rebind. Each later change of its value reaches onFieldChange, which accepts field 0 and so
 * causes another executeBindings.
 */
package binding

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.theme.attrs.ResourceIds
import theme.ThemeObservable

/**
 * Bindings of the shared status layouts (lib_status_empty_layout_01..03, lib_status_error_layout_01/02) that
 * BaseFragmentExtendStatus shows: the root's background follows the theme model.
 */
abstract class StatusLayoutBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 1) {
    val rootLayout: ViewGroup = root as ViewGroup
    var model: ThemeObservable? = null
        set(value) {
            updateLiveDataRegistration(0, value)
            field = value
            requestRebind()
        }

    init {
        // The root's plain tag from the layout is cleared before setRootTag attaches this binding
        // to the root.
        root.tag = null
        setRootTag(root)
    }

    override fun executeBindings() {
        // Nothing is set while model or its value is null. Otherwise the value's getColor is given
        // opaque white and a dark gray, and its result becomes the root's background.
        model?.value?.let { rootLayout.setBackgroundColor(it.getColor("#FFFFFFFF", "#FF1F1F1F")) }
    }

    override fun hasPendingBindings() = false
    override fun invalidateAll() = requestRebind()
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = localFieldId == 0
    override fun setVariable(variableId: Int, variable: Any?) = false
}

class EmptyLayoutBinding(component: DataBindingComponent?, root: View) : StatusLayoutBinding(component, root)

class EmptyRetryLayoutBinding(component: DataBindingComponent?, root: View) : StatusLayoutBinding(component, root)

class EmptyTextLayoutBinding(component: DataBindingComponent?, root: View) : StatusLayoutBinding(component, root) {
    val textView: TextView = root.findViewById(ResourceIds.textView)
}

class ErrorPrimaryLayoutBinding(component: DataBindingComponent?, root: View) : StatusLayoutBinding(component, root) {
    val textView: TextView = root.findViewById(ResourceIds.textView)
}

class ErrorSecondaryLayoutBinding(component: DataBindingComponent?, root: View) : StatusLayoutBinding(component, root) {
    val textView: TextView = root.findViewById(ResourceIds.textView)
}
