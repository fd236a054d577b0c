package app.paths

import app.io.ByteSequence
import app.io.DataBuffer
import app.io.FilePath
import java.io.File

object PathBytes {
    @JvmField val SLASH = ByteSequence("/".toByteArray())
    @JvmField val BACKSLASH = ByteSequence("\\".toByteArray())

    /**
     * Reads the buffer's text as a path: a root ("/", "\\" for a UNC path, "C:" or "C:\"), then the segments,
     * joined by the first slash kind the text uses (else the system's). Empty and "." segments drop out, a ".."
     * at the root is dropped, and with normalize a ".." removes the segment before it. An empty path is ".".
     */
    @JvmStatic fun toPath(buffer: DataBuffer, normalize: Boolean): FilePath {
        val text = buffer.readUtf8()
        val slash = text.firstOrNull { it == '/' || it == '\\' } ?: File.separatorChar
        val leading = text.takeWhile { it == '/' || it == '\\' }.length
        val root = when {
            leading >= 2 && slash == '\\' -> "\\\\"
            leading > 0 -> slash.toString()
            text.length >= 2 && text[1] == ':' && text[0].isLetter() -> text.substring(0, if (text.getOrNull(2) == slash) 3 else 2)
            else -> ""
        }
        val parts = ArrayList<String>()
        for (part in text.substring(maxOf(leading, root.length)).split('/', '\\')) {
            when {
                part == ".." && root.isNotEmpty() && parts.isEmpty() -> {}
                part == ".." && normalize && parts.isNotEmpty() && parts.last() != ".." -> parts.removeAt(parts.size - 1)
                part != "." && part.isNotEmpty() -> parts.add(part)
            }
        }
        val path = root + parts.joinToString(slash.toString())
        return FilePath(ByteSequence(path.ifEmpty { "." }.toByteArray()))
    }
}
