/*
 * Serializable abstract base that holds a place's latitude, longitude, type, address, title and
 * city, with no behaviour.
 */
package unnamed;

import java.io.Serializable;

public abstract class StateRecordValue implements Serializable {
    public double latitude;
    public int type;
    public double longitude;
    public String address;
    public String title;
    public String city;
}
