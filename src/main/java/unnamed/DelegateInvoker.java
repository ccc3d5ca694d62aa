/*
 * Function2 that, when invoked with a ComposeScope and a changed value, runs
 * StringUtils.composeContent with the captured block, token, owner, scope and value, then returns
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DelegateInvoker implements Function2 {
   public final Function0 block;
   public final long token;
   public final ContentOwner owner;
   public final ContentScope scope;
   public final ContentValue value;
   public final int flags;

   public DelegateInvoker(Function0 block, long token, ContentOwner owner, ContentScope scope, ContentValue value, int flags) {
      this.block = block;
      this.token = token;
      this.owner = owner;
      this.scope = scope;
      this.value = value;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // Throws ClassCastException if the composer is not a ComposeScope.
      ComposeScope composeScope = (ComposeScope)composer;
      ((Integer)changed).intValue();
      // Bit value 1 is set in the stored flags before GzipUtils.mergeFlags receives them; for
      // example, stored flags 6 are passed as 7.
      StringUtils.composeContent(this.block, this.token, this.owner, this.scope, this.value, composeScope, GzipUtils.mergeFlags(this.flags | 1));
      return Unit.INSTANCE;
   }
}
