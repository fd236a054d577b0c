// Stand-in for a library value formatter reached only by MapperLambda: the value's text.
package format;

public final class Formatter {
    public static String format(Object value) {
        return String.valueOf(value);
    }
}
