// Stand-in for kotlin.NoWhenBranchMatchedException under its R8 name, thrown by app/ui/lambdas/MultiLambda.
package androidx.fragment.app;

public class w_2 extends RuntimeException {
}
