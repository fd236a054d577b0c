// Stand-in for activity-compose BackHandler internals (the back callback and its DisposableEffect result),
// reached only by app/ui/lambdas; neutral bodies.
package app.ui.lambdas

open class EnabledStateCallback : d.x_2()

class CallbackRegistration(callback: EnabledStateCallback, kind: Int) : s0.n0_2
