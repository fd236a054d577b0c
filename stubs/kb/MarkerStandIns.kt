// R8-renamed Kotlin collection markers used by app/compose/runtime/TaskDispatcher: the real KMappedMarker and
// KMutableList.
package kb

typealias a_2 = kotlin.jvm.internal.markers.KMappedMarker
typealias c_2 = kotlin.jvm.internal.markers.KMutableList
