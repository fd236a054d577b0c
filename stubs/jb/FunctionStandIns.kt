// R8-renamed Kotlin function types used by the Compose remnants: the real Function0 and Function1.
package jb

typealias a_2 = () -> Any?
typealias c_2 = (Any?) -> Any?
