/*
 * Builds an ExtendedLocation from one of two response forms: fromV59Response reads a
 * LocationResponse's fields directly, and fromResponse reads a com.loc.u6 through its accessors.
 * Both copy header codes, address, the first position, building and floor, indoor POIs as a JSON
 * array string, park bytes and coordinate type. Both stamp the result with the current clock and
 * set resultState to 0. Both can also replace the static CellUtils.lastCellData, so parsing has a
 * shared side effect beyond its return value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocationResponseParser {
    public ExtendedLocation cachedResult;

    /**
     * Returns null for a null response or any code other than 1; no other field is required to be
     * present.
     */
    public static ExtendedLocation fromV59Response(LocationResponse response) {
        if (response != null && response.code == 1) {
            ExtendedLocation result = new ExtendedLocation();
            ResponseHeader header = response.header;
            // The retype byte becomes text, e.g. 5 becomes "5", and is then parsed into
            // retypeCode; if parsing fails, retypeCode keeps its default.
            String retype = "" + ((Byte) response.header.retype);
            result.retype = retype;
            try {
                result.retypeCode = Integer.parseInt(retype);
            } catch (Exception ignored) {
            }
            if (StringUtils.isEmpty(result.retype)) {
                Logger2.warn("LocationResponseV59", "get retype is null:".concat(StringUtils.describe(result)));
            }
            result.subCode = "" + ((Short) response.header.subCode);
            // Each address field is copied only when non-empty, so an empty value leaves the
            // ExtendedLocation default in place.
            if (response.address != null) {
                if (!StringUtils.isEmpty((String) response.address.country)) {
                    result.country = (String) response.address.country;
                }
                if (!StringUtils.isEmpty((String) response.address.province)) {
                    result.province = (String) response.address.province;
                }
                if (!StringUtils.isEmpty((String) response.address.city)) {
                    result.city = (String) response.address.city;
                }
                if (!StringUtils.isEmpty((String) response.address.district)) {
                    result.district = (String) response.address.district;
                }
                if (!StringUtils.isEmpty((String) response.address.road)) {
                    result.road = (String) response.address.road;
                }
                if (!StringUtils.isEmpty((String) response.address.street)) {
                    result.street = (String) response.address.street;
                }
                if (response.address.streetNumber != null && !StringUtils.isEmpty(((DatePattern) response.address.streetNumber).text)) {
                    result.streetNumber = ((DatePattern) response.address.streetNumber).text;
                }
                if (!StringUtils.isEmpty((String) response.address.poiName)) {
                    result.poiName = (String) response.address.poiName;
                }
                if (!StringUtils.isEmpty((String) response.address.aoiName)) {
                    result.aoiName = (String) response.address.aoiName;
                }
                if (!StringUtils.isEmpty((String) response.address.adCode)) {
                    result.adCode = (String) response.address.adCode;
                }
                // Only the first POI's name is used for nearestPoi, and only when that name is
                // non-empty.
                if (response.address.pois != null && ((ArrayList) response.address.pois).size() > 0 && !StringUtils.isEmpty(((PoiItem) ((ArrayList) response.address.pois).get(0)).name)) {
                    result.nearestPoi = ((PoiItem) ((ArrayList) response.address.pois).get(0)).name;
                }
                if (!StringUtils.isEmpty((String) response.address.cityCode)) {
                    result.cityCode = (String) response.address.cityCode;
                }
            }
            // Only the first point is read. Accuracy, latitude and longitude each have their own
            // try, so one failing read does not stop the others. Each failure stores a fixed
            // fallback value and sets parseError.
            if (response.points != null && response.points.size() > 0) {
                try {
                    result.accuracy = ((GeoPoint) response.points.get(0)).accuracy;
                } catch (Exception ignored) {
                    result.accuracy = 3891.0f;
                    result.parseError = true;
                }
                try {
                    result.setLat(((GeoPoint) response.points.get(0)).latitude);
                } catch (Exception ignored) {
                    result.setLat(-9999999.0d);
                    result.parseError = true;
                }
                try {
                    result.setLon(((GeoPoint) response.points.get(0)).longitude);
                } catch (Exception ignored) {
                    result.setLon(-9999999.0d);
                    result.parseError = true;
                }
            }
            if (!StringUtils.isEmpty(response.buildingId)) {
                result.buildingId = response.buildingId;
            }
            if (!StringUtils.isEmpty(response.floor)) {
                // "F" is stripped before parsing, so "3F" gives 3; a value that still fails, such
                // as "B1", leaves floor unchanged.
                try {
                    result.floor = Integer.parseInt(response.floor.replace("F", ""));
                } catch (Exception ignored) {
                }
            }
            if (response.cellData != null) {
                CellUtils.lastCellData = response.cellData;
            }
            if (response.parkInfo != null) {
                result.putBytes("parkInfo", response.parkInfo);
            }
            if (response.indoorPois != null) {
                // Null entries are skipped; a JSONException stops filling that entry, but the
                // partly filled object is still added to the array.
                JSONArray arr = new JSONArray();
                for (IndoorPoi pkt : (ArrayList<IndoorPoi>) response.indoorPois) {
                    if (pkt != null) {
                        JSONObject child = new JSONObject();
                        try {
                            child.put("lon", pkt.lon);
                            child.put("lat", pkt.lat);
                            child.put("confidence", pkt.confidence);
                            child.put("scenes", pkt.scenes);
                            child.put("poi", GnssFbSerializer.indoorPoiToJson(pkt.poi));
                            child.put("building", GnssFbSerializer.floorPoiToJson(pkt.building));
                            child.put("block", GnssFbSerializer.basicPoiToJson(pkt.block));
                            child.put("area", GnssFbSerializer.poiToJson(pkt.area));
                            child.put("scode", pkt.scode);
                        } catch (JSONException e) {
                        }
                        arr.put(child);
                    }
                }
                // A non-null but empty list still yields "[]", which is non-empty, so
                // indoorPoiJson is set to "[]".
                String res = arr.toString();
                if (!StringUtils.isEmpty(res)) {
                    result.indoorPoiJson = res;
                }
            }
            result.setCoordType(response.coordFlag ? "0" : "1");
            result.resultState = 0;
            result.locationSource = response.locationSource;
            // The sequence number is kept as text, e.g. 42 becomes "42".
            result.sequenceId = "" + response.sequenceId;
            if (response.extraInfo != null) {
                result.extraInfo = response.extraInfo;
            }
            // The time is taken when parsing happens, not read from the response.
            result.time = System.currentTimeMillis();
            return result;
        }
        return null;
    }

    /**
     * locResponse is dereferenced at once, so it must not be null; when r() is not 1, the value is
     * logged and null is returned.
     */
    public static ExtendedLocation fromResponse(com.loc.u6 locResponse) {
        if (locResponse.r() != 1) {
            Logger2.error("LocationResponseV59", "Failed to code" + locResponse.r());
            return null;
        }
        ExtendedLocation result = new ExtendedLocation();
        com.loc.t6 res = locResponse.q();
        // When q() is null, retype, subCode, sequenceId, coordinate type, locationSource and
        // description all stay at their defaults.
        if (res != null) {
            String mcc = String.valueOf(res.w());
            result.retype = mcc;
            try {
                result.retypeCode = Integer.parseInt(mcc);
            } catch (Exception ignored) {
            }
            result.subCode = String.valueOf(res.u());
            result.sequenceId = String.valueOf(res.v());
            result.setCoordType(String.valueOf(res.r()));
            result.locationSource = res.q();
            com.loc.c4 cellList = res.x();
            // Only a non-empty list replaces CellUtils.lastCellData; a null or empty one keeps the
            // previous value.
            if (cellList != null && cellList.size() != 0) {
                CellUtils.lastCellData = cellList.g();
            }
            if (!StringUtils.isEmpty(res.t())) {
                result.description = res.t();
            }
        }
        if (locResponse.v() > 0) {
            com.loc.z6 location = locResponse.b(0);
            // Raw integers are scaled: latitude and longitude are divided by 1,000,000, e.g.
            // 39904200 becomes 39.9042. Speed is divided by 100 and then by 3.6, e.g. 3600 becomes
            // 36.0 and then 10.0. One try covers all six reads, so a failure keeps the values set
            // before it, overwrites accuracy with a fixed fallback and sets parseError.
            try {
                result.setLat(location.t() / 1000000.0d);
                result.setLon(location.s() / 1000000.0d);
                result.accuracy = location.u();
                result.setSpeedValue((location.v() / 100.0f) / 3.6f);
                result.setBearingValue(location.r());
                result.altitude = location.q();
            } catch (Exception e) {
                Logger2.errorWithThrowable("LocationResponseV59", "Parse location error", e);
                result.accuracy = 3891.0f;
                result.parseError = true;
            }
        }
        com.loc.b7 locPoi = locResponse.w();
        // Unlike fromV59Response, address fields are copied without an emptiness check.
        if (locPoi != null) {
            result.country = locPoi.q();
            result.province = locPoi.s();
            result.city = locPoi.u();
            result.district = locPoi.z();
            result.road = locPoi.t();
            result.street = locPoi.w();
            result.streetNumber = locPoi.A();
            result.poiName = locPoi.B();
            result.aoiName = locPoi.C();
            result.adCode = locPoi.r();
            result.cityCode = locPoi.x();
            if (locPoi.y() > 0) {
                result.nearestPoi = locPoi.b(0).q();
            }
        }
        com.loc.y6 building = locResponse.u();
        if (building != null) {
            if (!StringUtils.isEmpty(building.s())) {
                result.buildingId = building.s();
            }
            if (!StringUtils.isEmpty(building.r())) {
                try {
                    // The same "F" stripping applies here; a NumberFormatException is logged at
                    // debug level and floor is left unchanged.
                    result.floor = Integer.parseInt(building.r().replace("F", ""));
                } catch (NumberFormatException e2) {
                    Logger2.debug("LocationResponseV59", "Invalid floor: " + e2);
                }
            }
        }
        com.loc.w6 flags = locResponse.s();
        if (flags != null) {
            // Overrides the coordinate type set earlier from q(), with s() true giving "0" and
            // false giving "1".
            result.setCoordType(flags.s() ? "0" : "1");
            if (!StringUtils.isEmpty(flags.q())) {
                result.extraInfo = flags.q();
            }
        }
        List<com.loc.c7> indoorPoiList = locResponse.x();
        // An empty list is skipped here, unlike in fromV59Response, but a list whose entries are
        // all null still yields "[]".
        if ((indoorPoiList != null) && !indoorPoiList.isEmpty()) {
            JSONArray poiJsonArray = new JSONArray();
            for (com.loc.c7 parsedPoi : indoorPoiList) {
                if (parsedPoi != null) {
                    final JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("lon", parsedPoi.v());
                        jsonObject.put("lat", parsedPoi.u());
                        jsonObject.put("confidence", parsedPoi.t());
                        jsonObject.put("scenes", parsedPoi.x());
                        jsonObject.put("poi", PoiJsonConverter.poiToJson(parsedPoi.w()));
                        jsonObject.put("building", PoiJsonConverter.buildingToJson(parsedPoi.s()));
                        jsonObject.put("block", PoiJsonConverter.blockToJson(parsedPoi.r()));
                        jsonObject.put("area", PoiJsonConverter.areaToJson(parsedPoi.q()));
                        jsonObject.put("scode", parsedPoi.y());
                    } catch (JSONException ignored) {
                    }
                    poiJsonArray.put(jsonObject);
                }
            }
            String poiJson = poiJsonArray.toString();
            if (!StringUtils.isEmpty(poiJson)) {
                result.indoorPoiJson = poiJson;
            }
        }
        com.loc.c4 parkList = locResponse.t();
        if (parkList != null && parkList.size() != 0) {
            // Park bytes are stored only when the list is non-empty, so a null or empty list
            // leaves parkInfo unset.
            result.putBytes("parkInfo", locResponse.t().g());
        }
        result.time = System.currentTimeMillis();
        result.resultState = 0;
        return result;
    }
}
