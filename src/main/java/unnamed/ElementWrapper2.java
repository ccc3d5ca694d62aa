/*
 * Keyed provider that returns its fixed ElementKey, uses Singletons.DEFAULT as the default value,
 * and resolves by building from the given factory.
 */
package unnamed;

public final class ElementWrapper2 extends KeyedProvider {
    public final ElementKey key;

    public ElementWrapper2(ElementKey key) {
        this.key = key;
    }

    @Override
    public final ElementKey getKey() {
        return this.key;
    }

    @Override
    public final FactoryBase getDefaultValue() {
        return Singletons.DEFAULT;
    }

    @Override
    public final Object resolve(FactoryBase bus) {
        // The cast throws ClassCastException when bus is not a ConfigFactory.
        ConfigFactory configFactory = (ConfigFactory) bus;
        configFactory.getClass();
        return configFactory.build();
    }
}
