/*
 * Plain holder for a grid cell's x, y, width and height plus a bounds object, with no behaviour.
 */
package unnamed;

public final class GridCell {
    public ItemViewHolder bounds;
    public int x;
    public int y;
    public int width;
    public int height;
}
