package app.parts

/** One registrable part. */
open class Part

/** Five parts registered together, primary first. */
open class PartGroup(
    @JvmField val primary: Part?,
    @JvmField val secondary: Part?,
    @JvmField val tertiary: Part?,
    @JvmField val quaternary: Part?,
    @JvmField val quinary: Part?
)
