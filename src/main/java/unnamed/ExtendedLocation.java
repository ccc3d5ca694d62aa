/*
 * Extends the base location with address, cache and server fields, range-checked coordinate
 * setters and a versioned JSON round trip. toBaseJson writes a "v10"-tagged core and toJson adds
 * the remaining fields. fromJson reads them back only when the version matches and returns null
 * otherwise or on any exception. isValid rejects certain retype codes and unset or out-of-range
 * coordinates. toStoredCopy builds a reduced copy positioned from mainCell, and getLocationType
 * turns isLast and cacheType into a small code.
 */
package unnamed;

import com.amap.location.support.bean.location.AmapLocation;

import org.json.JSONObject;

public final class ExtendedLocation extends AmapLocation {
    private static final long serialVersionUID = 1;
    public String cens;
    public String cacheType = "new";
    public String retype = "";
    public String roadDesc = "";
    public String cityCode = "";
    public String desc = "";
    public String adCode = "";
    public String country = "";
    public String province = "";
    public String city = "";
    public String district = "";
    public String road = "";
    public String street = "";
    public String number = "";
    public String aoiName = "";
    public String poiName = "";
    public boolean isError = false;
    public int coordType = -1;
    public int serverError = 0;
    public String mainCell = "";
    public float optimizedAccuracy = 0.0f;
    public int scenarioConfidence = -1;
    public String resubType = "";
    public boolean isLast = false;
    public String serverTraceId = null;
    public boolean filterOther = false;
    public String controlType = "";

    /**
     * Returns false in three cases: retype is "8", "5" or "6"; the unset sentinel holds, with both
     * g and f at -9999999 and k at 0; or g is outside [-180,180] or f outside [-90,90]. The
     * setters store -9999999 for bad input, so one bad coordinate fails through the range checks,
     * e.g. g = -9999999 < -180.
     */
    public final boolean isValid() {
        return (this.retype.equals("8") || this.retype.equals("5") || this.retype.equals("6") || ((this.g == -9999999.0d && this.f == -9999999.0d && this.k == 0.0f) || this.g > 180.0d || this.f > 90.0d || this.g < -180.0d || this.f < -90.0d)) ? false : true;
    }

    /**
     * Returns null unless mainCell has exactly three comma-separated parts, read as longitude,
     * latitude and k. For example, "116.4,39.9,30" gives g=116.4, f=39.9, k=30. Only the provider
     * a, the address codes, d and cacheType are carried over, and the copy must then pass isValid.
     * A non-numeric part throws NumberFormatException out of this method.
     */
    public final ExtendedLocation toStoredCopy() {
        if (StringUtils.isEmpty(this.mainCell)) {
            return null;
        }
        String[] strArrSplit = this.mainCell.split(",");
        if (strArrSplit.length != 3) {
            return null;
        }
        ExtendedLocation extendedLocation = new ExtendedLocation();
        extendedLocation.a = this.a;
        extendedLocation.setLongitude(Double.parseDouble(strArrSplit[0]));
        extendedLocation.setLatitude(Double.parseDouble(strArrSplit[1]));
        extendedLocation.k = Float.parseFloat(strArrSplit[2]);
        extendedLocation.cityCode = this.cityCode;
        extendedLocation.adCode = this.adCode;
        extendedLocation.country = this.country;
        extendedLocation.province = this.province;
        extendedLocation.city = this.city;
        extendedLocation.district = this.district;
        extendedLocation.d = this.d;
        extendedLocation.cacheType = this.cacheType;
        // setCoordType reads the copy's a, so it must run after a is copied. A "gps" provider then
        // forces 0.
        extendedLocation.setCoordType(String.valueOf(this.coordType));
        if (extendedLocation.isValid()) {
            return extendedLocation;
        }
        return null;
    }

    /**
     * isLast takes priority and gives 2. Otherwise cacheType "new" gives 1, "mem" gives 3, "file"
     * or "wifioff" gives 4 and "mini" gives 5. Anything else, including the "" fromJson defaults
     * to, gives 0.
     */
    public final int getLocationType() {
        return this.isLast ? 2 : "new".equals(this.cacheType) ? 1 : "mem".equals(this.cacheType) ? 3 : ("file".equals(this.cacheType) || "wifioff".equals(this.cacheType)) ? 4 : "mini".equals(this.cacheType) ? 5 : 0;
    }

