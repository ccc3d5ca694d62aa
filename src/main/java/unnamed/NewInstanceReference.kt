/*
 * A function reference to ReferenceTarget's no-argument constructor. Invoking it builds
 * ReferenceTarget(0), and INSTANCE is the one shared reference, created with arity 0.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class NewInstanceReference(
    `$arity`: Int,
    kotlinClass: Class<*>,
    name: String,
    initTypeDescriptor: String,
    descriptor: Int
) : FunctionReferenceImpl(`$arity`, kotlinClass, name, initTypeDescriptor, descriptor),
    Function0<Any?> {
    override fun invoke(): ReferenceTarget {
        return ReferenceTarget(0)
    }

    companion object {
        public val INSTANCE: NewInstanceReference

        init {
            INSTANCE = NewInstanceReference(0, ReferenceTarget::class.java, "<init>", "<init>()V", 0)
        }
    }
}
