/*
 * Callback that receives one NMEA sentence string along with a timestamp.
 */
package unnamed;

public interface NmeaListener {
    void onNmeaReceived(long timestamp, String nmea);
}
