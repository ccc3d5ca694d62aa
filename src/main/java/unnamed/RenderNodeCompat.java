/*
 * Releases a RenderNode's recorded display list through one static helper.
 */
package unnamed;

import android.graphics.RenderNode;

public abstract class RenderNodeCompat {

    public static void discardRenderNode(RenderNode node) {
        node.discardDisplayList();
    }
}
