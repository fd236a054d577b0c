// Stand-in for Play services' Status (play-services-basement, not served) as StatusException reads it: the
// status code (u) and the optional message (v).
package com.google.android.gms.common.api

class Status(@JvmField val u: Int, @JvmField val v: String?)
