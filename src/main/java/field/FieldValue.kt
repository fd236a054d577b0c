package field

/** A named field value of the given kind (FieldDescriptor.forNameWithValue makes kind 1). */
data class FieldValue(@JvmField val name: String, @JvmField val kind: Int)