    /**
     * Passes the same values that fromJson uses as fallbacks for a, b and c.
     */
    public ExtendedLocation() {
        super("network", 1, -999);
    }

    /**
     * Copies all 27 fields declared in this class after the superclass copy. A new field must be
     * added here too, or copies will lose it.
     */
    public ExtendedLocation(ExtendedLocation extendedLocation) {
        super(extendedLocation);
        this.cacheType = extendedLocation.cacheType;
        this.retype = extendedLocation.retype;
        this.roadDesc = extendedLocation.roadDesc;
        this.cityCode = extendedLocation.cityCode;
        this.desc = extendedLocation.desc;
        this.adCode = extendedLocation.adCode;
        this.country = extendedLocation.country;
        this.province = extendedLocation.province;
        this.city = extendedLocation.city;
        this.district = extendedLocation.district;
        this.road = extendedLocation.road;
        this.street = extendedLocation.street;
        this.number = extendedLocation.number;
        this.aoiName = extendedLocation.aoiName;
        this.poiName = extendedLocation.poiName;
        this.cens = extendedLocation.cens;
        this.isError = extendedLocation.isError;
        this.coordType = extendedLocation.coordType;
        this.mainCell = extendedLocation.mainCell;
        this.optimizedAccuracy = extendedLocation.optimizedAccuracy;
        this.serverError = extendedLocation.serverError;
        this.scenarioConfidence = extendedLocation.scenarioConfidence;
        this.resubType = extendedLocation.resubType;
        this.isLast = extendedLocation.isLast;
        this.serverTraceId = extendedLocation.serverTraceId;
        this.filterOther = extendedLocation.filterOther;
        this.controlType = extendedLocation.controlType;
    }

    /**
     * Entries are separated by "*". For example, "*116.4,39.9,25" skips the empty first entry. The
     * third part goes through Integer.parseInt, so "25.5" throws NumberFormatException, and an
     * entry with fewer than three parts throws ArrayIndexOutOfBoundsException.
     */
    public final void setCens(String str) {
        if (StringUtils.isEmpty(str)) {
            return;
        }
        // the first non-empty "lon,lat,accuracy" entry sets the position
        for (String str2 : str.split("\\*")) {
            if (!StringUtils.isEmpty(str2)) {
                String[] strArrSplit = str2.split(",");
                setLongitude(Double.parseDouble(strArrSplit[0]));
                setLatitude(Double.parseDouble(strArrSplit[1]));
                this.k = Integer.parseInt(strArrSplit[2]);
                this.cens = str;
                return;
            }
        }
        // Reached only when every entry is empty, e.g. "**". The position is then left unchanged.
        this.cens = str;
    }

    /**
     * Out-of-range input stores -9999999 and sets isError. In-range input is rounded to six
     * decimals: 116.3974856 becomes 116.397486.
     */
    public final void setLongitude(double d) {
        if (d <= 180.0d && d >= -180.0d) {
            this.g = Math.round(d * 1000000.0d) / 1000000.0d;
        } else {
            this.g = -9999999.0d;
            this.isError = true;
        }
    }

    /**
     * Uses the same scheme with a ±90 bound. For example, 91.0 stores -9999999 and sets isError,
     * and isValid then rejects the location.
     */
    public final void setLatitude(double d) {
        if (d <= 90.0d && d >= -90.0d) {
            this.f = Math.round(d * 1000000.0d) / 1000000.0d;
        } else {
            this.f = -9999999.0d;
            this.isError = true;
        }
    }

    /**
     * Resets to -1 first, so any value other than "0" or "1" leaves -1. With provider "gps", any
     * non-empty input gives 0, while empty input gives -1 even for gps.
     */
    public final void setCoordType(String str) {
        this.coordType = -1;
        if (!StringUtils.isEmpty(str)) {
            if (this.a.equals("gps") || str.equals("0")) {
                this.coordType = 0;
            } else if (str.equals("1")) {
                this.coordType = 1;
            }
        }
    }

