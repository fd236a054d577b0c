package app.io

/** An immutable run of bytes, compared by content; its text form is UTF-8. */
class ByteSequence(@JvmField val data: ByteArray) {
    fun size(): Int = data.size

    fun utf8(): String = String(data, Charsets.UTF_8)

    override fun equals(other: Any?) = other is ByteSequence && data.contentEquals(other.data)

    override fun hashCode() = data.contentHashCode()

    override fun toString() = utf8()

    companion object {
        @JvmField val EMPTY = ByteSequence(ByteArray(0))

        /** Start of the last occurrence of part in bytes, or -1. */
        @JvmStatic fun lastIndexOf(bytes: ByteSequence, part: ByteSequence): Int {
            for (i in bytes.size() - part.size() downTo 0) {
                if (bytes.data.copyOfRange(i, i + part.size()).contentEquals(part.data)) return i
            }
            return -1
        }

        /** Bytes from begin to end; bit 2 of mask means "to the end", whatever end says. */
        @JvmStatic fun substring(bytes: ByteSequence, begin: Int, end: Int, mask: Int): ByteSequence =
            ByteSequence(bytes.data.copyOfRange(begin, if (mask and 2 != 0) bytes.size() else end))
    }
}
