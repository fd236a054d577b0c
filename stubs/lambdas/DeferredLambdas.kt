// Stand-in for the R8 lambda singletons of kotlinx.serialization json and androidx.window that the window
// remnants name (descriptor factories, the lazy initialiser). Neutral: each gives null.
package lambdas

object DeferredLambdas {
    @JvmField val jsonPrimitive: () -> Any? = { null }
    @JvmField val jsonNull: () -> Any? = { null }
    @JvmField val jsonLiteral: () -> Any? = { null }
    @JvmField val jsonObject: () -> Any? = { null }
    @JvmField val jsonArray: () -> Any? = { null }
    @JvmField val lazyInitializer: () -> Any? = { null }
}
