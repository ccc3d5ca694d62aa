/*
 * Callback interface that receives a result for a given property key.
 */
package unnamed;

public interface SemanticsBuilder {
    void onResult(PropertyKey key, Object result);
}
