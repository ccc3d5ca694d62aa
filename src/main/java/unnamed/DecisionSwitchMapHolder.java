/*
 * Builds a switch table over Decision ordinals in which slot 2 maps to branch 1 and every other
 * slot stays 0.
 */
package unnamed;

public abstract class DecisionSwitchMapHolder {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[Decision.values().length];
        try {
            Decision decision = Decision.Yes;
            is[2] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
