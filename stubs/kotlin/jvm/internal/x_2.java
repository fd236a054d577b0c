// Stand-in for kotlin.jvm.internal.Ref.ObjectRef under its R8 name (element u), as MultiLambda uses it.
// A Java file: Kotlin refuses classes in kotlin.*.
package kotlin.jvm.internal;

public class x_2 {
    public Object u;
}
