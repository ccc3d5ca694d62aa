/*
 * Callback interface that handles a single Compose DrawStyle value.
 */
package unnamed;

import androidx.compose.ui.graphics.drawscope.DrawStyle;

public interface EventHandler2 {
    public void handle(DrawStyle style);
}
