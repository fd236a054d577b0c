// Stand-in for Play services' ApiExceptionMapper (kind-tagged), reached only by ServiceLocator. A holder.
package app.common

class ExecutorProvider(@JvmField val kind: Int)
