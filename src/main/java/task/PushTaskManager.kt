package task

import java.util.concurrent.ConcurrentHashMap

/**
 * A push alias/tag operation, kept by its sequence number until the SDK answers, so a failed one can be run again.
 */
class PushTask(val sequence: Int, private val operation: (Int) -> Unit) {
    fun execute() = operation(sequence)
}

object PushTaskManager {
    private val tasks = ConcurrentHashMap<Int, PushTask>()

    fun add(task: PushTask) {
        tasks[task.sequence] = task
        task.execute()
    }

    fun find(sequence: Int): PushTask? = tasks[sequence]

    fun remove(sequence: Int) {
        tasks.remove(sequence)
    }
}
