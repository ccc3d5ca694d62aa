/*
 * Layout spec with a shared DEFAULT instance. Its execute reads a scope key from argument slot 0
 * and, only when the layout scope has a map, looks that key up in it.
 */
package unnamed;

public final class ConstraintModifier extends BaseLayoutSpec {

    /**
     * Built with 0 int arguments, 1 object argument and 1 slot; execute reads that object argument
     * at index 0.
     */
    public static final ConstraintModifier DEFAULT = new ConstraintModifier(0, 1, 1);

    public ConstraintModifier(int intCount, int objectCount, int slotCount) {
        super(intCount, objectCount, slotCount);
    }

    @Override
    public final void execute(MeasureContext factory, Layouter layouter, LayoutNodeState layoutNodeState, LayoutScope layoutScope, LayoutConstraints layoutConstraints) {
        ScopeKey key = (ScopeKey) factory.getArgument(0);
        ScopeMap map = layoutScope.scopeMap;
        if (map != null) {
            // the looked-up entry is only cast, never used
            AbstractEventSource listener = (AbstractEventSource) map.get(key);
        }
    }
}
