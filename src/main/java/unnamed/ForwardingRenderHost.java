/*
 * Stateless ProxyInterface in which every method passes its arguments unchanged to
 * ProxyRecordHolder.instance and returns that result. Its behaviour therefore depends entirely on
 * whichever instance is installed there at the moment of each call.
 */
package unnamed;

public final class ForwardingRenderHost implements ProxyInterface {

    @Override
    public RenderLayer getLayer(int index) {
        return ProxyRecordHolder.instance.getLayer(index);
    }

    @Override
    public void attachPath(CellUtils cell) {
        ProxyRecordHolder.instance.attachPath(cell);
    }

    @Override
    public float computeDistance(float[] start, float[] end) {
        return ProxyRecordHolder.instance.computeDistance(start, end);
    }

    @Override
    public void putState(CellUtils cell, int depth) {
        ProxyRecordHolder.instance.putState(cell, depth);
    }

    @Override
    public boolean checkBounds(CellUtils cell, int index, int childCount, DispatchHelper environment) {
        return ProxyRecordHolder.instance.checkBounds(cell, index, childCount, environment);
    }
}
