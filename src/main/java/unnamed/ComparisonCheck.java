/*
 * Zero-argument boolean check over a shared IntWrapper2 that runs one of two tests, chosen by
 * mode.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ComparisonCheck implements Function0 {
    public final int mode;
    public final IntWrapper2 target;

    public ComparisonCheck(IntWrapper2 wrapper, int i) {
        mode = i;
        target = wrapper;
    }

    @Override
    public final Object invoke() {
        // Mode 0 is true while value is below maxValue (3 of 5 gives true). Any other mode is true
        // when value is above zero.
        switch (mode) {
            case 0 -> {
                return target.value.getIntValue() < target.maxValue.getIntValue();
            }

            default -> {
                return target.value.getIntValue() > 0;
            }
        }
    }
}
