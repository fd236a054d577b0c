// Stand-in for kotlinx.serialization json's printQuoted, reached only by MapperLambda: appends the text in
// double quotes, escaping quotes, backslashes and control characters.
package encoding

object StringQuoting {
    @JvmStatic fun appendQuoted(text: String, out: StringBuilder) {
        out.append('"')
        for (c in text) {
            when {
                c == '"' || c == '\\' -> out.append('\\').append(c)
                c == '\n' -> out.append("\\n")
                c < ' ' -> out.append(String.format("\\u%04x", c.code))
                else -> out.append(c)
            }
        }
        out.append('"')
    }
}
