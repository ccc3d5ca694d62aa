/*
 * Measures children one after another along a main axis and sizes the row from them. Entries
 * already in placeables are reused as they are. Newly measured children are written back into
 * placeables, so the array is both input and output. The per-child main sizes and a fresh position
 * array go to host.a, and the result is whatever host.b builds from placeables, positions and the
 * final sizes.
 */
package unnamed;

import java.util.List;

public abstract class FlowLayoutSolver {
    // 沿主轴依次测量子组件，累计主轴位置与交叉轴最大尺寸，再交给 host 排列
    public static ke1 measureFlow(x52 host, int mainAxisMin, int crossAxisMin, int mainAxisMax, int crossAxisMax, int spacing, le1 measureScope, List list, jv1[] placeables, int count) {
        int[] sizePlaceables = new int[count];
        // 当前主轴位置
        int mainPos = 0;
        // 最近一次使用的间距
        int mainSpace = 0;
        // 交叉轴最大尺寸
        int crossPos = 0;
        for (int index = 0; index < count; index++) {
            // 当前子组件
            ee1 measurable = (ee1) list.get(index);
            w52.a(measurable);
            // 主轴剩余空间
            int maxSpan = mainAxisMax - mainPos;
            jv1 placeable = placeables[index];
            // 尚未测量时按剩余空间测量
            if (placeable == null) {
                // An unbounded main axis measures with MAX_VALUE; otherwise the remaining space is
                // used, clamped so an overfull row passes 0 instead of a negative size.
                int available = Integer.MAX_VALUE;
                if (mainAxisMax != Integer.MAX_VALUE) {
                    available = maxSpan < 0 ? 0 : maxSpan;
                }
                placeable = measurable.q(host.e(0, false, available, crossAxisMax));
            }
            int childMain = host.d(placeable);
            int childCross = host.c(placeable);
            sizePlaceables[index] = childMain;
            int mainLength = maxSpan - childMain;
            if (mainLength < 0) {
                mainLength = 0;
            }
            // The gap after a child is capped by the space left after it: with max 100, spacing 8
            // and children of 40 then 50, the gaps are 8 then 2 and mainPos ends at 100.
            mainSpace = Math.min(spacing, mainLength);
            mainPos += childMain + mainSpace;
            crossPos = Math.max(crossPos, childCross);
            placeables[index] = placeable;
        }
        // 去掉最后一个间距
        int totalMain = mainPos - mainSpace;
        // In that example, dropping the last gap gives 98; with count 0 the size is just
        // mainAxisMin, and crossSize is never below 0.
        int mainSize = Math.max(totalMain < 0 ? 0 : totalMain, mainAxisMin);
        int crossSize = Math.max(crossPos, Math.max(crossAxisMin, 0));
        int[] positions = new int[count];
        host.a(mainSize, sizePlaceables, positions, measureScope);
        return host.b(placeables, measureScope, positions, mainSize, crossSize);
    }
}
