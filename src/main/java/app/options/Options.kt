package app.options

/** A size setting, kept by its number. */
data class SizeOption(@JvmField val size: Int)

/** The state of a view with nothing to show. */
class EmptyState
