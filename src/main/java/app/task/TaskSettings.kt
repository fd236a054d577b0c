package app.task

/** Settings of a task, kept by their flags. */
data class TaskSettings(@JvmField val flags: Int)
