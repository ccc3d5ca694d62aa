/*
 * Abstract serializable holder of public coordinate, flag, counter and scaling fields, with no
 * behaviour of its own.
 */
package unnamed;

import java.io.Serializable;

public abstract class SampleBase implements Serializable {
    private static final long serialVersionUID = 1L;
    public float minY;
    public float minX;
    public boolean visible;
    public boolean enabled;
    public boolean active;
    public int count;
    public int index;
    public float threshold;
    public float scale;
}
