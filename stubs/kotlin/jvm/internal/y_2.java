// Stand-in for kotlin.jvm.internal.Reflection (R8 name) as WindowConstants uses it: a(Class) gives the class
// token, c() its simple name. A Java file: Kotlin refuses classes in kotlin.*.
package kotlin.jvm.internal;

public class y_2 {
    public final Class<?> type;

    public y_2(Class<?> type) {
        this.type = type;
    }

    public static y_2 a(Class<?> type) {
        return new y_2(type);
    }

    public String c() {
        return type.getSimpleName();
    }
}
