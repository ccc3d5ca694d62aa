/*
 * Passes a JSON configuration and satellite data straight to the StringFormat constructor.
 */
package unnamed;

public final class CallRequest extends StringFormat {
    public CallRequest(JsonConfiguration jsonConfiguration, SatelliteData satelliteData) {
        super(jsonConfiguration, satelliteData);
    }
}
