/*
 * The kind fixes the superclass arguments: 2 for ZERO kind, else 1, and Integer 2 only for SPACE
 * kind; equality and hash use kind alone.
 */
package unnamed;

public final class SpaceSymbol extends SpaceBase {
    public final SpaceKind kind;

    public SpaceSymbol(SpaceKind kind) {
        super(PresetSpecs.REGULAR, kind == SpaceKind.ZERO ? 2 : 1, kind == SpaceKind.SPACE ? Integer.valueOf(2) : null);
        this.kind = kind;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof SpaceSymbol) && this.kind == ((SpaceSymbol) obj).kind;
    }

    @Override
    public int hashCode() {
        return this.kind.hashCode();
    }
}
