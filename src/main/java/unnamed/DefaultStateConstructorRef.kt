/*
 * A zero-argument function reference to the DefaultState constructor. Each invoke builds a new
 * DefaultState, and FACTORY is a single shared reference.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

public class DefaultStateConstructorRef(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function0<Any?> {

    final override fun invoke(): Any? {
        return DefaultState()
    }

    companion object {

        @JvmField
        val FACTORY: DefaultStateConstructorRef =
            DefaultStateConstructorRef(0, DefaultState::class.java, "<init>", "<init>()V", 0)
    }
}
