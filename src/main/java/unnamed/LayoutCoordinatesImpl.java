/*
 * Implements z51 by wrapping a kc1 node coordinator and forwarding several queries to its p field,
 * shifting positions by positionInRoot for c and p. Conversion in z has three paths: two wrappers
 * with a shared ancestor, two wrappers under different roots joined through their roots' parents,
 * and a foreign z51 reached through this wrapper's root. The attachment checks call sz0.b with a
 * message when the flag read through A0() is false.
 */
package unnamed;

public final class LayoutCoordinatesImpl implements z51 {
    public final kc1 nodeCoordinator;

    public LayoutCoordinatesImpl(kc1 nodeCoordinator) {
        this.nodeCoordinator = nodeCoordinator;
    }

    @Override
    public final u12 A(z51 source, boolean clipBounds) {
        return this.nodeCoordinator.p.A(source, clipBounds);
    }

    /**
     * Combines through vo1.d this wrapper's position relative to the root's wrapper and the p
     * coordinator's position relative to root.p, both measured from origin 0L.
     */
    public final long positionInRoot() {
        kc1 delegate = this.nodeCoordinator;
        kc1 root = StringUtils.rootOf(delegate);
        return vo1.d(z(root.s, 0L), delegate.p.z(root.p, 0L));
    }

    @Override
    public final long c(long position) {
        return this.nodeCoordinator.p.c(vo1.e(position, positionInRoot()));
    }

    @Override
    public final boolean f() {
        return this.nodeCoordinator.p.A0().n;
    }

    @Override
    public final long g() {
        kc1 delegate = this.nodeCoordinator;
        // Packs a into the upper 32 bits and b into the lower 32; b is masked so a negative value
        // cannot overwrite the upper half. Example: a 3 and b 5 give 0x0000000300000005.
        return (((long) delegate.a) << 32) | (((long) delegate.b) & 4294967295L);
    }

    @Override
    public final long p(long position) {
        return this.nodeCoordinator.p.p(vo1.e(position, positionInRoot()));
    }

    @Override
    public final z51 t() {
        // The attachment check runs before the parent walk; the parent comes from p.p.F.d.r, and
        // null is returned when there is no parent or its y0() gives no delegate.
        if (!f()) {
            sz0.b("LayoutCoordinate operations are only valid when isAttached is true");
        }
        mn1 parent = this.nodeCoordinator.p.p.F.d.r;
        if (parent != null) {
            kc1 parentDelegate = parent.y0();
            if (parentDelegate != null) {
                return parentDelegate.s;
            }
        }
        return null;
    }

    @Override
    public final long w(z51 source, long position) {
        return z(source, position);
    }

    @Override
    public final long z(z51 source, long position) {
        kc1 delegate = this.nodeCoordinator;
        // Both sides are wrappers: K0() runs on the source coordinator before w0 looks up the
        // common coordinator, and when that has a y0() delegate the source's r0 offset to it, the
        // position and this wrapper's r0 offset are combined through d11.
        if (source instanceof LayoutCoordinatesImpl) {
            kc1 sourceDelegate = ((LayoutCoordinatesImpl) source).nodeCoordinator;
            mn1 sourceCoordinator = sourceDelegate.p;
            sourceCoordinator.K0();
            kc1 ancestor = delegate.p.w0(sourceCoordinator).y0();
            if (ancestor != null) {
                long offset = d11.b(d11.c(sourceDelegate.r0(ancestor, false), iv2.O(position)), delegate.r0(ancestor, false));
                // convert the integer offset into a packed float offset
                return (long) Float.floatToRawIntBits((int) (offset >> 32)) << 32
                        | Float.floatToRawIntBits((int) (offset & 0xffffffffL)) & 0xffffffffL;
            }
            // No shared delegate: each side is measured to its own root, including that root's q,
            // and the packed result is then converted between the two roots' parent coordinators.
            kc1 sourceRoot = StringUtils.rootOf(sourceDelegate);
            long sourcePosition = d11.c(d11.c(sourceDelegate.r0(sourceRoot, false), sourceRoot.q), iv2.O(position));
            kc1 root = StringUtils.rootOf(delegate);
            long offset = d11.b(sourcePosition, d11.c(delegate.r0(root, false), root.q));
            long x = Float.floatToRawIntBits((int) (offset >> 32));
            long packed = Float.floatToRawIntBits((int) (offset & 0xffffffffL)) & 0xffffffffL | x << 32;
            mn1 rootParent = root.p.r;
            // getClass() on each root parent throws NullPointerException when a root has no
            // parent, so the final conversion is never reached in that case.
            rootParent.getClass();
            mn1 sourceRootParent = sourceRoot.p.r;
            sourceRootParent.getClass();
            return rootParent.z(sourceRootParent, packed);
        }
        // Foreign source: the recursive z call takes the first branch because root.s is a
        // LayoutCoordinatesImpl, and then the root coordinator, or its parent when present,
        // converts from the source at origin.
        kc1 root = StringUtils.rootOf(delegate);
        LayoutCoordinatesImpl rootCoordinates = root.s;
        mn1 rootCoordinator = root.p;
        long rootPosition = z(rootCoordinates, position);
        long rootOffset = root.q;
        long x = Float.floatToRawIntBits((int) (rootOffset >> 32));
        long localPosition = vo1.d(rootPosition, Float.floatToRawIntBits((int) (rootOffset & 0xffffffffL)) & 0xffffffffL | x << 32);
        if (!rootCoordinator.A0().n) {
            sz0.b("LayoutCoordinate operations are only valid when isAttached is true");
        }
        rootCoordinator.K0();
        mn1 parent = rootCoordinator.r;
        return vo1.e(localPosition, (parent != null ? parent : rootCoordinator).z(source, 0L));
    }
}
