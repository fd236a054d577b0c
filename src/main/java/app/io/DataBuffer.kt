package app.io

import java.io.ByteArrayOutputStream

/** Bytes written in order, read back whole. */
class DataBuffer {
    private val out = ByteArrayOutputStream()

    fun writeUtf8(text: String): DataBuffer {
        out.write(text.toByteArray(Charsets.UTF_8))
        return this
    }

    fun readUtf8(): String = String(out.toByteArray(), Charsets.UTF_8).also { out.reset() }
}
