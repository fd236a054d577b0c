// Stand-in for androidx.lifecycle.LifecycleOwner under its R8 name, as app/ui/lambdas/MultiLambda names it
// (type only).
package androidx.lifecycle;

public interface t_2 extends LifecycleOwner {
}
