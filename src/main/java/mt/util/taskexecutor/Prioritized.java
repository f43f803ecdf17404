/*
 * Lets an object report its own priority as an int.
 */
package mt.util.taskexecutor;

public interface Prioritized {

    int getPriority();
}
