// Stand-in for kotlin.jvm.internal.Ref.BooleanRef under its R8 name (element u), as MultiLambda uses it.
// A Java file: Kotlin refuses classes in kotlin.*.
package kotlin.jvm.internal;

public class t_2 {
    public boolean u;
}
