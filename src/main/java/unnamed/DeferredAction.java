/*
 * Pairs a block with a kind: kind 0 returns whatever CommonView.runBlock gives for the block,
 * while every other kind invokes the block directly and returns Boolean.TRUE, discarding the
 * block's own result.
 */
package unnamed;

import com.dravevel.view.CommonView;

import kotlin.jvm.functions.Function0;

public final class DeferredAction implements Function0 {
    public final int kind;
    public final Function0 block;

    public DeferredAction(Function0 block, int kind) {
        this.kind = kind;
        this.block = block;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        Function0 block = this.block;
        switch (kind) {
            case 0:
                return CommonView.runBlock(block);
            case 1:
                block.invoke();
                break;
            default:
                block.invoke();
                break;
        }
        return Boolean.TRUE;
    }
}
