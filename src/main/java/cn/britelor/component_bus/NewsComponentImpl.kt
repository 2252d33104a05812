/*
 * Routes string-named actions from a component bus to NewsRepository. It turns a loosely typed
 * parameter map into typed arguments and wraps each outcome in a Result. A request enters through
 * onCall, which serves every action, or through onCallSync, which serves the same actions except
 * the four ending in "Suspend" and answers those with code -6. Parameters are read one at a time
 * in a fixed order: a missing required key gives code -4, a value that fails its cast gives -5,
 * and the first failure ends the request. Unknown actions give -3 from both entry points, and
 * getInterceptorNames names no interceptors for any action.
 */
package cn.britelor.component_bus

import android.content.Context

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.zenmenix.android.component_news.list.base.item.ArticleInfoOptions
import com.zenmenix.android.lib_depend.widgets.recycler.MultiItemTypeAdapter

import news.NewsRepository

/**
 * As an object there is a single shared instance, and it keeps no fields, so separate calls can
 * affect each other only through whatever NewsRepository holds.
 */
object NewsComponentImpl : IComponent() {

    /**
     * Every branch ends in an explicit return, so the value of the when is never used. An unknown
     * action falls to the else branch and comes back as code -3 with the action name in the
     * message, not as an exception.
     */
    override suspend fun <T> onCall(request: Request): Result<T> = when(request.action) {
        "switchChannelSuspend" -> {
            val position: Int
            val channelId: String
            // Parameters are checked one at a time, so if both position and channelId are missing,
            // the caller gets only the -4 error for position.
            if (!request.params.containsKey("position")) {
                return Result.resultErrorParams(-4, "position", "Int")
            } else {
                // The catch returns from onCall itself. A key that is present but maps to null
                // also lands here, because casting null to the non-null Int throws, so the caller
                // gets -5 rather than -4.
                position = (try {
                    request.params["position"] as Int
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "position", "Int")
                })
            }
            if (!request.params.containsKey("channelId")) {
                return Result.resultErrorParams(-4, "channelId", "String")
            } else {
                channelId = (try {
                    request.params["channelId"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "channelId", "String")
                })
            }
            // Only onCall reaches this call; onCallSync answers this action with -6 before reading
            // any parameters.
            NewsRepository.switchChannel(position, channelId)
            return Result.resultSuccess(Unit)
        }
        "isRead" -> {
            val id: String?
            val timeMillis: Long
            // A missing id and an id explicitly mapped to null both reach NewsRepository as null.
            // Only a value that is present and not a String fails, with -5.
            if (!request.params.containsKey("id")) {
                id = null
            } else {
                id = (try {
                    request.params["id"] as String?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "id", "String?")
                })
            }
            if (!request.params.containsKey("timeMillis")) {
                // Unlike the other missing-parameter errors, this one passes a fourth argument,
                // true, to resultErrorParams.
                return Result.resultErrorParams(-4, "timeMillis", "Long", true)
            } else {
                timeMillis = (try {
                    // The cast needs a boxed Long. A caller that puts 1700 in as an Int gets a
                    // ClassCastException and so code -5, even though the number would fit in a
                    // Long.
                    request.params["timeMillis"] as Long
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "timeMillis", "Long")
                })
            }
            val result = NewsRepository.isRead(id, timeMillis)
            // The repository value is always wrapped here. Unlike getNewsSuspend, it is not first
            // checked for being a Result already.
            return Result.resultSuccess(result)
        }
        "logCurrentSelectPage" -> {
            // No parameters are read, so any keys in the map are ignored.
            NewsRepository.logCurrentSelectPage()
            return Result.resultSuccess(Unit)
        }
        "getNewsSuspend" -> {
            val url: String
            if (!request.params.containsKey("url")) {
                return Result.resultErrorParams(-4, "url", "String")
            } else {
                url = (try {
                    request.params["url"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "url", "String")
                })
            }
            val result = NewsRepository.getNews(url)
            // A Result returned by the component is passed on unwrapped
            return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result)
        }
        "getNewListAdapterSuspend" -> {
            // Three of these six are required: viewLifecycleOwner, fragmentManager and listType.
            // channelInfo, isNight and data fall back to null when their keys are absent.
            val viewLifecycleOwner: LifecycleOwner
            val fragmentManager: FragmentManager
            val channelInfo: String?
            val listType: Int
            val isNight: Boolean?
            val data: List<Any?>?
            if (!request.params.containsKey("viewLifecycleOwner")) {
                return Result.resultErrorParams(-4, "viewLifecycleOwner", "LifecycleOwner")
            } else {
                viewLifecycleOwner = (try {
                    request.params["viewLifecycleOwner"] as LifecycleOwner
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "viewLifecycleOwner", "LifecycleOwner")
                })
            }
            if (!request.params.containsKey("fragmentManager")) {
                return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager")
            } else {
                fragmentManager = (try {
                    request.params["fragmentManager"] as FragmentManager
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "fragmentManager", "FragmentManager")
                })
            }
            if (!request.params.containsKey("channelInfo")) {
                channelInfo = null
            } else {
                channelInfo = (try {
                    request.params["channelInfo"] as String?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "channelInfo", "String?")
                })
            }
            if (!request.params.containsKey("listType")) {
                return Result.resultErrorParams(-4, "listType", "Int")
            } else {
                listType = (try {
                    request.params["listType"] as Int
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "listType", "Int")
                })
            }
            if (!request.params.containsKey("isNight")) {
                isNight = null
            } else {
                isNight = (try {
                    request.params["isNight"] as Boolean?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "isNight", "Boolean?")
                })
            }
            if (!request.params.containsKey("data")) {
                data = null
            } else {
                data = (try {
                    // Generic arguments are erased at run time, so this cast only checks that the
                    // value is a List or null. A list of any element type passes and is forwarded
                    // unchanged.
                    request.params["data"] as List<Any?>?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "data", "List<*>?")
                })
            }
            val result = NewsRepository.getNewListAdapter(viewLifecycleOwner, fragmentManager, channelInfo, listType, isNight, data)
            // As in getNewsSuspend, a Result from the repository is returned as it is, through an
            // unchecked cast to Result<T>. A caller that expects a different T finds the mismatch
            // only when it reads the value.
            return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result)
        }
        "openChannelNewsActivity" -> {
            val context: Context
            val channel: String
            if (!request.params.containsKey("context")) {
                return Result.resultErrorParams(-4, "context", "Context")
            } else {
                context = (try {
                    request.params["context"] as Context
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "context", "Context")
                })
            }
            if (!request.params.containsKey("channel")) {
                return Result.resultErrorParams(-4, "channel", "String")
            } else {
                channel = (try {
                    request.params["channel"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "channel", "String")
                })
            }
            // No try surrounds the repository call. An exception thrown inside it propagates to
            // the caller instead of becoming an error Result, so success here means only that the
            // call returned.
            NewsRepository.openChannelNewsActivity(context, channel)
            return Result.resultSuccess(Unit)
        }
        "getAdapterData" -> {
            val adapter: MultiItemTypeAdapter<ArticleInfoOptions>
            if (!request.params.containsKey("adapter")) {
                return Result.resultErrorParams(-4, "adapter", "MultiItemTypeAdapter<ArticleInfoOptions>")
            } else {
                adapter = (try {
                    // Only the raw MultiItemTypeAdapter type is checked. An adapter over some
                    // other item type is accepted here and handed to the repository.
                    request.params["adapter"] as MultiItemTypeAdapter<ArticleInfoOptions>
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "adapter", "MultiItemTypeAdapter<ArticleInfoOptions>")
                })
            }
            val result = NewsRepository.getAdapterData(adapter)
            // The adapter's data is wrapped as the success value whatever it is; an empty list is
            // still a success.
            return Result.resultSuccess(result)
        }
        "showChannelEditPoint" -> {
            // This action takes no parameters and reports Unit once the repository call returns.
            NewsRepository.showChannelEditPoint()
            return Result.resultSuccess(Unit)
        }
        "addNewsListItemRead" -> {
            val id: String?
            if (!request.params.containsKey("id")) {
                id = null
            } else {
                id = (try {
                    request.params["id"] as String?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "id", "String?")
                })
            }
            // Whatever addNewsListItemRead returns is forwarded, unwrapped if it is already a
            // Result, so a Result made by the repository reaches the caller with its own code and
            // message.
            val result = NewsRepository.addNewsListItemRead(id)
            return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result)
        }
        "hideTab" -> {
            // hideTab and showTab take no parameters. This dispatcher keeps no record of which was
            // called last; any tab state lives in the repository.
            NewsRepository.hideTab()
            return Result.resultSuccess(Unit)
        }
        "getNewsFragment" -> {
            // The fragment object itself is the success value, so the caller must cast the data to
            // the fragment type it expects.
            val result = NewsRepository.getNewsFragment()
            return Result.resultSuccess(result)
        }
        "addAdapterDataSuspend" -> {
            // This takes the same leading parameters as getNewListAdapterSuspend plus position and
            // adapter. Here, though, data is a required String, not an optional list, so a caller
            // that reuses that map and passes a List gets -5 for data.
            val viewLifecycleOwner: LifecycleOwner
            val fragmentManager: FragmentManager
            val channelInfo: String?
            val position: Int
            val listType: Int
            val isNight: Boolean?
            val data: String
            val adapter: MultiItemTypeAdapter<ArticleInfoOptions>
            if (!request.params.containsKey("viewLifecycleOwner")) {
                return Result.resultErrorParams(-4, "viewLifecycleOwner", "LifecycleOwner")
            } else {
                viewLifecycleOwner = (try {
                    request.params["viewLifecycleOwner"] as LifecycleOwner
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "viewLifecycleOwner", "LifecycleOwner")
                })
            }
            if (!request.params.containsKey("fragmentManager")) {
                return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager")
            } else {
                fragmentManager = (try {
                    request.params["fragmentManager"] as FragmentManager
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "fragmentManager", "FragmentManager")
                })
            }
            if (!request.params.containsKey("channelInfo")) {
                channelInfo = null
            } else {
                channelInfo = (try {
                    request.params["channelInfo"] as String?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "channelInfo", "String?")
                })
            }
            // Because checks follow declaration order, a request missing both fragmentManager and
            // position is reported for fragmentManager only.
            if (!request.params.containsKey("position")) {
                return Result.resultErrorParams(-4, "position", "Int")
            } else {
                position = (try {
                    request.params["position"] as Int
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "position", "Int")
                })
            }
            if (!request.params.containsKey("listType")) {
                return Result.resultErrorParams(-4, "listType", "Int")
            } else {
                listType = (try {
                    request.params["listType"] as Int
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "listType", "Int")
                })
            }
            if (!request.params.containsKey("isNight")) {
                isNight = null
            } else {
                isNight = (try {
                    request.params["isNight"] as Boolean?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "isNight", "Boolean?")
                })
            }
            if (!request.params.containsKey("data")) {
                return Result.resultErrorParams(-4, "data", "String")
            } else {
                data = (try {
                    request.params["data"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "data", "String")
                })
            }
            if (!request.params.containsKey("adapter")) {
                return Result.resultErrorParams(-4, "adapter", "MultiItemTypeAdapter<ArticleInfoOptions>")
            } else {
                adapter = (try {
                    // As in getAdapterData, erasure means only the raw adapter class is verified
                    // here.
                    request.params["adapter"] as MultiItemTypeAdapter<ArticleInfoOptions>
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "adapter", "MultiItemTypeAdapter<ArticleInfoOptions>")
                })
            }
            // All eight values are passed in the order they were read; the result is discarded and
            // Unit is reported.
            NewsRepository.addAdapterData(viewLifecycleOwner, fragmentManager, channelInfo, position, listType, isNight, data, adapter)
            return Result.resultSuccess(Unit)
        }
        "refreshCurrentFragmentData" -> {
            // This action takes no parameters, and its success says nothing about whether any data
            // actually changed.
            NewsRepository.refreshCurrentFragmentData()
            return Result.resultSuccess(Unit)
        }
        "showTab" -> {
            NewsRepository.showTab()
            return Result.resultSuccess(Unit)
        }
        else -> return Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
    }

    /**
     * Every listed action, and any other string, maps to null, so no call ever names interceptors.
     * The explicit entries only mirror the set of actions.
     */
    override fun getInterceptorNames(action: String) : Array<String>? = when(action) {
        "switchChannelSuspend" -> null
        "isRead" -> null
        "logCurrentSelectPage" -> null
        "getNewsSuspend" -> null
        "getNewListAdapterSuspend" -> null
        "openChannelNewsActivity" -> null
        "getAdapterData" -> null
        "showChannelEditPoint" -> null
        "addNewsListItemRead" -> null
        "hideTab" -> null
        "getNewsFragment" -> null
        "addAdapterDataSuspend" -> null
        "refreshCurrentFragmentData" -> null
        "showTab" -> null
        else -> null
    }

    /**
     * Mirrors onCall for the actions not marked Suspend, using the same codes and parameter rules.
     * The four Suspend actions return -6 before any parameter is read, and unknown actions return
     * -3.
     */
    override fun <T> onCallSync(request: Request): Result<T> = when(request.action) {
        "switchChannelSuspend" -> return Result.resultError(-6, "请求的 Action 为挂起函数，请使用 call 函数调用")
        "isRead" -> {
            // The parsing is identical to isRead in onCall, so a change to this action's
            // parameters has to be made in both entry points.
            val id: String?
            val timeMillis: Long
            if (!request.params.containsKey("id")) {
                id = null
            } else {
                id = (try {
                    request.params["id"] as String?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "id", "String?")
                })
            }
            if (!request.params.containsKey("timeMillis")) {
                // This passes the same extra true argument as the suspending path.
                return Result.resultErrorParams(-4, "timeMillis", "Long", true)
            } else {
                timeMillis = (try {
                    request.params["timeMillis"] as Long
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "timeMillis", "Long")
                })
            }
            val result = NewsRepository.isRead(id, timeMillis)
            return Result.resultSuccess(result)
        }
        "logCurrentSelectPage" -> {
            // The synchronous path is allowed here, since the action neither reads parameters nor
            // is marked Suspend.
            NewsRepository.logCurrentSelectPage()
            return Result.resultSuccess(Unit)
        }
        "getNewsSuspend" -> return Result.resultError(-6, "请求的 Action 为挂起函数，请使用 call 函数调用")
        "getNewListAdapterSuspend" -> return Result.resultError(-6, "请求的 Action 为挂起函数，请使用 call 函数调用")
        "openChannelNewsActivity" -> {
            // The parameter rules match onCall: both keys are required and must cast to Context
            // and String.
            val context: Context
            val channel: String
            if (!request.params.containsKey("context")) {
                return Result.resultErrorParams(-4, "context", "Context")
            } else {
                context = (try {
                    request.params["context"] as Context
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "context", "Context")
                })
            }
            if (!request.params.containsKey("channel")) {
                return Result.resultErrorParams(-4, "channel", "String")
            } else {
                channel = (try {
                    request.params["channel"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "channel", "String")
                })
            }
            NewsRepository.openChannelNewsActivity(context, channel)
            return Result.resultSuccess(Unit)
        }
        "getAdapterData" -> {
            // Same erasure limit as in onCall: only the raw adapter class is checked.
            val adapter: MultiItemTypeAdapter<ArticleInfoOptions>
            if (!request.params.containsKey("adapter")) {
                return Result.resultErrorParams(-4, "adapter", "MultiItemTypeAdapter<ArticleInfoOptions>")
            } else {
                adapter = (try {
                    request.params["adapter"] as MultiItemTypeAdapter<ArticleInfoOptions>
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "adapter", "MultiItemTypeAdapter<ArticleInfoOptions>")
                })
            }
            val result = NewsRepository.getAdapterData(adapter)
            return Result.resultSuccess(result)
        }
        "showChannelEditPoint" -> {
            // This behaves the same from either entry point.
            NewsRepository.showChannelEditPoint()
            return Result.resultSuccess(Unit)
        }
        "addNewsListItemRead" -> {
            val id: String?
            if (!request.params.containsKey("id")) {
                id = null
            } else {
                id = (try {
                    request.params["id"] as String?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "id", "String?")
                })
            }
            val result = NewsRepository.addNewsListItemRead(id)
            // As in onCall, a repository Result is passed through rather than wrapped again.
            return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result)
        }
        "hideTab" -> {
            // This behaves the same as in onCall: no parameters, and Unit on return.
            NewsRepository.hideTab()
            return Result.resultSuccess(Unit)
        }
        "getNewsFragment" -> {
            // The fragment is wrapped exactly as in onCall.
            val result = NewsRepository.getNewsFragment()
            return Result.resultSuccess(result)
        }
        "addAdapterDataSuspend" -> return Result.resultError(-6, "请求的 Action 为挂起函数，请使用 call 函数调用")
        "refreshCurrentFragmentData" -> {
            // Unit is reported as soon as the repository call returns.
            NewsRepository.refreshCurrentFragmentData()
            return Result.resultSuccess(Unit)
        }
        "showTab" -> {
            // The last named action; anything else reaches the -3 else branch.
            NewsRepository.showTab()
            return Result.resultSuccess(Unit)
        }
        else -> return Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
    }

}
