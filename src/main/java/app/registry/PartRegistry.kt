package app.registry

import app.parts.Part

/** The parts registered so far, in order. */
class PartRegistry {
    companion object {
        @JvmField val parts = ArrayList<Part?>()

        @JvmStatic fun register(part: Part?) {
            synchronized(parts) { parts.add(part) }
        }
    }
}
