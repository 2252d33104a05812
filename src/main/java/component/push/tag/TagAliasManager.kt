package component.push.tag

import app.util.AppEnv
import cn.jpush.android.api.JPushInterface
import task.PushTask
import task.PushTaskManager
import java.util.concurrent.atomic.AtomicInteger

/**
 * Sets the push alias (the user id) and tags; each call is a numbered task that PushReceiver retries or drops.
 */
object TagAliasManager {
    private val sequence = AtomicInteger()

    private fun run(operation: (Int) -> Unit) = PushTaskManager.add(PushTask(sequence.incrementAndGet(), operation))

    fun setAlias(alias: String) = run { JPushInterface.setAlias(AppEnv.appContext, it, alias) }

    fun deleteAlias() = run { JPushInterface.deleteAlias(AppEnv.appContext, it) }

    fun setTags(tags: Set<String>) = run { JPushInterface.setTags(AppEnv.appContext, it, tags) }

    fun addTags(tags: Set<String>) = run { JPushInterface.addTags(AppEnv.appContext, it, tags) }

    fun deleteTags(tags: Set<String>) = run { JPushInterface.deleteTags(AppEnv.appContext, it, tags) }
}
