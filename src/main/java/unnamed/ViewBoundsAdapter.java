/*
 * VersionedAdapter reporting AndroidVersion.V57 and the shared DefaultMessageCodec instance; its
 * public state field is not set here.
 */
package unnamed;

public final class ViewBoundsAdapter extends VersionedAdapter {
    public BoundsState state;

    public ViewBoundsAdapter() {
    }

    @Override
    public AndroidVersion version() {
        return AndroidVersion.V57;
    }

    @Override
    public MessageCodec2 codec() {
        return DefaultMessageCodec.instance;
    }
}
