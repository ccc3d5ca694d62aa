/*
 * Describes a generated inline type with exactly one element. Equality checks the name, the inline
 * flag, the type parameters, the element count and each element's name and kind, while the hash
 * only scales the superclass hash.
 */
package unnamed

class InlineClassDescriptor(
    name: String,
    generatorAdapter: DelegatingSerializer2
) : GeneratedDescriptor(name, generatorAdapter, elementCount = 1) {
    override val isInline: Boolean = true

    override fun equals(other: Any?): Boolean =
        this === other || other is InlineClassDescriptor &&
                this.serialName == other.serializableName &&
                other.isInline &&
                this.typeParamsLazy.value.contentEquals(other.typeParamsLazy.value) &&
                this.elementsCount == other.elementsCount &&
                (0 until elementsCount).all {
                    // Elements are matched by serial name and kind only, not by full descriptor
                    // equality.
                    this.getElementDescriptor(it).serializableName == other.getElementDescriptor(it)
                        .serializableName &&
                            this.getElementDescriptor(it).kind == other.getElementDescriptor(it).kind
                }

    override fun hashCode(): Int = super.hashCode() * 31
}
