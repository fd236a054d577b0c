// Stand-in for kotlinx.coroutines ProducerScope, reached only by WindowLayoutCoroutine (type only).
package channels

interface SendScope
