/*
 * Records a size mode and a pixel size, and on apply writes both into a lazily created
 * TargetBuilder.
 */
package unnamed;

public final class SizeBuilder extends AbstractBuilder {
    public SizeMode mode;
    public int size;
    public TargetBuilder target;

    public SizeBuilder(Screen screen, ScreenEntry screenEntry) {
        super(screen, screenEntry);
    }

    @Override // unnamed.AbstractBuilder
    public final void apply() {
        int i;
        ensureTarget();
        SizeMode sizeMode = this.mode;
        if (sizeMode == null) {
            i = -1;
        } else {
            i = SizeModeSwitchMap.$EnumSwitchMapping$0[sizeMode.ordinal()];
        }
        // The mode's switch-map index picks the size type: 3 or 4 give 1, 5 gives 2, 6 gives 3,
        // and any other index, including -1 for a null mode, gives 0. For example, index 5 writes
        // sizeType 2.
        int sizeType = 3;
        if (i != 3 && i != 4) {
            if (i != 5) {
                if (i != 6) {
                    sizeType = 0;
                }
            } else {
                sizeType = 2;
            }
        } else {
            sizeType = 1;
        }
        this.target.sizeMode = sizeType;
        this.target.size = this.size;
    }

    @Override // unnamed.SizeSpec
    public final SizeSpec setPixelSize(int size) {
        this.size = size;
        return this;
    }

    @Override // unnamed.SizeSpec
    public final SizeSpec setScaledSize(Float size) {
        // Scaled values are converted to pixels through TaskRunnable.toPx before being stored.
        this.size = TaskRunnable.toPx(size);
        return this;
    }

    @Override // unnamed.AbstractBuilder
    public final BaseTarget ensureTarget() {
        TargetBuilder targetBuilder = this.target;
        // Created on first use with active set, so apply always has a target to write to.
        if (targetBuilder == null) {
            targetBuilder = new TargetBuilder();
            targetBuilder.active = true;
            this.target = targetBuilder;
        }
        return targetBuilder;
    }
}
