package app.data

/** Marker of the data listeners merged into AppHelpers. */
interface DataListener

/** A store of keyed values. */
class DataStore {
    @JvmField val values = HashMap<String, Any?>()
}
