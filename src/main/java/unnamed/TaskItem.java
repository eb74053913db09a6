package unnamed;

/**
 * A task as TaskRegistry tracks it; the registry only needs its identity.
 */
public class TaskItem {
}
