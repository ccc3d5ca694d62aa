package unnamed;

/**
 * Callback that receives one DrawStyle.
 */
public interface EventHandler2 {
    public void handle(DrawStyle style);
}
