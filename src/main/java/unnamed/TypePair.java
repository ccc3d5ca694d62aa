/*
 * Immutable pair of a result callback and a contract type; the constructor takes the type first
 * but stores it as right.
 */
package unnamed;

public final class TypePair {
    public final ResultCallback2 left;
    public final ContractType right;

    public TypePair(ContractType contractType, ResultCallback2 resultCallback2) {
        this.left = resultCallback2;
        this.right = contractType;
    }
}
