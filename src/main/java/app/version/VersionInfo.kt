package app.version

/** A version "major.minor.patch[-description]" as AppHelpers.parseVersion reads it. */
data class VersionInfo(
    @JvmField val major: Int,
    @JvmField val minor: Int,
    @JvmField val patch: Int,
    @JvmField val description: String
)
