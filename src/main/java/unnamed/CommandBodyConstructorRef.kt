/*
 * A zero-argument function reference to the CommandBodyDefault constructor. Each invoke builds a
 * new CommandBodyDefault, and FACTORY is a single shared reference.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

public class CommandBodyConstructorRef(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function0<Any?> {

    final override fun invoke(): Any? {
        return CommandBodyDefault()
    }

    companion object {

        @JvmField
        val FACTORY: CommandBodyConstructorRef =
            CommandBodyConstructorRef(0, CommandBodyDefault::class.java, "<init>", "<init>()V", 0)
    }
}
