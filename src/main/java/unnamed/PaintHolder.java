/*
 * Serves two unrelated roles through the same three untyped fields. In the first role, target
 * holds a Shader or android Paint, extra holds a ColorStateList, and the int field holds a blend
 * mode or default color; parseGradientColor builds such holders from a color XML resource, and
 * isStateful, setBlendMode and setPaintStyle read them back. In the second role, the lazily
 * created singleton keeps a database in target, a lock object in extra and a table-creation retry
 * count in the int field. There, uploadOfflineEvents opens the database under the lock, applies a
 * daily quota of 500 records, drains the highest-frequency rows of table ACL into one '#'-joined
 * record, and updates the quota counters in preferences. Each instance suits only one role,
 * because every method casts the fields to its own types.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PaintHolder {

    /**
     * Typed only as Object: it holds a Shader, a Paint or a LocationDbHelper2 depending on the
     * role, and is cast at each use.
     */
    public Object target;
    public Object extra;
    public int blendMode;

    public PaintHolder(Shader shaderA, ColorStateList colorStateListB, int integerC) {
        this.target = shaderA;
        this.extra = colorStateListB;
        this.blendMode = integerC;
    }

    /**
     * Double-checked locking on the volatile sInstance creates a single shared instance. Its extra
     * is set to a fresh Object before publication, because uploadOfflineEvents synchronizes on
     * extra and would throw on null.
     */
    public static PaintHolder getInstance() {
        if (sInstance == null) {
            synchronized (PaintHolder.class) {
                if (sInstance == null) {
                    PaintHolder finalInstance = new PaintHolder();
                    finalInstance.extra = new Object();
                    sInstance = finalInstance;
                }
            }
        }
        return sInstance;
    }

    // Parses a <selector> or a <gradient> color resource.
    public static PaintHolder parseGradientColor(Resources theResources, int thingId, Resources.Theme input) throws IOException, XmlPullParserException {
        XmlPullParser theParser = theResources.getXml(thingId);
        AttributeSet theAttrs = Xml.asAttributeSet(theParser);
        int parserState;
        // Skips events until the first START_TAG (2) or END_DOCUMENT (1); reaching the end first
        // means the resource has no root element.
        do {
            parserState = theParser.next();
        } while (parserState != 2 && parserState != 1);
        if (parserState != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        String tagName = theParser.getName();
        switch (tagName) {
            case "gradient":
                String hesLyingTo = theParser.getName();
                if (!hesLyingTo.equals("gradient")) {
                    throw new XmlPullParserException(theParser.getPositionDescription() + ": invalid gradient color tag " + hesLyingTo);
                }
                TypedArray flows = LogWriter.obtainAttributes(theResources, input, theAttrs, StyleableAttrs.GradientColor);
                float startX;
                // Each attribute is read from the typed array only when the parser shows it in the
                // android namespace, and otherwise defaults to 0.
                boolean startXExist = theParser.getAttributeValue("http://schemas.android.com/apk/res/android","startX") != null;
                startX = startXExist ? flows.getFloat(StyleableAttrs.GradientColor_android_startX,0.0f) : 0.0f;
                float startY;
                boolean startYExist = theParser.getAttributeValue("http://schemas.android.com/apk/res/android","startY") != null;
                startY = startYExist ? flows.getFloat(StyleableAttrs.GradientColor_android_startY,0.0f) : 0.0f;
                float endX;
                boolean endXExist = theParser.getAttributeValue("http://schemas.android.com/apk/res/android","endX") != null;
                endX = endXExist ? flows.getFloat(StyleableAttrs.GradientColor_android_endX,0.0f) : 0.0f;
                float endY;
                boolean endYExist = theParser.getAttributeValue("http://schemas.android.com/apk/res/android","endY") != null;
                endY = endYExist ? flows.getFloat(StyleableAttrs.GradientColor_android_endY,0.0f) : 0.0f;
                float centerX;
                boolean centerXExist = theParser.getAttributeValue("http://schemas.android.com/apk/res/android","centerX") != null;
                centerX = centerXExist ? flows.getFloat(StyleableAttrs.GradientColor_android_centerX,0.0f) : 0.0f;
                float centerY;
                boolean centerYExist = theParser.getAttributeValue("http://schemas.android.com/apk/res/android","centerY") != null;
                centerY = centerYExist ? flows.getFloat(StyleableAttrs.GradientColor_android_centerY,0.0f) : 0.0f;
                boolean existType = theParser.getAttributeValue("http://schemas.android.com/apk/res/android","type") != null;
                int theType = existType ? flows.getInt(StyleableAttrs.GradientColor_android_type,0) : 0;
                boolean existStartColor = theParser.getAttributeValue("http://schemas.android.com/apk/res/android","startColor") != null;
                int startColor = existStartColor ? flows.getColor(StyleableAttrs.GradientColor_android_startColor,0) : 0;
                // A present centerColor, even one whose value is 0, selects the three-color form
                // below.
                boolean usingCenterColor = theParser.getAttributeValue("http://schemas.android.com/apk/res/android","centerColor") != null;
                boolean isEnder = theParser.getAttributeValue("http://schemas.android.com/apk/res/android","centerColor") != null;
                int centerColor = isEnder ? flows.getColor(StyleableAttrs.GradientColor_android_centerColor,0) : 0;
                boolean lookingEnder = theParser.getAttributeValue("http://schemas.android.com/apk/res/android","endColor") != null;
                int endColor = lookingEnder ? flows.getColor(StyleableAttrs.GradientColor_android_endColor,0) : 0;
                boolean tileModeExist = theParser.getAttributeValue("http://schemas.android.com/apk/res/android","tileMode") != null;
                int tileMode = tileModeExist ? flows.getInt(StyleableAttrs.GradientColor_android_tileMode,0) : 0;
                boolean isGradientRadius = theParser.getAttributeValue("http://schemas.android.com/apk/res/android","gradientRadius") != null;
                float gradientRadius = isGradientRadius ? flows.getFloat(StyleableAttrs.GradientColor_android_gradientRadius,0.0f) : 0.0f;
                flows.recycle();
                // Items are accepted only as direct children of the gradient element, one level
                // below it.
                int innerDepth = theParser.getDepth() + 1;
                ArrayList<Float> aOffsets = new ArrayList<>(20);
                ArrayList<Integer> aColors = new ArrayList<>(20);
                int depth;
                // Loops until END_DOCUMENT or the END_TAG (3) that closes the gradient at its own
                // depth; tags nested deeper than one level are passed over.
                for (int type; (type = theParser.next()) != 1 && ((depth = theParser.getDepth()) >= innerDepth || type != 3); ) {
                    if (type == 2) {
                        if (depth <= innerDepth && theParser.getName().equals("item")) {
                            flows = LogWriter.obtainAttributes(theResources, input, theAttrs, StyleableAttrs.GradientColorItem);
                            boolean hasColor = flows.hasValue(StyleableAttrs.GradientColorItem_android_color);
                            boolean hasOffset = flows.hasValue(StyleableAttrs.GradientColorItem_android_offset);
                            // Every item needs both a color and an offset; the first item missing
                            // either one aborts the whole parse.
                            if (hasColor && hasOffset) {
                                int color = flows.getColor(StyleableAttrs.GradientColorItem_android_color, 0);
                                float offset = flows.getFloat(StyleableAttrs.GradientColorItem_android_offset, 0.0f);
                                flows.recycle();
                                aColors.add(color);
                                aOffsets.add(offset);
                            } else {
                                throw new XmlPullParserException(theParser.getPositionDescription() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
                            }
                        }
                    }
                }
                PathPointTransformer coolPoint = null;
                // Any item list replaces the start, center and end colors entirely; only without
                // items do those attributes build a two- or three-stop gradient.
                if (aColors.size() > 0) {
                    coolPoint = new PathPointTransformer(aColors, aOffsets);
                }
                if (coolPoint == null) {
                    if (usingCenterColor) {
                        coolPoint = new PathPointTransformer(startColor, centerColor, endColor);
                    } else {
                        coolPoint = new PathPointTransformer(startColor, endColor);
                    }
                }
                Shader bestShader;
                // Type 1 is radial and needs a positive radius, type 2 is sweep, and any other
                // value, including the default 0, is linear.
                switch (theType) {
                    case 1:
                        if (gradientRadius <= 0.0f) {
                            throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type");
                        }
                        // A tileMode of 1 maps to REPEAT, 2 maps to MIRROR, and anything else maps
                        // to CLAMP.
                        bestShader = new RadialGradient(
                                centerX,
                                centerY,
                                gradientRadius,
                                coolPoint.indices,
                                coolPoint.positions,
                                tileMode != 1 ? (tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR) : Shader.TileMode.REPEAT);
                        break;
                    case 2:
                        // Sweep gradients take no tile mode, so tileMode has no effect for this
                        // type.
                        bestShader = new SweepGradient(
                                centerX,
                                centerY,
                                coolPoint.indices,
                                coolPoint.positions);
                        break;
                    default:
                        bestShader = new LinearGradient(
                                startX,
                                startY,
                                endX,
                                endY,
                                coolPoint.indices,
                                coolPoint.positions,
                                tileMode != 1 ? (tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR) : Shader.TileMode.REPEAT);
                        break;
                }
                // Gradient results carry only the shader, with no color list and 0 in the int
                // field.
                return new PaintHolder(bestShader, null, 0);
            case "selector":
                ColorStateList cls = ColorListParser.inflate(theResources, theParser, theAttrs, input);
                // Selectors keep the ColorStateList in extra and its default color in the int
                // field, with target left null.
                return new PaintHolder(null, cls, cls.getDefaultColor());
            default:
                throw new XmlPullParserException(theParser.getPositionDescription() + ": unsupported complex color tag " + tagName);
        }
    }

    public static volatile PaintHolder sInstance;

    public void uploadOfflineEvents() {
        // Locking on extra ensures concurrent callers open the database at most once; opening
        // passes a FrequencyConfig built on this holder.
        synchronized (extra) {
            LocationDbHelper2 existingDb = (LocationDbHelper2) target;
            if (existingDb == null) {
                AppComponents.instance.getClass();
                LocationDbHelper2 db2 = SensorCache.getOrCreate(2, "OffEvent.db");
                this.target = db2;
                db2.open(new FrequencyConfig(this, 9));
            }
        }

        // Without a device identifier from Logger2.getDeviceAdiu nothing is uploaded, although the
        // database has already been opened by this point.
        if (StringChecks.isEmpty(Logger2.getDeviceAdiu())) {
            Logger2.logWarn("offevnmgr","adiu is null");
            return;
        }

        boolean enableEventUpload;
        try {
            LocationHelper.ensureLoaded();
            // A value of -1 marks a counter not yet loaded, so the first call reads it from
            // preferences with a default of 0.
            if (LocationHelper.lastUploadDay == -1) {
                LocationHelper.lastUploadDay = LocationHelper.prefs.getInt("last_upload_time", 0);
            }
            if (LocationHelper.uploadedCount == -1) {
                LocationHelper.uploadedCount = LocationHelper.prefs.getInt("uploaded_count", 0);
            }
            // Calendar field 6 is DAY_OF_YEAR, so the quota resets whenever the stored day differs
            // from today. A stored day of 0 never matches a real day, so the first use also starts
            // fresh.
            if (Calendar.getInstance().get(6) != LocationHelper.lastUploadDay) {
                // a new day starts a fresh daily upload quota
                LocationHelper.uploadedCount = 0;
                LocationHelper.prefs.putInt(0, "uploaded_count");
                LocationHelper.prefs.commit();
                enableEventUpload = true;
            } else {
                // On the same day, uploading continues only while fewer than 500 records have gone
                // out.
                enableEventUpload = LocationHelper.uploadedCount < 500;
            }
        } catch (Throwable t) {
            Logger2.logThrowable("OfflineSharedPrefUtil", t);
            enableEventUpload = false;
        }

        int frequecy = 0;
        try {
            LocationHelper.ensureLoaded();
            int uploaded = LocationHelper.uploadedCount;
            if (uploaded == -1) {
                uploaded = LocationHelper.prefs.getInt("uploaded_count", 0);
                LocationHelper.uploadedCount = uploaded;
            }
            // The remaining quota caps the query size. For example, 480 already uploaded leaves a
            // limit of 20 rows, and 500 or more leaves 0, which ends the call.
            frequecy = Math.max(0, 500 - uploaded);
        } catch (Throwable t) {}

        if (!enableEventUpload || frequecy <= 0) {
            return;
        }

        StringBuilder sbData = new StringBuilder();
        ArrayList<String> idList = new ArrayList<>();
        DbCursor cursor = null;
        try {
            LocationDbHelper2 db = (LocationDbHelper2)target;
            db.beginTransaction();
            // Rows arrive highest frequency first, limited to the remaining quota, inside one
            // transaction together with the deletes below.
            cursor = db.query("ACL", new String[]{"id", "frequency"}, null, null, "frequency DESC", String.valueOf(frequecy));

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String id = cursor.getString(0);
                    int frequency = cursor.getInt(1);
                    if (null != id) {
                        String[] ackData = id.split("_");
                        int eventType = -1;
                        // An id that splits into four underscore parts is tagged 0, and one with
                        // three parts is tagged 1; any other id is neither sent nor deleted. For
                        // example, id a_b_c with frequency 5 becomes 1|a_b_c|5.
                        if (null != ackData && (ackData.length == 3 || ackData.length == 4)) {
                            eventType = ackData.length == 4 ? 0 : 1;
                            if (sbData.length() != 0) {
                                sbData.append("#");
                            }
                            sbData.append(eventType);
                            sbData.append("|");
                            sbData.append(id);
                            sbData.append("|");
                            sbData.append(frequency);
                            idList.add(id);
                        }
                    }
                    cursor.moveToNext();
                }
                // Only rows copied into the record are deleted, and only after the cursor has been
                // read to the end.
                for (String id: idList) {
                    db.delete("ACL", "id=?", new String[]{id});
                }
            }
            db.setTransactionSuccessful();
        } catch (DatabaseException e) {
            // The singleton's counter starts at 0, so createEventTable is attempted at most three
            // times; later DatabaseExceptions are caught with no further action.
            if (this.blendMode < 3) {
                this.blendMode++;
                createEventTable();
            }
        } catch (Throwable t) {
            Logger2.logThrowable("offevnmgr", t);
        } finally {
            // Closes the cursor and ends the transaction on every path, ignoring any error raised
            // while doing so.
            try {
                if (null != cursor) {
                    cursor.close();
                }
                ((LocationDbHelper2)this.target).endTransaction();
            } catch (Throwable t) {}
        }

        String offlineEventLog = sbData.toString();
        // Each '#' separates one row, so the split length is the number of rows added to today's
        // count. With three rows collected, the stored count grows by 3 and the stored day becomes
        // today.
        if (offlineEventLog.length() > 0) {
            LogWriter.writeRecord(offlineEventLog.getBytes(), 800002);
            String[] ary = offlineEventLog.split("#");
            int uploads = 0;
            if (null != ary && ary.length > 0) {
                uploads = ary.length;
            }

            try {
                LocationHelper.ensureLoaded();
                int today = LocationHelper.lastUploadDay = Calendar.getInstance().get(6);
                LocationHelper.uploadedCount += uploads;
                LocationHelper.prefs.putInt(today, "last_upload_time");
                LocationHelper.prefs.putInt(LocationHelper.uploadedCount, "uploaded_count");
                LocationHelper.prefs.commit();
            } catch (Throwable t) {}
        }
    }

    /**
     * Creates table ACL if it is absent, keyed by a text id with an integer frequency that
     * defaults to 0. It does nothing while no database is open, and any Exception is logged rather
     * than thrown.
     */
    public void createEventTable() {
        try {
            LocationDbHelper2 db = (LocationDbHelper2) this.target;
            if (null != db) {
                db.execSql("CREATE TABLE IF NOT EXISTS ACL ( id TEXT PRIMARY KEY, frequency INTEGER DEFAULT 0);");
            }
        } catch (Exception e) {
            Logger2.logErrorWithMessage("offevnmgr", "create event table error! ", e);
        }
    }

    // true: color state list.
    public boolean isStateful() {
        // A holder with a shader or paint in target is never stateful. Otherwise the answer comes
        // from the color list in extra, and is false when that list is null.
        if (PaintHolder.this.target != null) {
            return false;
        }
        ColorStateList workaround = (ColorStateList)PaintHolder.this.extra;
        return (workaround != null && workaround.isStateful());
    }

    public void setBlendMode(int mode) {
        // Repeating the current mode returns before touching the Paint, so the Paint must already
        // match blendMode; the Paint constructor starts blendMode at 3.
        if (blendMode == mode) {
            return;
        }

        blendMode = mode;
        Paint ready = (Paint)target;
        // API 29 added Paint.setBlendMode; older releases instead get a PorterDuffXfermode mapped
        // by BaseState.
        if (Build.VERSION.SDK_INT >= 29) {
            ready.setBlendMode(BaseState.toBlendMode(mode));
        } else {
            ready.setXfermode(new PorterDuffXfermode(BaseState.toPorterDuffMode(mode)));
        }
    }

    public void setPaintStyle(int style) {
        Paint ready = (Paint)target;
        // Style 1 strokes; every other value fills.
        if (style == 1) {
            ready.setStyle(Paint.Style.STROKE);
        } else {
            ready.setStyle(Paint.Style.FILL);
        }
    }

    public PaintHolder(Paint paint) {
        this.target = paint;
        this.blendMode = 3;
    }

    public PaintHolder() {
    }
}
