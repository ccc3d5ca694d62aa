/*
 * Offers a shared empty pointer-event snapshot and pointerInput. pointerInput chains a
 * PointerInputSpec, built from the key and the handler, onto the given config through then.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.collections.CollectionsKt;

public abstract class PointerInputHelper {
   public static final PointerEventSnapshot EMPTY_STATE = new PointerEventSnapshot(CollectionsKt.emptyList(), null);

   public static final ConfigHolder pointerInput(ConfigHolder config, Object obj, PointerInputEventHandler pointerInputEventHandler) {
      return config.then(new PointerInputSpec(obj, null, pointerInputEventHandler, 6));
   }
}
