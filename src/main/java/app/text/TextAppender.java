package app.text;

/** Appends a number and a suffix and returns the text. */
public final class TextAppender {
    private TextAppender() {
    }

    public static String appendTo(StringBuilder sb, int value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }
}
