/*
 * Routes each dialog request, by action name, to the matching RegisterValidator function. Each
 * action branch pulls that action's arguments out of the request's params map and checks that each
 * one is present and has the right runtime type before the call. onCall and onCallSync hold the
 * same eight branches; the only difference is that onCall is a suspend function. Within a branch,
 * arguments are read in a fixed order, and the branch returns at the first one that is missing
 * (-4) or has the wrong type (-5), so the target runs only once every argument is in hand. The
 * target's return value is passed back unchanged if it is already a Result and wrapped as a
 * success otherwise.
 */
package cn.britelor.component_bus

import androidx.fragment.app.FragmentManager
import com.zenmenix.android.lib_core.base.BaseBottomDialog
import com.zenmenix.android.lib_core.base.BaseDialog
import com.zenmenix.android.lib_core.dialog.LoadingDialog
import z6.RegisterValidator

/**
 * Stateless singleton component: it declares no fields, so each call works only from the Request
 * it receives and calls share nothing held here. Keys in params that an action does not read are
 * never looked at, so extra entries are harmless.
 */
object DialogComponentImpl : IComponent() {

    // Parameter errors: -4 = required parameter missing, -5 = parameter has the wrong type.
    @Suppress("UNCHECKED_CAST")
    override suspend fun <T> onCall(request: Request): Result<T> {
        // Action names are matched by exact, case-sensitive string equality. For example,
        // "getloadingdialog" matches nothing here and ends in the -3 result at the bottom.
        when (request.action) {
            "getLoadingDialog" -> {
                // Optional-argument pattern. If the key is absent, the value is null and no cast
                // is attempted. If the key is present, the value is cast to Boolean?, so a stored
                // null also yields null. A stored "true" String throws ClassCastException and
                // returns -5. Because both getLoadingDialog arguments are optional, an empty
                // params map calls getLoadingDialog(null, null).
                val validBackPressed = if (request.params.containsKey("validBackPressed")) {
                    try {
                        request.params["validBackPressed"] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "validBackPressed", "Boolean?")
                    }
                } else null
                // Only a String or null gets through here. A StringBuilder, for example, is
                // rejected with -5 for this action, even though showSelectDialog accepts any
                // CharSequence for its content.
                val content = if (request.params.containsKey("content")) {
                    try {
                        request.params["content"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "content", "String?")
                    }
                } else null
                // The result is held as Any?, so this branch does not depend on the target's
                // declared return type. It is tested at run time on the next line.
                val result: Any? = RegisterValidator.getLoadingDialog(validBackPressed, content)
                // A Result from the target is returned as it is, keeping its own code and message.
                // Any other value is wrapped by resultSuccess. Both casts are unchecked because T
                // is erased, so neither throws here. A caller that asks for a T not matching the
                // real value gets a ClassCastException only where it uses that value.
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "showCheckBoxDialog" -> {
                // Style values must be boxed Integers. A Long such as 5L, or a String such as "5",
                // fails the Int? cast and returns -5 naming styleStart. The same rule applies to
                // styleEnd below.
                val styleStart = if (request.params.containsKey("styleStart")) {
                    try {
                        request.params["styleStart"] as Int?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "styleStart", "Int?")
                    }
                } else null
                val styleEnd = if (request.params.containsKey("styleEnd")) {
                    try {
                        request.params["styleEnd"] as Int?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "styleEnd", "Int?")
                    }
                } else null
                // The three text arguments that follow are all optional and are read in the order
                // title, content, checkBoxText. A wrong type in an earlier one is reported before
                // anything after it is examined.
                val title = if (request.params.containsKey("title")) {
                    try {
                        request.params["title"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "title", "String?")
                    }
                } else null
                val content = if (request.params.containsKey("content")) {
                    try {
                        request.params["content"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "content", "String?")
                    }
                } else null
                val checkBoxText = if (request.params.containsKey("checkBoxText")) {
                    try {
                        request.params["checkBoxText"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "checkBoxText", "String?")
                    }
                } else null
                // Required-argument pattern. containsKey is checked first, so an absent key gives
                // -4. A key that is present but mapped to null passes this test; the non-null cast
                // below then throws, giving -5. For example, params["startButton"] = null returns
                // -5 for startButton, not -4.
                if (!request.params.containsKey("startButton")) {
                    return Result.resultErrorParams(-4, "startButton", "String")
                }
                // try is used as an expression here. It yields the cast value, or it leaves onCall
                // through the return in its catch block. Without that return, startButton would
                // have no value on the failure path.
                val startButton = try {
                    request.params["startButton"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "startButton", "String")
                }
                if (!request.params.containsKey("endButton")) {
                    return Result.resultErrorParams(-4, "endButton", "String")
                }
                val endButton = try {
                    request.params["endButton"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "endButton", "String")
                }
                // The cast checks only that the value implements a two-argument function type. Its
                // parameter types are erased, so a lambda declared over other types passes here.
                // Such a mismatch surfaces only when the callback is invoked. The type text in the
                // error is there so the caller can see what was expected.
                if (!request.params.containsKey("startCallback")) {
                    return Result.resultErrorParams(-4, "startCallback", "Function2<BaseDialog, Boolean, Unit>")
                }
                val startCallback = try {
                    request.params["startCallback"] as (BaseDialog, Boolean) -> Unit
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "startCallback", "Function2<BaseDialog, Boolean, Unit>")
                }
                if (!request.params.containsKey("endCallback")) {
                    return Result.resultErrorParams(-4, "endCallback", "Function2<BaseDialog, Boolean, Unit>")
                }
                val endCallback = try {
                    request.params["endCallback"] as (BaseDialog, Boolean) -> Unit
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "endCallback", "Function2<BaseDialog, Boolean, Unit>")
                }
                // The reading order decides which error a caller sees. For example, a request that
                // lacks endCallback and also holds a String for validBackPressed gets -4 for
                // endCallback, because reading stops at the first failure and never reaches
                // validBackPressed.
                val validBackPressed = if (request.params.containsKey("validBackPressed")) {
                    try {
                        request.params["validBackPressed"] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "validBackPressed", "Boolean?")
                    }
                } else null
                // fragmentManager is read last, and it is required by every show action. The two
                // loading-dialog actions never read it.
                if (!request.params.containsKey("fragmentManager")) {
                    return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager")
                }
                val fragmentManager = try {
                    request.params["fragmentManager"] as FragmentManager
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "fragmentManager", "FragmentManager")
                }
                // Arguments are passed by position in the target's parameter order. Neighbours of
                // the same type would still compile if swapped, so moving any of them needs care.
                // Examples are styleStart and styleEnd (both Int?), and startButton and endButton
                // (both String).
                val result: Any? = RegisterValidator.showCheckBoxDialog(
                    styleStart, styleEnd, title, content, checkBoxText, startButton, endButton,
                    startCallback, endCallback, validBackPressed, fragmentManager
                )
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "showCouponDialog" -> {
                // Coupon amounts and the end time are taken as text, not numbers. Passing 9.5 as a
                // Double for discountAmt, for example, returns -5 with "String?". Of the arguments
                // read before the callbacks, only the style pair and vouchersType are Int?.
                val styleStart = if (request.params.containsKey("styleStart")) {
                    try {
                        request.params["styleStart"] as Int?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "styleStart", "Int?")
                    }
                } else null
                val styleEnd = if (request.params.containsKey("styleEnd")) {
                    try {
                        request.params["styleEnd"] as Int?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "styleEnd", "Int?")
                    }
                } else null
                val title = if (request.params.containsKey("title")) {
                    try {
                        request.params["title"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "title", "String?")
                    }
                } else null
                val vouchersTitle = if (request.params.containsKey("vouchersTitle")) {
                    try {
                        request.params["vouchersTitle"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "vouchersTitle", "String?")
                    }
                } else null
                val discountAmt = if (request.params.containsKey("discountAmt")) {
                    try {
                        request.params["discountAmt"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "discountAmt", "String?")
                    }
                } else null
                val voucherEndTime = if (request.params.containsKey("voucherEndTime")) {
                    try {
                        request.params["voucherEndTime"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "voucherEndTime", "String?")
                    }
                } else null
                val vouchersType = if (request.params.containsKey("vouchersType")) {
                    try {
                        request.params["vouchersType"] as Int?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "vouchersType", "Int?")
                    }
                } else null
                // vouchersDiscountMoney is required while discountAmt is optional. A request
                // carrying only discountAmt therefore stops here with -4.
                if (!request.params.containsKey("vouchersDiscountMoney")) {
                    return Result.resultErrorParams(-4, "vouchersDiscountMoney", "String")
                }
                val vouchersDiscountMoney = try {
                    request.params["vouchersDiscountMoney"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "vouchersDiscountMoney", "String")
                }
                if (!request.params.containsKey("startButton")) {
                    return Result.resultErrorParams(-4, "startButton", "String")
                }
                val startButton = try {
                    request.params["startButton"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "startButton", "String")
                }
                if (!request.params.containsKey("endButton")) {
                    return Result.resultErrorParams(-4, "endButton", "String")
                }
                val endButton = try {
                    request.params["endButton"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "endButton", "String")
                }
                // Coupon callbacks take one argument, unlike the two-argument callbacks of
                // showCheckBoxDialog. Function1 and Function2 are distinct interfaces, so a lambda
                // written for the check-box dialog fails this cast and returns -5.
                if (!request.params.containsKey("startCallback")) {
                    return Result.resultErrorParams(-4, "startCallback", "Function1<BaseDialog, Unit>")
                }
                val startCallback = try {
                    request.params["startCallback"] as (BaseDialog) -> Unit
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "startCallback", "Function1<BaseDialog, Unit>")
                }
                if (!request.params.containsKey("endCallback")) {
                    return Result.resultErrorParams(-4, "endCallback", "Function1<BaseDialog, Unit>")
                }
                val endCallback = try {
                    request.params["endCallback"] as (BaseDialog) -> Unit
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "endCallback", "Function1<BaseDialog, Unit>")
                }
                val validBackPressed = if (request.params.containsKey("validBackPressed")) {
                    try {
                        request.params["validBackPressed"] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "validBackPressed", "Boolean?")
                    }
                } else null
                if (!request.params.containsKey("fragmentManager")) {
                    return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager")
                }
                val fragmentManager = try {
                    request.params["fragmentManager"] as FragmentManager
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "fragmentManager", "FragmentManager")
                }
                // The target receives fourteen arguments by position. title, vouchersTitle,
                // discountAmt and voucherEndTime are adjacent String? values, so a swap among them
                // would compile and only show up in the dialog's text.
                val result: Any? = RegisterValidator.showCouponDialog(
                    styleStart, styleEnd, title, vouchersTitle, discountAmt, voucherEndTime, vouchersType,
                    vouchersDiscountMoney, startButton, endButton, startCallback, endCallback,
                    validBackPressed, fragmentManager
                )
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "showBottomListDialog" -> {
                // This action reads no style, text or validBackPressed arguments.
                // canceledOnTouchOutside is its only optional argument, and an absent key passes
                // null.
                val canceledOnTouchOutside = if (request.params.containsKey("canceledOnTouchOutside")) {
                    try {
                        request.params["canceledOnTouchOutside"] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "canceledOnTouchOutside", "Boolean?")
                    }
                } else null
                if (!request.params.containsKey("itemList")) {
                    return Result.resultErrorParams(-4, "itemList", "List<Pair<String, Int>>")
                }
                // The cast verifies only that the value is a List; the element types are erased.
                // An empty list passes. A List<String> also passes here and fails only when one of
                // its elements is later used as a Pair.
                val itemList = try {
                    request.params["itemList"] as List<Pair<String, Int>>
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "itemList", "List<Pair<String, Int>>")
                }
                if (!request.params.containsKey("itemClickCallback")) {
                    return Result.resultErrorParams(-4, "itemClickCallback", "Function2<BaseBottomDialog, String, Unit>")
                }
                // This callback's first parameter is BaseBottomDialog rather than BaseDialog, and
                // its second is a String. Only the arity is checked at this point.
                val itemClickCallback = try {
                    request.params["itemClickCallback"] as (BaseBottomDialog, String) -> Unit
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "itemClickCallback", "Function2<BaseBottomDialog, String, Unit>")
                }
                if (!request.params.containsKey("fragmentManager")) {
                    return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager")
                }
                val fragmentManager = try {
                    request.params["fragmentManager"] as FragmentManager
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "fragmentManager", "FragmentManager")
                }
                // Four arguments, in the order the target declares them. The FragmentManager comes
                // last here, as it does for every show action in this object.
                val result: Any? = RegisterValidator.showBottomListDialog(
                    canceledOnTouchOutside, itemList, itemClickCallback, fragmentManager
                )
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "showSelectDialog" -> {
                // Same style and title handling as the check-box branch. An Int given as a String,
                // such as "1", returns -5.
                val styleStart = if (request.params.containsKey("styleStart")) {
                    try {
                        request.params["styleStart"] as Int?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "styleStart", "Int?")
                    }
                } else null
                val styleEnd = if (request.params.containsKey("styleEnd")) {
                    try {
                        request.params["styleEnd"] as Int?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "styleEnd", "Int?")
                    }
                } else null
                val title = if (request.params.containsKey("title")) {
                    try {
                        request.params["title"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "title", "String?")
                    }
                } else null
                // content and nextContent are read as CharSequence?. Plain String values pass, and
                // so does any other CharSequence implementation. Other branches accept only String
                // for their text.
                val content = if (request.params.containsKey("content")) {
                    try {
                        request.params["content"] as CharSequence?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "content", "CharSequence?")
                    }
                } else null
                val nextContent = if (request.params.containsKey("nextContent")) {
                    try {
                        request.params["nextContent"] as CharSequence?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "nextContent", "CharSequence?")
                    }
                } else null
                // startButton and endButton are required even though all the text before them is
                // optional. Missing either one returns -4 before the callbacks are examined.
                if (!request.params.containsKey("startButton")) {
                    return Result.resultErrorParams(-4, "startButton", "String")
                }
                val startButton = try {
                    request.params["startButton"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "startButton", "String")
                }
                if (!request.params.containsKey("endButton")) {
                    return Result.resultErrorParams(-4, "endButton", "String")
                }
                val endButton = try {
                    request.params["endButton"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "endButton", "String")
                }
                // Both callbacks are one-argument functions over BaseDialog. A missing
                // startCallback is reported before endCallback is looked at.
                if (!request.params.containsKey("startCallback")) {
                    return Result.resultErrorParams(-4, "startCallback", "Function1<BaseDialog, Unit>")
                }
                val startCallback = try {
                    request.params["startCallback"] as (BaseDialog) -> Unit
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "startCallback", "Function1<BaseDialog, Unit>")
                }
                if (!request.params.containsKey("endCallback")) {
                    return Result.resultErrorParams(-4, "endCallback", "Function1<BaseDialog, Unit>")
                }
                val endCallback = try {
                    request.params["endCallback"] as (BaseDialog) -> Unit
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "endCallback", "Function1<BaseDialog, Unit>")
                }
                val validBackPressed = if (request.params.containsKey("validBackPressed")) {
                    try {
                        request.params["validBackPressed"] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "validBackPressed", "Boolean?")
                    }
                } else null
                if (!request.params.containsKey("fragmentManager")) {
                    return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager")
                }
                val fragmentManager = try {
                    request.params["fragmentManager"] as FragmentManager
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "fragmentManager", "FragmentManager")
                }
                // The target receives eleven arguments in its declared order. content and
                // nextContent are adjacent CharSequence? values and must not be swapped.
                val result: Any? = RegisterValidator.showSelectDialog(
                    styleStart, styleEnd, title, content, nextContent, startButton, endButton,
                    startCallback, endCallback, validBackPressed, fragmentManager
                )
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "showPrivacyAgreementDialog" -> {
                // All three arguments of this action are required and none are optional, so the
                // params map must hold exactly these keys for the call to proceed. Reading order
                // is startCallback, endCallback, fragmentManager.
                if (!request.params.containsKey("startCallback")) {
                    return Result.resultErrorParams(-4, "startCallback", "Function1<BaseDialog, Unit>")
                }
                val startCallback = try {
                    request.params["startCallback"] as (BaseDialog) -> Unit
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "startCallback", "Function1<BaseDialog, Unit>")
                }
                if (!request.params.containsKey("endCallback")) {
                    return Result.resultErrorParams(-4, "endCallback", "Function1<BaseDialog, Unit>")
                }
                val endCallback = try {
                    request.params["endCallback"] as (BaseDialog) -> Unit
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "endCallback", "Function1<BaseDialog, Unit>")
                }
                if (!request.params.containsKey("fragmentManager")) {
                    return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager")
                }
                val fragmentManager = try {
                    request.params["fragmentManager"] as FragmentManager
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "fragmentManager", "FragmentManager")
                }
                // A single-line call with no optional values. Validation has already guaranteed
                // that each of the three arguments is non-null.
                val result: Any? = RegisterValidator.showPrivacyAgreementDialog(startCallback, endCallback, fragmentManager)
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "setLoadingDialog" -> {
                // The existing LoadingDialog instance is required and checked first. A request
                // without it returns -4 before validBackPressed or content is read.
                if (!request.params.containsKey("loadingDialog")) {
                    return Result.resultErrorParams(-4, "loadingDialog", "LoadingDialog")
                }
                val loadingDialog = try {
                    request.params["loadingDialog"] as LoadingDialog
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "loadingDialog", "LoadingDialog")
                }
                val validBackPressed = if (request.params.containsKey("validBackPressed")) {
                    try {
                        request.params["validBackPressed"] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "validBackPressed", "Boolean?")
                    }
                } else null
                // content is String?, as in getLoadingDialog. Both of this action's optional
                // arguments mirror that branch, with the dialog instance added in front of them.
                val content = if (request.params.containsKey("content")) {
                    try {
                        request.params["content"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "content", "String?")
                    }
                } else null
                // The target receives the instance followed by the two optional values. Nothing
                // about the dialog is checked here beyond its runtime type.
                val result: Any? = RegisterValidator.setLoadingDialog(loadingDialog, validBackPressed, content)
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "showNotificationDialog" -> {
                // The notification dialog takes a single button text and a single callback. It
                // reads one style value instead of a styleStart/styleEnd pair.
                val title = if (request.params.containsKey("title")) {
                    try {
                        request.params["title"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "title", "String?")
                    }
                } else null
                val content = if (request.params.containsKey("content")) {
                    try {
                        request.params["content"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "content", "String?")
                    }
                } else null
                // confirm is required. Present with a null value, it gives -5 rather than -4,
                // under the required-argument rule.
                if (!request.params.containsKey("confirm")) {
                    return Result.resultErrorParams(-4, "confirm", "String")
                }
                val confirm = try {
                    request.params["confirm"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "confirm", "String")
                }
                // onComplete must be a one-argument function over BaseDialog. A two-argument
                // lambda fails the Function1 cast and returns -5.
                if (!request.params.containsKey("onComplete")) {
                    return Result.resultErrorParams(-4, "onComplete", "Function1<BaseDialog, Unit>")
                }
                val onComplete = try {
                    request.params["onComplete"] as (BaseDialog) -> Unit
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "onComplete", "Function1<BaseDialog, Unit>")
                }
                val validBackPressed = if (request.params.containsKey("validBackPressed")) {
                    try {
                        request.params["validBackPressed"] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "validBackPressed", "Boolean?")
                    }
                } else null
                // style is read after validBackPressed and before fragmentManager. An Integer
                // passes; a Long does not.
                val style = if (request.params.containsKey("style")) {
                    try {
                        request.params["style"] as Int?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "style", "Int?")
                    }
                } else null
                if (!request.params.containsKey("fragmentManager")) {
                    return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager")
                }
                val fragmentManager = try {
                    request.params["fragmentManager"] as FragmentManager
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "fragmentManager", "FragmentManager")
                }
                // Seven arguments in the target's order. title and content are adjacent String?
                // values.
                val result: Any? = RegisterValidator.showNotificationDialog(
                    title, content, confirm, onComplete, validBackPressed, style, fragmentManager
                )
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
        }
        // Reached only when no branch matched request.action. It returns code -3 with a message
        // that includes the action name, so the caller can see which name was not recognised.
        return Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
    }

    /**
     * Blocking twin of onCall, with the same branches, codes and reading order. An action added or
     * changed in one method needs the same change in the other. Otherwise the two entry points
     * would accept different arguments for one action, or one of them would answer -3. Because
     * this method is not suspend, every RegisterValidator function it calls is a non-suspend
     * function, so onCall does not suspend inside its branches either.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> onCallSync(request: Request): Result<T> {
        // Unmatched names fall out of this when to the -3 return at the end, just as in onCall.
        when (request.action) {
            "getLoadingDialog" -> {
                // With validBackPressed present as false and content absent, the call becomes
                // getLoadingDialog(false, null).
                val validBackPressed = if (request.params.containsKey("validBackPressed")) {
                    try {
                        request.params["validBackPressed"] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "validBackPressed", "Boolean?")
                    }
                } else null
                val content = if (request.params.containsKey("content")) {
                    try {
                        request.params["content"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "content", "String?")
                    }
                } else null
                // The target is called without further checks; both of its arguments may be null.
                val result: Any? = RegisterValidator.getLoadingDialog(validBackPressed, content)
                // Here the synchronous caller receives either the target's own Result or a success
                // wrapping its value.
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "showCheckBoxDialog" -> {
                // Example: styleStart = 2 and styleEnd absent gives styleStart 2 and styleEnd
                // null. A Short value of 2 would fail the Int? cast and return -5.
                val styleStart = if (request.params.containsKey("styleStart")) {
                    try {
                        request.params["styleStart"] as Int?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "styleStart", "Int?")
                    }
                } else null
                val styleEnd = if (request.params.containsKey("styleEnd")) {
                    try {
                        request.params["styleEnd"] as Int?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "styleEnd", "Int?")
                    }
                } else null
                val title = if (request.params.containsKey("title")) {
                    try {
                        request.params["title"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "title", "String?")
                    }
                } else null
                val content = if (request.params.containsKey("content")) {
                    try {
                        request.params["content"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "content", "String?")
                    }
                } else null
                val checkBoxText = if (request.params.containsKey("checkBoxText")) {
                    try {
                        request.params["checkBoxText"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "checkBoxText", "String?")
                    }
                } else null
                // Once the optional text has been read, the remaining required arguments are
                // checked one at a time in the order startButton, endButton, startCallback,
                // endCallback, fragmentManager.
                if (!request.params.containsKey("startButton")) {
                    return Result.resultErrorParams(-4, "startButton", "String")
                }
                val startButton = try {
                    request.params["startButton"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "startButton", "String")
                }
                if (!request.params.containsKey("endButton")) {
                    return Result.resultErrorParams(-4, "endButton", "String")
                }
                val endButton = try {
                    request.params["endButton"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "endButton", "String")
                }
                // As in onCall, only the arity of the function type is checked at run time.
                if (!request.params.containsKey("startCallback")) {
                    return Result.resultErrorParams(-4, "startCallback", "Function2<BaseDialog, Boolean, Unit>")
                }
                val startCallback = try {
                    request.params["startCallback"] as (BaseDialog, Boolean) -> Unit
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "startCallback", "Function2<BaseDialog, Boolean, Unit>")
                }
                if (!request.params.containsKey("endCallback")) {
                    return Result.resultErrorParams(-4, "endCallback", "Function2<BaseDialog, Boolean, Unit>")
                }
                val endCallback = try {
                    request.params["endCallback"] as (BaseDialog, Boolean) -> Unit
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "endCallback", "Function2<BaseDialog, Boolean, Unit>")
                }
                // validBackPressed is optional wherever it is read, and an absent key passes null
                // to the target.
                val validBackPressed = if (request.params.containsKey("validBackPressed")) {
                    try {
                        request.params["validBackPressed"] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "validBackPressed", "Boolean?")
                    }
                } else null
                // A FragmentManager key holding some other object, for example a Context, fails
                // the cast and returns -5.
                if (!request.params.containsKey("fragmentManager")) {
                    return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager")
                }
                val fragmentManager = try {
                    request.params["fragmentManager"] as FragmentManager
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "fragmentManager", "FragmentManager")
                }
                // The argument order must stay identical to the onCall branch and to the target's
                // parameter list.
                val result: Any? = RegisterValidator.showCheckBoxDialog(
                    styleStart, styleEnd, title, content, checkBoxText, startButton, endButton,
                    startCallback, endCallback, validBackPressed, fragmentManager
                )
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "showCouponDialog" -> {
                // The coupon branch reads the style pair, then four text values, then
                // vouchersType, all of them optional.
                val styleStart = if (request.params.containsKey("styleStart")) {
                    try {
                        request.params["styleStart"] as Int?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "styleStart", "Int?")
                    }
                } else null
                val styleEnd = if (request.params.containsKey("styleEnd")) {
                    try {
                        request.params["styleEnd"] as Int?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "styleEnd", "Int?")
                    }
                } else null
                val title = if (request.params.containsKey("title")) {
                    try {
                        request.params["title"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "title", "String?")
                    }
                } else null
                val vouchersTitle = if (request.params.containsKey("vouchersTitle")) {
                    try {
                        request.params["vouchersTitle"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "vouchersTitle", "String?")
                    }
                } else null
                val discountAmt = if (request.params.containsKey("discountAmt")) {
                    try {
                        request.params["discountAmt"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "discountAmt", "String?")
                    }
                } else null
                val voucherEndTime = if (request.params.containsKey("voucherEndTime")) {
                    try {
                        request.params["voucherEndTime"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "voucherEndTime", "String?")
                    }
                } else null
                // vouchersType is the only Int in the coupon-specific arguments. An Integer value
                // passes and null passes.
                val vouchersType = if (request.params.containsKey("vouchersType")) {
                    try {
                        request.params["vouchersType"] as Int?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "vouchersType", "Int?")
                    }
                } else null
                // Absent vouchersDiscountMoney returns -4 before any button or callback is read.
                if (!request.params.containsKey("vouchersDiscountMoney")) {
                    return Result.resultErrorParams(-4, "vouchersDiscountMoney", "String")
                }
                val vouchersDiscountMoney = try {
                    request.params["vouchersDiscountMoney"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "vouchersDiscountMoney", "String")
                }
                if (!request.params.containsKey("startButton")) {
                    return Result.resultErrorParams(-4, "startButton", "String")
                }
                val startButton = try {
                    request.params["startButton"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "startButton", "String")
                }
                if (!request.params.containsKey("endButton")) {
                    return Result.resultErrorParams(-4, "endButton", "String")
                }
                val endButton = try {
                    request.params["endButton"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "endButton", "String")
                }
                // One-argument callbacks. A (BaseDialog, Boolean) -> Unit lambda is rejected here
                // with -5.
                if (!request.params.containsKey("startCallback")) {
                    return Result.resultErrorParams(-4, "startCallback", "Function1<BaseDialog, Unit>")
                }
                val startCallback = try {
                    request.params["startCallback"] as (BaseDialog) -> Unit
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "startCallback", "Function1<BaseDialog, Unit>")
                }
                if (!request.params.containsKey("endCallback")) {
                    return Result.resultErrorParams(-4, "endCallback", "Function1<BaseDialog, Unit>")
                }
                val endCallback = try {
                    request.params["endCallback"] as (BaseDialog) -> Unit
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "endCallback", "Function1<BaseDialog, Unit>")
                }
                val validBackPressed = if (request.params.containsKey("validBackPressed")) {
                    try {
                        request.params["validBackPressed"] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "validBackPressed", "Boolean?")
                    }
                } else null
                if (!request.params.containsKey("fragmentManager")) {
                    return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager")
                }
                val fragmentManager = try {
                    request.params["fragmentManager"] as FragmentManager
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "fragmentManager", "FragmentManager")
                }
                // Fourteen arguments, in the same order as the suspend branch.
                val result: Any? = RegisterValidator.showCouponDialog(
                    styleStart, styleEnd, title, vouchersTitle, discountAmt, voucherEndTime, vouchersType,
                    vouchersDiscountMoney, startButton, endButton, startCallback, endCallback,
                    validBackPressed, fragmentManager
                )
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "showBottomListDialog" -> {
                // canceledOnTouchOutside = true with a two-item list gives the call (true, list,
                // callback, manager).
                val canceledOnTouchOutside = if (request.params.containsKey("canceledOnTouchOutside")) {
                    try {
                        request.params["canceledOnTouchOutside"] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "canceledOnTouchOutside", "Boolean?")
                    }
                } else null
                if (!request.params.containsKey("itemList")) {
                    return Result.resultErrorParams(-4, "itemList", "List<Pair<String, Int>>")
                }
                // Only the List interface is verified. An element that is not a Pair<String, Int>
                // is detected only when it is read later.
                val itemList = try {
                    request.params["itemList"] as List<Pair<String, Int>>
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "itemList", "List<Pair<String, Int>>")
                }
                if (!request.params.containsKey("itemClickCallback")) {
                    return Result.resultErrorParams(-4, "itemClickCallback", "Function2<BaseBottomDialog, String, Unit>")
                }
                // The callback receives the bottom dialog and a String.
                val itemClickCallback = try {
                    request.params["itemClickCallback"] as (BaseBottomDialog, String) -> Unit
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "itemClickCallback", "Function2<BaseBottomDialog, String, Unit>")
                }
                if (!request.params.containsKey("fragmentManager")) {
                    return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager")
                }
                val fragmentManager = try {
                    request.params["fragmentManager"] as FragmentManager
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "fragmentManager", "FragmentManager")
                }
                val result: Any? = RegisterValidator.showBottomListDialog(
                    canceledOnTouchOutside, itemList, itemClickCallback, fragmentManager
                )
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "showSelectDialog" -> {
                // The style pair and title follow the same rules as in the check-box branch.
                val styleStart = if (request.params.containsKey("styleStart")) {
                    try {
                        request.params["styleStart"] as Int?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "styleStart", "Int?")
                    }
                } else null
                val styleEnd = if (request.params.containsKey("styleEnd")) {
                    try {
                        request.params["styleEnd"] as Int?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "styleEnd", "Int?")
                    }
                } else null
                val title = if (request.params.containsKey("title")) {
                    try {
                        request.params["title"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "title", "String?")
                    }
                } else null
                // A styled CharSequence passes here as it does in the suspend branch.
                val content = if (request.params.containsKey("content")) {
                    try {
                        request.params["content"] as CharSequence?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "content", "CharSequence?")
                    }
                } else null
                val nextContent = if (request.params.containsKey("nextContent")) {
                    try {
                        request.params["nextContent"] as CharSequence?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "nextContent", "CharSequence?")
                    }
                } else null
                if (!request.params.containsKey("startButton")) {
                    return Result.resultErrorParams(-4, "startButton", "String")
                }
                val startButton = try {
                    request.params["startButton"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "startButton", "String")
                }
                if (!request.params.containsKey("endButton")) {
                    return Result.resultErrorParams(-4, "endButton", "String")
                }
                val endButton = try {
                    request.params["endButton"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "endButton", "String")
                }
                // A missing startCallback returns -4 and endCallback is never examined.
                if (!request.params.containsKey("startCallback")) {
                    return Result.resultErrorParams(-4, "startCallback", "Function1<BaseDialog, Unit>")
                }
                val startCallback = try {
                    request.params["startCallback"] as (BaseDialog) -> Unit
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "startCallback", "Function1<BaseDialog, Unit>")
                }
                if (!request.params.containsKey("endCallback")) {
                    return Result.resultErrorParams(-4, "endCallback", "Function1<BaseDialog, Unit>")
                }
                val endCallback = try {
                    request.params["endCallback"] as (BaseDialog) -> Unit
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "endCallback", "Function1<BaseDialog, Unit>")
                }
                val validBackPressed = if (request.params.containsKey("validBackPressed")) {
                    try {
                        request.params["validBackPressed"] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "validBackPressed", "Boolean?")
                    }
                } else null
                if (!request.params.containsKey("fragmentManager")) {
                    return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager")
                }
                val fragmentManager = try {
                    request.params["fragmentManager"] as FragmentManager
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "fragmentManager", "FragmentManager")
                }
                // content and nextContent must keep their positions. Both are CharSequence?, so
                // the compiler would not catch a swap.
                val result: Any? = RegisterValidator.showSelectDialog(
                    styleStart, styleEnd, title, content, nextContent, startButton, endButton,
                    startCallback, endCallback, validBackPressed, fragmentManager
                )
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "showPrivacyAgreementDialog" -> {
                // No optional arguments are read for this action.
                if (!request.params.containsKey("startCallback")) {
                    return Result.resultErrorParams(-4, "startCallback", "Function1<BaseDialog, Unit>")
                }
                val startCallback = try {
                    request.params["startCallback"] as (BaseDialog) -> Unit
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "startCallback", "Function1<BaseDialog, Unit>")
                }
                if (!request.params.containsKey("endCallback")) {
                    return Result.resultErrorParams(-4, "endCallback", "Function1<BaseDialog, Unit>")
                }
                val endCallback = try {
                    request.params["endCallback"] as (BaseDialog) -> Unit
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "endCallback", "Function1<BaseDialog, Unit>")
                }
                if (!request.params.containsKey("fragmentManager")) {
                    return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager")
                }
                val fragmentManager = try {
                    request.params["fragmentManager"] as FragmentManager
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "fragmentManager", "FragmentManager")
                }
                // All three arguments are non-null by this point.
                val result: Any? = RegisterValidator.showPrivacyAgreementDialog(startCallback, endCallback, fragmentManager)
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "setLoadingDialog" -> {
                if (!request.params.containsKey("loadingDialog")) {
                    return Result.resultErrorParams(-4, "loadingDialog", "LoadingDialog")
                }
                // A LoadingDialog subclass passes this cast, and an unrelated dialog type returns
                // -5.
                val loadingDialog = try {
                    request.params["loadingDialog"] as LoadingDialog
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "loadingDialog", "LoadingDialog")
                }
                val validBackPressed = if (request.params.containsKey("validBackPressed")) {
                    try {
                        request.params["validBackPressed"] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "validBackPressed", "Boolean?")
                    }
                } else null
                val content = if (request.params.containsKey("content")) {
                    try {
                        request.params["content"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "content", "String?")
                    }
                } else null
                // Loading dialog, then validBackPressed, then content, matching the onCall branch.
                val result: Any? = RegisterValidator.setLoadingDialog(loadingDialog, validBackPressed, content)
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "showNotificationDialog" -> {
                // title and content are optional; a null for either passes null to the target.
                val title = if (request.params.containsKey("title")) {
                    try {
                        request.params["title"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "title", "String?")
                    }
                } else null
                val content = if (request.params.containsKey("content")) {
                    try {
                        request.params["content"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "content", "String?")
                    }
                } else null
                // Required confirm text. It is absent → -4; it is present but not a String → -5.
                if (!request.params.containsKey("confirm")) {
                    return Result.resultErrorParams(-4, "confirm", "String")
                }
                val confirm = try {
                    request.params["confirm"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "confirm", "String")
                }
                if (!request.params.containsKey("onComplete")) {
                    return Result.resultErrorParams(-4, "onComplete", "Function1<BaseDialog, Unit>")
                }
                // onComplete has the same one-argument function type used by the other
                // single-callback branches.
                val onComplete = try {
                    request.params["onComplete"] as (BaseDialog) -> Unit
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "onComplete", "Function1<BaseDialog, Unit>")
                }
                val validBackPressed = if (request.params.containsKey("validBackPressed")) {
                    try {
                        request.params["validBackPressed"] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "validBackPressed", "Boolean?")
                    }
                } else null
                // An absent style key gives null. An Integer such as 3 gives 3.
                val style = if (request.params.containsKey("style")) {
                    try {
                        request.params["style"] as Int?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "style", "Int?")
                    }
                } else null
                if (!request.params.containsKey("fragmentManager")) {
                    return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager")
                }
                val fragmentManager = try {
                    request.params["fragmentManager"] as FragmentManager
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "fragmentManager", "FragmentManager")
                }
                // Seven arguments in the same order as the suspend branch.
                val result: Any? = RegisterValidator.showNotificationDialog(
                    title, content, confirm, onComplete, validBackPressed, style, fragmentManager
                )
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
        }
        // Same -3 result and message as onCall, so both entry points report an unknown action in
        // the same way.
        return Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
    }

    /**
     * Every arm, including else, returns null, so no action of this component has interceptor
     * names. The per-action arms only give each action a place where its own names could be
     * returned without affecting the others.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action) {
            "getLoadingDialog" -> {
                null
            }
            "showCheckBoxDialog" -> {
                null
            }
            "showCouponDialog" -> {
                null
            }
            "showBottomListDialog" -> {
                null
            }
            "showSelectDialog" -> {
                null
            }
            "showPrivacyAgreementDialog" -> {
                null
            }
            "setLoadingDialog" -> {
                null
            }
            "showNotificationDialog" -> {
                null
            }
            else -> null
        }
    }
}
