/*
 * A completable job that attaches to a parent and, at construction, records whether any ancestor
 * reports scoped cancellation. That flag becomes its own isScopedCancellation answer, so the
 * property is passed down chains of such jobs.
 */
package unnamed;

import kotlin.Unit;

import sun.misc.Unsafe;

public class ParentChainedJob extends AbstractCompletable {

    public final boolean completedRoot;

    public ParentChainedJob(JobElement parent) {
        super(true);
        attach(parent);
        completedRoot = findRootOfChainedParent(this);
    }

    // Walks up the chain of parent jobs and reports whether any of them has scoped cancellation
    private static boolean findRootOfChainedParent(AbstractCompletable child) {
        Unsafe unsafe = UnsafeAccess.unsafe;
        long offset = AbstractCompletable.parentHandleOffset;
        // Parent links are read with a volatile Unsafe load at parentHandleOffset; only a
        // ChildJobNode handle leads to a parent job, and any other handle or a null job ends the
        // walk with false.
        ParentHandle handle = (ParentHandle) unsafe.getObjectVolatile(child, offset);
        CompletionNode parentJob = handle instanceof ChildJobNode ? (ChildJobNode) handle : null;
        AbstractCompletable job;
        if (parentJob != null && (job = parentJob.getJob()) != null) {
            do {
                if (job.isScopedCancellation()) {
                    return true;
                }
                handle = (ParentHandle) UnsafeAccess.unsafe.getObjectVolatile(job, offset);
                parentJob = handle instanceof ChildJobNode ? (ChildJobNode) handle : null;
                if (parentJob == null) {
                    return false;
                }
                job = parentJob.getJob();
            } while (job != null);
            return false;
        }
        return false;
    }

    @Override
    public final boolean isScopedCancellation() {
        return this.completedRoot;
    }

    @Override
    public final boolean handlesExceptionsLocally() {
        return true;
    }

    /**
     * Completes with Kotlin's Unit as the result value.
     */
    public final void completeWithUnit() {
        complete(Unit.INSTANCE);
    }
}
