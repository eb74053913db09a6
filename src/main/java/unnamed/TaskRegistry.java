package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * 任务注册管理
 */
public class TaskRegistry {

    public static TaskRegistry instance = new TaskRegistry();

    /**
     * 获取注册器实例.
     *
     * @return The task registry instance.
     */
    public static TaskRegistry getInstance() {
        return instance;
    }

    public final ArrayList<TaskItem> allTasks = new ArrayList<TaskItem>();

    /**
     * 添加一个任务.
     *
     * @param task The task to add.
     */
    public void addTask(TaskItem task) {
        allTasks.add(task);
    }

    /**
     * 获取所有任务列表,这是一个不可变集合
     *
     * @return 所有的任务列表
     */
    public Collection<TaskItem> getAllTasks() {
        // This is a read-only view, so later adds and removals show through it.
        return Collections.unmodifiableCollection(allTasks);
    }

    public final ArrayList<TaskItem> activeTasks = new ArrayList<TaskItem>();

    /**
     * 激活任务.
     *
     * @param task The task to activate.
     */
    public void activateTask(TaskItem task) {
        // onTasksActive fires only on the change from no active tasks to at least one.
        boolean hasActiveTasks = hasActiveTasks();
        // Duplicates are allowed. A task activated twice must be deactivated twice before it
        // leaves the active list.
        activeTasks.add(task);
        if (!hasActiveTasks) {
            AppStateNotifier.getInstance().onTasksActive();
        }
    }

    /**
     * 获取活动任务列表，返回的是一个不可变的集合。
     *
     * @return The list of active tasks.
     */
    public Collection<TaskItem> getActiveTasks() {
        return Collections.unmodifiableCollection(activeTasks);
    }

    /**
     * 停用任务.
     *
     * @param task The task to deactivate.
     */
    public void deactivateTask(TaskItem task) {
        boolean hasActiveTasks = hasActiveTasks();
        // Deactivating also unregisters the task from allTasks.
        allTasks.remove(task);
        activeTasks.remove(task);
        // onTasksIdle fires only when this call empties the active list.
        if (hasActiveTasks && !hasActiveTasks()) {
            AppStateNotifier.getInstance().onTasksIdle();
        }
    }

    /**
     * 当前是否有活动任务.
     *
     * @return True if there are any active tasks. False otherwise.
     */
    public boolean hasActiveTasks() {
        return activeTasks.size() > 0;
    }
}
