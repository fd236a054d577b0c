/*
 * A single-method callback that takes no arguments and returns nothing.
 */
package app.callback

interface ResultCallback {
    fun onComplete()
}
