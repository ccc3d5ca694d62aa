/*
 * Tables that map Paint.Style, Cap and Join values to small case numbers by ordinal, for use in
 * switch statements.
 */
package unnamed;

import android.graphics.Paint;

public abstract class PaintSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        // Each array is sized to the enum's value count; slots not set below stay 0, so every
        // style except STROKE maps to 0.
        int[] arr = new int[Paint.Style.values().length];
        try {
            // NoSuchFieldError is caught so that a constant missing at runtime leaves its slot at
            // 0 instead of failing class initialization.
            arr[Paint.Style.STROKE.ordinal()] = 1;
        }
        catch(NoSuchFieldError unused_ex) {
        }
        $EnumSwitchMapping$0 = arr;
        int[] arr1 = new int[Paint.Cap.values().length];
        try {
            arr1[Paint.Cap.BUTT.ordinal()] = 1;
        }
        catch(NoSuchFieldError unused_ex) {
        }
        try {
            arr1[Paint.Cap.ROUND.ordinal()] = 2;
        }
        catch(NoSuchFieldError unused_ex) {
        }
        try {
            arr1[Paint.Cap.SQUARE.ordinal()] = 3;
        }
        catch(NoSuchFieldError unused_ex) {
        }
        $EnumSwitchMapping$1 = arr1;
        int[] arr2 = new int[Paint.Join.values().length];
        try {
            arr2[Paint.Join.MITER.ordinal()] = 1;
        }
        catch(NoSuchFieldError unused_ex) {
        }
        try {
            arr2[Paint.Join.BEVEL.ordinal()] = 2;
        }
        catch(NoSuchFieldError unused_ex) {
        }
        try {
            arr2[Paint.Join.ROUND.ordinal()] = 3;
        }
        catch(NoSuchFieldError unused_ex) {
        }
        $EnumSwitchMapping$2 = arr2;
    }
}
