// Stand-in for Play services' Feature (play-services-basement, not served), reached only by
// MissingFeatureException: a named API feature at a version.
package com.google.android.gms.common

class Feature(@JvmField val name: String, @JvmField val version: Long) {
    override fun toString() = "$name v$version"
}
