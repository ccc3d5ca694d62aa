/*
 * Base for runnable tasks that carry a mutable deadline and a flag saying whether the task
 * repeats.
 */
package unnamed;

public abstract class DeadlineTask implements Runnable 
{
    public long deadline;
    public boolean repeating;


    public DeadlineTask(long initialDeadline, boolean isRepeating) 
    {
        this.deadline = initialDeadline;
        this.repeating = isRepeating;
    }
}