    /**
     * Speeds above 100 are replaced by 0. Otherwise the value is stored as f*10/10, which equals f
     * apart from float rounding.
     */
    public final void setSpeed(float f) {
        this.i = f > 100.0f ? 0.0f : f * 10.0f / 10.0f;
    }

    public final void setBearing(float f) {
        this.j = f * 10.0f / 10.0f;
    }

    /**
     * Exceptions from put, such as a NaN or infinite double, are swallowed. The returned object
     * then lacks the key that failed and every key after it.
     */
    public final JSONObject toBaseJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("version", "v10");
            jSONObject.put("mProvider", this.a);
            jSONObject.put("mType", this.b);
            jSONObject.put("mSubType", this.c);
            jSONObject.put("mLocationUtcTime", this.d);
            jSONObject.put("mLocationTickTime", this.e);
            jSONObject.put("mLatitude", this.f);
            jSONObject.put("mLongitude", this.g);
            jSONObject.put("mAccuracy", this.k);
            jSONObject.put("mCacheType", this.cacheType);
        } catch (Exception ignored) {
        }
        return jSONObject;
    }

    /**
     * Builds on toBaseJson so the version tag and core keys are shared. An exception stops adding
     * keys but still returns the partial object. A null string such as cens or serverTraceId
     * leaves its key out, because org.json removes the key on a null put.
     */
    public final JSONObject toJson() {
        JSONObject jSONObject = toBaseJson();
        try {
            jSONObject.put("mAltitude", this.h);
            jSONObject.put("mSpeed", this.i);
            jSONObject.put("mBearing", this.j);
            jSONObject.put("mPoiid", this.o);
            jSONObject.put("mFloor", this.p);
            jSONObject.put("mFloorName", this.q);
            jSONObject.put("mSource", this.r);
            jSONObject.put("mDiagnosisType", this.s);
            jSONObject.put("mSemantics", this.v);
            jSONObject.put("mSpeedKmh", this.w);
            jSONObject.put("mCoorCanUseInMap", this.x);
            jSONObject.put("mRetype", this.retype);
            jSONObject.put("mRdesc", this.roadDesc);
            jSONObject.put("mCitycode", this.cityCode);
            jSONObject.put("mDesc", this.desc);
            jSONObject.put("mAdcode", this.adCode);
            jSONObject.put("mCountry", this.country);
            jSONObject.put("mProvince", this.province);
            jSONObject.put("mCity", this.city);
            jSONObject.put("mDistrict", this.district);
            jSONObject.put("mRoad", this.road);
            jSONObject.put("mStreet", this.street);
            jSONObject.put("mNumber", this.number);
            jSONObject.put("mAoiname", this.aoiName);
            jSONObject.put("mPoiname", this.poiName);
            jSONObject.put("mCens", this.cens);
            jSONObject.put("mIsError", this.isError);
            jSONObject.put("mCoord", this.coordType);
            jSONObject.put("mMainCell", this.mainCell);
            jSONObject.put("mOptimizedAccuracy", this.optimizedAccuracy);
            jSONObject.put("mServerError", this.serverError);
            jSONObject.put("mScenarioConfidence", this.scenarioConfidence);
            jSONObject.put("mResubtype", this.resubType);
            jSONObject.put("mIsLast", this.isLast);
            jSONObject.put("mServerTraceId", this.serverTraceId);
            jSONObject.put("mFilterOther", this.filterOther);
            jSONObject.put("mControlType", this.controlType);
        } catch (Exception ignored) {
        }
        return jSONObject;
    }

    /**
     * Any version other than "v10", including a missing one, returns null. Any exception inside,
     * including one from a null argument, also returns null.
     */
    public static ExtendedLocation fromJson(JSONObject jSONObject) {
        try {
            if ("v10".equals(jSONObject.optString("version", ""))) {
                ExtendedLocation extendedLocation = new ExtendedLocation();
                extendedLocation.a = jSONObject.optString("mProvider", "network");
                extendedLocation.b = jSONObject.optInt("mType", 1);
                extendedLocation.c = jSONObject.optInt("mSubType", -999);
                extendedLocation.d = jSONObject.optLong("mLocationUtcTime", 0L);
                extendedLocation.e = jSONObject.optLong("mLocationTickTime", 0L);
                // The setters range-check the stored coordinates, so out-of-range values come back
                // as -9999999.
                extendedLocation.setLatitude(jSONObject.optDouble("mLatitude", 0.0d));
                extendedLocation.setLongitude(jSONObject.optDouble("mLongitude", 0.0d));
                extendedLocation.h = jSONObject.optDouble("mAltitude", 0.0d);
                extendedLocation.setSpeed((float) jSONObject.optDouble("mSpeed", 0.0d));
                extendedLocation.setBearing((float) jSONObject.optDouble("mBearing", 0.0d));
                extendedLocation.k = (float) jSONObject.optDouble("mAccuracy", 0.0d);
                extendedLocation.o = jSONObject.optString("mPoiid", "");
                extendedLocation.p = jSONObject.optInt("mFloor", 0);
                extendedLocation.q = jSONObject.optString("mFloorName", "");
                extendedLocation.r = jSONObject.optString("mSource", "");
                extendedLocation.s = jSONObject.optInt("mDiagnosisType", 0);
                extendedLocation.v = jSONObject.optString("mSemantics", "");
                extendedLocation.w = jSONObject.optBoolean("mSpeedKmh", false);
                extendedLocation.x = jSONObject.optBoolean("mCoorCanUseInMap", false);
                extendedLocation.cacheType = jSONObject.optString("mCacheType", "");
                String string = jSONObject.optString("mRetype", "");
                extendedLocation.retype = string;
                // A numeric retype replaces the subtype c read above. A non-numeric or empty
                // retype leaves c as read.
                try {
                    extendedLocation.c = Integer.parseInt(string);
                } catch (Exception ignored) {
                }
                extendedLocation.roadDesc = jSONObject.optString("mRdesc", "");
                extendedLocation.cityCode = jSONObject.optString("mCitycode", "");
                extendedLocation.desc = jSONObject.optString("mDesc", "");
                extendedLocation.adCode = jSONObject.optString("mAdcode", "");
                extendedLocation.country = jSONObject.optString("mCountry", "");
                extendedLocation.province = jSONObject.optString("mProvince", "");
                extendedLocation.city = jSONObject.optString("mCity", "");
                extendedLocation.district = jSONObject.optString("mDistrict", "");
                extendedLocation.road = jSONObject.optString("mRoad", "");
                extendedLocation.street = jSONObject.optString("mStreet", "");
                extendedLocation.number = jSONObject.optString("mNumber", "");
                extendedLocation.aoiName = jSONObject.optString("mAoiname", "");
                extendedLocation.poiName = jSONObject.optString("mPoiname", "");
                // setCens can move the position to its first entry and change k, overriding
                // mLatitude, mLongitude and mAccuracy. A malformed mCens throws, which makes
                // fromJson return null.
                extendedLocation.setCens(jSONObject.optString("mCens", ""));
                // Overwrites any isError set by the coordinate setters above with the stored flag.
                extendedLocation.isError = jSONObject.optBoolean("mIsError", false);
                // mCoord was written as an int, so optString reads it back as text such as "1". A
                // "gps" provider reads back as 0.
                extendedLocation.setCoordType(jSONObject.optString("mCoord", ""));
                extendedLocation.mainCell = jSONObject.optString("mMainCell", "");
                extendedLocation.optimizedAccuracy = (float) jSONObject.optDouble("mOptimizedAccuracy", 0.0d);
                extendedLocation.serverError = jSONObject.optInt("mServerError", 0);
                // A missing value defaults to 0 here, although a new instance starts at -1.
                extendedLocation.scenarioConfidence = jSONObject.optInt("mScenarioConfidence", 0);
                extendedLocation.resubType = jSONObject.optString("mResubtype", "");
                extendedLocation.isLast = jSONObject.optBoolean("mIsLast", false);
                extendedLocation.serverTraceId = jSONObject.optString("mServerTraceId", "");
                extendedLocation.filterOther = jSONObject.optBoolean("mFilterOther", false);
                extendedLocation.controlType = jSONObject.optString("mControlType", "");
                return extendedLocation;
            }
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }
}
