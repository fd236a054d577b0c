package app.font

import android.content.Context
import android.graphics.Typeface

/** A font that a FontLoader can turn into a Typeface. */
interface FontSource

/** Told when an asynchronous font load ends. */
interface FontCallback

/** Marker of the font handlers merged into AppHelpers. */
interface FontHandler

interface FontLoader {
    fun awaitLoad(context: Context, font: FontSource, callback: FontCallback): Any?

    fun loadBlocking(context: Context, font: FontSource): Typeface?
}

/** A font loaded on first use: loaded and typeface keep the result of load. */
abstract class LoadableFont : FontSource {
    @JvmField var loaded = false
    @JvmField var typeface: Typeface? = null

    abstract fun load(context: Context): Typeface?
}

/** A font weight, 1 to 1000 (400 normal, 700 bold). */
data class Weight(@JvmField val value: Int) {
    companion object {
        @JvmField val NORMAL = Weight(400)
    }
}
