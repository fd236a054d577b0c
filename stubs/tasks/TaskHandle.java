// Stand-in for a library task type that MapperLambda casts to (type only).
package tasks;

public class TaskHandle {
}
