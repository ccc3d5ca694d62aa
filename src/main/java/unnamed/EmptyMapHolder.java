/*
 * Builds one shared SatelliteData whose five map fields all hold empty maps, created once when the
 * class loads.
 */
package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

public abstract class EmptyMapHolder {
   public static final SatelliteData EMPTY_MAPS;

   static {
      Map first = MapsKt.emptyMap();
      Map second = MapsKt.emptyMap();
      Map third = MapsKt.emptyMap();
      Map fourth = MapsKt.emptyMap();
      Map fifth = MapsKt.emptyMap();
      // These getClass calls serve only as null checks: a null map throws NullPointerException
      // before the holder object is built.
      first.getClass();
      second.getClass();
      third.getClass();
      fourth.getClass();
      fifth.getClass();
      SatelliteData data = new SatelliteData();
      data.firstMap = first;
      data.secondMap = second;
      data.thirdMap = third;
      data.fourthMap = fourth;
      data.fifthMap = fifth;
      EMPTY_MAPS = data;
   }
}
