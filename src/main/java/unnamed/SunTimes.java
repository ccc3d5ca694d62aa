/*
 * Computes sunset and sunrise in epoch milliseconds for a position and moment using the standard
 * sunrise equation, storing both times and a flag in mutable fields.
 */
package unnamed;

public final class SunTimes {

    public static SunTimes instance;

    public long sunset;

    public long sunrise;

    // 0 while the sun is up at the given time, 1 otherwise
    public int state;

    public final void calculateTwilight(double latitude, double longitude, long time) {
        // Days elapsed since the reference 946728000000 ms, at 8.64E07 ms per day, as a float.
        float daysSince2000 = (time - 946728000000L) / 8.64E07F;
        float meanAnomaly = 0.01720197F * daysSince2000 + 6.24006F;
        double anomaly = meanAnomaly;
        double center1 = Math.sin(anomaly) * 0.03341960161924362 + anomaly;
        double center2 = Math.sin(2.0F * meanAnomaly) * 0.00034906598739326 + center1;
        double solarLongitude = Math.sin(meanAnomaly * 3.0F) * 5.236000106378924e-06 + center2 + 1.796593063 + 3.141592653589793;
        double longitudeOffset = -longitude / 360.0;
        // Rounding picks the transit cycle nearest the given time, shifted by the longitude as a
        // fraction of a day.
        double noon = Math.round(daysSince2000 - 0.0009F - longitudeOffset) + 0.0009F + longitudeOffset;
        double transitPart = Math.sin(anomaly) * 0.0053 + noon;
        double transit = Math.sin(2.0 * solarLongitude) * -0.0069 + transitPart;
        double sinLongitude = Math.sin(solarLongitude);
        double declination = Math.asin(Math.sin(0.4092797040939331) * sinLongitude);
        double latitudeRad = 0.01745329238474369 * latitude;
        double sinAltitude = Math.sin(-0.10471975803375244);
        double sinLatitude = Math.sin(latitudeRad);
        double numerator = sinAltitude - Math.sin(declination) * sinLatitude;
        double cosLatitude = Math.cos(latitudeRad);
        double cosHourAngle = numerator / (Math.cos(declination) * cosLatitude);
        // A value of 1 or more means the sun never rises to the -0.1047 rad altitude that day:
        // state 1 and both times -1; -1 or less means it stays above it: state 0.
        if (cosHourAngle >= 1.0) {
            this.state = 1;
            this.sunset = -1L;
            this.sunrise = -1L;
            return;
        }
        if (cosHourAngle <= -1.0) {
            this.state = 0;
            this.sunset = -1L;
            this.sunrise = -1L;
            return;
        }
        // Hour angle as a fraction of a day: cosHourAngle 0 gives acos = 0.5 * pi, so 0.25 day,
        // placing sunrise and sunset 21600000 ms either side of transit.
        double hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586);
        this.sunset = Math.round((transit + hourAngle) * 8.64E07) + 946728000000L;
        this.sunrise = Math.round((transit - hourAngle) * 8.64E07) + 946728000000L;
        if (this.sunrise < time && this.sunset > time) {
            this.state = 0;
            return;
        }
        this.state = 1;
    }
}
