/*
 * Supplies one value on demand, and that value may be null.
 */
package app.provider

interface ValueProvider {
    fun supply(): Any?
}
