/*
 * Creates one ModelCallback with argument 3 and exposes it through both pool and sharedPool, so
 * the two fields are the same object.
 */
package unnamed;

public final class PoolHolder {
   public boolean changed;
   public PoolItem current;
   public final ModelCallback pool;
   public final ModelCallback sharedPool;

   public PoolHolder() {
      ModelCallback pool = new ModelCallback(3);
      this.pool = pool;
      this.sharedPool = pool;
   }
}
