/*
 * Mutable position with latitude, longitude and a radius, rendered as a JSON-style "pos" member.
 */
package unnamed;

public final class GeoPosition {
   public double latitude;
   public double longitude;
   public int radius;

   @Override
   public final String toString() {
      // The output is a key and object pair rather than a complete object, in lon, lat, radius
      // order; for example, longitude 1.5, latitude 2.5 and radius 30 give
      // "pos":{"lon":1.5,"lat":2.5,"radius":30}.
      StringBuilder lon = new StringBuilder("\"lon\":");
      lon.append(this.longitude);
      StringBuilder lat = new StringBuilder(",\"lat\":");
      lat.append(this.latitude);
      StringBuilder radius = new StringBuilder(",\"radius\":");
      radius.append(this.radius);
      return "\"pos\":{" + lon + lat + radius + "}";
   }
}
