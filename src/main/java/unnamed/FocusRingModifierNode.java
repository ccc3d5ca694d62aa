/*
 * Draws the node's content, then a black overlay over the whole surface. The overlay is 30% alpha
 * while pressed, otherwise 10% alpha while hovered or focused, and nothing when none of the three
 * flags is set. onAttach launches an InteractionObserver in the node's coroutine scope.
 */
package unnamed;

public final class FocusRingModifierNode extends BaseModifierNode implements DrawingNode {
    public boolean pressed;
    public boolean hovered;
    public boolean focused;
    public final InteractionSourceLike interactionSource;

    public FocusRingModifierNode(InteractionSourceLike interactionSource) {
        this.interactionSource = interactionSource;
    }

    @Override
    public final void draw(NodeDrawer drawer) {
        drawer.drawContent();
        DrawSurface surface = drawer.surface;
        // The pressed branch returns right after its overlay, so the 30% and 10% overlays never
        // stack.
        if (pressed) {
            DrawSurface.drawRectWithDefaults(drawer, ColorValue.copyWithAlpha(ColorValue.BLACK, 0.3F), surface.getSize(),
                    0.0F, 122);
            return;
        }
        if (!hovered && !this.focused) {
            return;
        }
        DrawSurface.drawRectWithDefaults(drawer, ColorValue.copyWithAlpha(ColorValue.BLACK, 0.1F), surface.getSize(),
                0.0F, 122);
    }

    @Override
    public final void onAttach() {
        CoroutineLauncher.launch(getCoroutineScope(), null, new InteractionObserver(this, null), 3);
    }
}
