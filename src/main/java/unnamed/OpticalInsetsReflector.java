/*
 * Looks up, once at class initialization, the public getOpticalInsets method of Drawable and the
 * left, top, right and bottom fields of android.graphics.Insets by reflection. It exposes them
 * through static fields, with available as the success flag. When available is false, all five
 * handles are null.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class OpticalInsetsReflector {
    public static boolean available;
    public static Method opticalInsetsMethod;
    public static Field insetLeftField;
    public static Field insetTopField;
    public static Field insetRightField;
    public static Field insetBottomField;

    static {
        boolean wrapperAvailable = false;
        Method getOpticalInsets = null;
        Field leftField = null;
        Field topField = null;
        Field rightField = null;
        Field bottomField = null;

        // Results go into locals first, so the static fields are set only after all five lookups
        // succeed, never partly.
        try {
            Class insetsClass = Class.forName("android.graphics.Insets");
            Method m = Drawable.class.getMethod("getOpticalInsets");
            Field f1 = insetsClass.getField("left");
            Field f2 = insetsClass.getField("top");
            Field f3 = insetsClass.getField("right");
            Field f4 = insetsClass.getField("bottom");
            getOpticalInsets = m;
            leftField = f1;
            topField = f2;
            rightField = f3;
            bottomField = f4;
            wrapperAvailable = true;
        } catch (NoSuchMethodException | ClassNotFoundException | NoSuchFieldException e) {
            // reflection failed
        }

        // Any of the three caught failures leaves every handle null and available false. Other
        // exceptions are not caught here and would fail class initialization with
        // ExceptionInInitializerError.
        if (wrapperAvailable) {
            opticalInsetsMethod = getOpticalInsets;
            insetLeftField = leftField;
            insetTopField = topField;
            insetRightField = rightField;
            insetBottomField = bottomField;
            available = true;
        } else {
            opticalInsetsMethod = null;
            insetLeftField = null;
            insetTopField = null;
            insetRightField = null;
            insetBottomField = null;
            available = false;
        }
    }
}
