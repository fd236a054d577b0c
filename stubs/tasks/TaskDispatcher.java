// Stand-in for a library dispatcher type that MapperLambda casts to (type only).
package tasks;

public class TaskDispatcher {
}
