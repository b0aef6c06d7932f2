// Thin stand-in under the name the release build gave to WorkManager's TaskExecutor (work-runtime 2.8.1).
package app.data

interface WorkExecutor : androidx.work.impl.utils.taskexecutor.TaskExecutor
