// Stand-in for com.google.firebase.inject.Provider (Firebase, not served), reached only by TaskRunnable.
package inject

interface InstanceProvider {
    fun get(): Any?
}
