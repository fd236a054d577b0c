// Stand-in for Compose runtime internals (ComposableLambdaKt.composableLambda) that only the Compose remnants
// in app/ui reach; neutral body.
package a1

object e_2 {
    fun c(key: Int, block: Any, composer: Any?): Any = block
}
