/*
 * Starts a coroutine through its dispatcher and routes any failure during the start to the
 * completion continuation. startCoroutine creates and intercepts the continuation, then resumes it
 * with Unit. If any step throws, resumeWithException resumes completion with the failure and then
 * rethrows it unchecked, so the caller sees the error as well.
 */
package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

public abstract class CoroutineUtils {
   public static final void resumeWithException(Continuation completion, Throwable t) {
      // A DispatchFailure is unwrapped, so both completion and the caller receive the cause it
      // carries rather than the wrapper.
      if (t instanceof DispatchFailure) {
         t = ((DispatchFailure)t).wrapped;
      }

      Result.Companion companion = Result.Companion;
      completion.resumeWith(Result.constructor_impl(ResultKt.createFailure(t)));
      throw sneakyThrow(t);
   }

   public static final void startCoroutine(Function2 function2, BaseCoroutine receiver, BaseCoroutine completion) {
      try {
         Continuation continuation = IntrinsicsKt.createCoroutineUnintercepted(function2, receiver, completion);
         Result.Companion companion = Result.Companion;
         continuation = IntrinsicsKt.intercepted(continuation);
         DispatchUtils.resumeCancellable(Result.constructor_impl(Unit.INSTANCE), continuation);
      } catch (Throwable error) {
         resumeWithException(completion, error);
      }
   }

   // Rethrows any throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
