/*
 * Serializable record of one sensor's properties, kept in public mutable fields that callers fill
 * in directly. Its toString renders every field in declaration order.
 */
package unnamed;

import java.io.Serializable;

public final class AmapSensor implements Serializable {
    /**
     * Kept at 1 so that serialized instances stay readable; any incompatible change to the fields
     * must be paired with a new value.
     */
    private static final long serialVersionUID = 1L;
    public String name;
    public String vendor;
    public int version;
    public int type;
    public float maxRange;
    public float resolution;
    public float power;
    public int minDelay;
    public int fifoReservedEventCount;
    public int fifoMaxEventCount;
    public String stringType;
    public int maxDelay;
    public int id;

    @Override
    public final String toString() {
        // The String fields name, vendor and stringType are wrapped in single quotes and the
        // numeric fields are not, so a null name prints as 'null' inside the quotes.
        StringBuilder builder = new StringBuilder("AmapSensor{name='");
        builder.append(this.name);
        builder.append("', vendor='");
        builder.append(this.vendor);
        builder.append("', version=");
        builder.append(this.version);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", maxRange=");
        builder.append(this.maxRange);
        builder.append(", resolution=");
        builder.append(this.resolution);
        builder.append(", power=");
        builder.append(this.power);
        builder.append(", minDelay=");
        builder.append(this.minDelay);
        builder.append(", fifoReservedEventCount=");
        builder.append(this.fifoReservedEventCount);
        builder.append(", fifoMaxEventCount=");
        builder.append(this.fifoMaxEventCount);
        builder.append(", stringType=\'");
        builder.append(this.stringType);
        builder.append("\', maxDelay=");
        builder.append(this.maxDelay);
        builder.append(", id=");
        // The id and the closing brace are handed to Codec.closeObject together with the builder,
        // and its result is the string returned.
        return Codec.closeObject(builder, this.id, '}');
    }
}
