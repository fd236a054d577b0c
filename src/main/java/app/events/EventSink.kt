/*
 * Receives an integer code together with a value that may be null.
 */
package app.events

interface EventSink {
    fun onEvent(code: Int, value: Any?)
}
