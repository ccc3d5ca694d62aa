/*
 * Applies the captured value to the density scope: keys 0, 1 and 2 call convertDimension and any
 * other key calls convertSize.
 */
package unnamed

class BoundIntLambda(val capturedValue: Int, val capturedKey: Int) : Function1<DensityScope, Any?> {
    override fun invoke(scope: DensityScope): Any? = when (capturedKey) {
        0 -> scope.convertDimension(capturedValue)
        1 -> scope.convertDimension(capturedValue)
        2 -> scope.convertDimension(capturedValue)
        else -> scope.convertSize(capturedValue)
    }

}
