/*
 * Routes "start" and "stop" requests to b.start or b.stop with the Context taken from the request
 * parameters. onCall and onCallSync repeat the same checks and error codes, so a change to one
 * branch belongs in both. A missing "context" key gives -4, a value that is not a Context gives
 * -5, and any other action gives -3.
 */
package love.nuoyan.component_bus

import android.content.Context

import u3.b

object CactusComponentImpl: IComponent() {
	/**
	 * Returns null for every action, including "start" and "stop", so no interceptor names are
	 * supplied.
	 */
	override fun getInterceptorNames(action: String): Array<String>? {
		when(action) {
			"start" -> {

			}
			"stop" -> {

			}
		}
		return null
	}

	override suspend fun <T> onCall(request: Request): Result<T> {
		return when (request.action) {
			"start" -> {
				if (request.params.containsKey("context")) {
					// A key present with a null value also lands in the catch, because null cannot
					// be cast to the non-null Context, so it gives -5 rather than -4.
					val context = try {
						request.params["context"] as Context
					} catch (e: Exception) {
						return Result.resultErrorParams(-5, "context", "Context")
					}
					// Typed as Any so the check below can tell a ready Result from a plain value.
					val result: Any = b.start(context)
					// A Result is passed through, anything else is wrapped as success
					@Suppress("UNCHECKED_CAST")
					if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
				} else {
					return Result.resultErrorParams(-4, "context", "Context")
				}
			}
			"stop" -> {
				if (request.params.containsKey("context")) {
					val context = try {
						request.params["context"] as Context
					} catch (e: Exception) {
						return Result.resultErrorParams(-5, "context", "Context")
					}
					val result: Any = b.stop(context)
					@Suppress("UNCHECKED_CAST")
					if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
				} else {
					return Result.resultErrorParams(-4, "context", "Context")
				}
			}
			else -> return Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
		}
	}

	/**
	 * Same dispatch as onCall but without suspend, so it can be called outside a coroutine.
	 */
	override fun <T> onCallSync(request: Request): Result<T> {
		return when (request.action) {
			"start" -> {
				if (request.params.containsKey("context")) {
					val context = try {
						request.params["context"] as Context
					} catch (e: Exception) {
						return Result.resultErrorParams(-5, "context", "Context")
					}
					val result: Any = b.start(context)
					@Suppress("UNCHECKED_CAST")
					if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
				} else {
					return Result.resultErrorParams(-4, "context", "Context")
				}
			}
			"stop" -> {
				if (request.params.containsKey("context")) {
					val context = try {
						request.params["context"] as Context
					} catch (e: Exception) {
						return Result.resultErrorParams(-5, "context", "Context")
					}
					val result: Any = b.stop(context)
					// The cast to T is unchecked because of erasure, so a wrong T is not detected
					// here.
					@Suppress("UNCHECKED_CAST")
					if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
				} else {
					return Result.resultErrorParams(-4, "context", "Context")
				}
			}
			else -> return Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
		}
	}
}
