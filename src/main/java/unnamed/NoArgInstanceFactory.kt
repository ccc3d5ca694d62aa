/*
 * Function object that returns a new NoArgInstance on every call.
 */
package unnamed

object NoArgInstanceFactory : () -> NoArgInstance {
    override fun invoke(): NoArgInstance {
        return NoArgInstance()
    }
}
