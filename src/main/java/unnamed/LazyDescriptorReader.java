/*
 * Builds a DescriptorLoader whose callback is a function reference to this object's readIfAbsent.
 */
package unnamed;

public final class LazyDescriptorReader {

    public boolean initialized;
    public final DescriptorLoader reader;

    public LazyDescriptorReader(StructureDescriptor descriptor) {
        reader = new DescriptorLoader(descriptor, new SharedFunctionReference(2, this, LazyDescriptorReader.class, "readIfAbsent", "readIfAbsent(Lkotlinx/serialization/descriptors/SerialDescriptor;I)Z", 0, 2));
    }
}
