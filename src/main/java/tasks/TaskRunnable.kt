package tasks

import scheduling.TaskScheduler

/** Kind 7: takes the head of the scheduler's task list and runs it. */
class TaskRunnable(val scheduler: TaskScheduler, val kind: Int) : Runnable {
    override fun run() {
        @Suppress("UNCHECKED_CAST")
        val items = scheduler.items as ArrayList<Any?>
        val task = synchronized(items) { if (items.isEmpty()) null else items.removeAt(0) } ?: return
        @Suppress("UNCHECKED_CAST")
        (task as () -> Any?).invoke()
    }
}
