package unnamed;

/**
 * Single-method callback, so it can be implemented with a lambda.
 */
public interface ResultCallback3 {
    void onResult(MenuBuilder menuBuilder);
}
