package app.io

import app.paths.PathBytes

/** A file system path held as its UTF-8 bytes. */
class FilePath(@JvmField val bytes: ByteSequence) {
    /** The drive letter of a path like "C:" or "C:\dir"; null when the path holds a "/" or has no drive. */
    fun volumeLetter(): Char? {
        if (ByteSequence.lastIndexOf(bytes, PathBytes.SLASH) != -1 || bytes.size() < 2 || bytes.data[1] != ':'.code.toByte()) {
            return null
        }
        val letter = bytes.data[0].toInt().toChar()
        return if (letter in 'a'..'z' || letter in 'A'..'Z') letter else null
    }

    override fun equals(other: Any?) = other is FilePath && bytes == other.bytes

    override fun hashCode() = bytes.hashCode()

    override fun toString() = bytes.utf8()
}
