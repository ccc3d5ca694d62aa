/*
 * Tracks which fence a stream of position fixes lies in, with debounce on entry and exit.
 * checkFences first lets update judge the current fence. Only when that yields 0 does it pick the
 * first fence containing the point and make it current. update alone changes the current fence,
 * the inside and outside counters and the entry threshold. It returns 0 outside, 1 for a pending
 * entry, 2 on a confirmed entry, 3 while confirmed inside, 4 at the exit edge and 5 on a confirmed
 * exit.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * GNSS 层的围栏状态机。
 * fences 用 CopyOnWriteArrayList 保证多线程读写安全。
 *
 * 内置滞回防抖：
 * - enterThreshold：至少连续落在围栏内多少次才确认入围栏
 * - exitThreshold：至少连续落在围栏外多少次才确认出围栏
 * - resetThreshold：出围栏后 enterThreshold 复位到多少
 */
public final class GeoFenceMonitor {
    public final String tag;

    // 进入该围栏所需要的“连续帧数”（防抖）
    public int enterThreshold;
    // 退出当前围栏所需的“连续帧数”（防抖）
    public final int exitThreshold;
    // 退出后，把进入门槛重置成多少
    public final int resetThreshold;

    // 连续落在当前围栏内/外的次数
    public int insideCount = 0;
    public int outsideCount = 0;

    // 围栏集合（多线程安全）
    public final CopyOnWriteArrayList<Fence> fences = new CopyOnWriteArrayList<>();
    // 当前所处围栏（null 表示在任何围栏外）
    public Fence currentFence;

    // 先按当前围栏判断；否则取第一个包含该点的围栏再判断
    public int checkFences(double lat, double lon) {
        // An empty list returns 0 and leaves the current fence and the counters untouched.
        if(fences.size()==0){
            return 0;
        }

        if (currentFence != null) {
            int status = update(lat, lon);
            // From update, 0 here means it has just reset everything, so another fence may be
            // picked below.
            if(status!=0){
                return status;
            }

            for (Fence fence : fences) {
                if (fence.contains(lat, lon)) {
                    currentFence = fence;
                    return update(lat, lon);
                }
            }
        }else{
            for (Fence fence : fences) {
                if (fence.contains(lat, lon)) {
                    currentFence = fence;
                    return update(lat, lon);
                }
            }
        }

        return 0;
    }

    // 默认标签 “GnssAs”，写入进出围栏记录
    public GeoFenceMonitor() {
        this.tag ="GnssAs";
        this.enterThreshold = 1;
        this.exitThreshold = 1;
        this.resetThreshold = 1;
    }

    /**
     * Keeps currentFence and the counters. If addAll throws, the exception is dropped and the list
     * stays empty, because clear already ran.
     */
    public void setFences(List<Fence> fences) {
        try{
            this.fences.clear();
            this.fences.addAll(fences);
        }catch (Exception e){

        }
    }

    // 指定标签与退出门槛，进入门槛与复位门槛为 2
    public GeoFenceMonitor(String tag, int threshold) {
        this.tag = tag;
        this.enterThreshold = 2;
        this.exitThreshold = threshold;
        this.resetThreshold = 2;
    }

    public int update(double lat, double lon) {
        if (this.currentFence != null) {
            // 在当前围栏内
            if (this.currentFence.contains(lat, lon)) {
                this.outsideCount = 0;
                int in = this.insideCount;
                // The count saturates at Integer.MAX_VALUE instead of wrapping negative, and in
                // holds the new count.
                if (in < Integer.MAX_VALUE) this.insideCount = ++in;

                // With threshold 1, the first fix inside gives in 1, which returns 2; the next
                // gives in 2, which returns 3.
                if (in > this.enterThreshold) {
                    // 已经超过门槛：已确认在围栏内
                    return 3;
                }

                if (in == this.enterThreshold) {
                    // 刚好达到门槛：确认“进入围栏”
                    LogWriter.write((this.tag + ":" + this.currentFence + " in").getBytes(),110138);
                    return 2;
                }

                // 还没连续达到门槛：继续保持“疑似在围栏内”，但不输出正式事件
                return 1;
            }else {
                // 在当前围栏外
                int outside = ++this.outsideCount;
                int in = this.insideCount;
                int enter = this.enterThreshold;
                int exit = this.exitThreshold;

                // 如果之前没稳定进入（进了门不到 enter 次），那就很可能是误进
                // 一旦“逻辑上判为在围栏外”，就全部清零，回到初始状态
                if (in < enter) {
                    this.insideCount = 0;
                    this.outsideCount = 0;
                    this.currentFence = null;
                    this.enterThreshold = this.resetThreshold;
                    return 0;
                }

                // 已经稳定在围栏内，需要连续“出围栏”达到 exit 次，才确认离开
                if (outside >= exit) {
                    // 确认“完全离开当前围栏”
                    LogWriter.write((this.tag + " out").getBytes(), 110138);

                    this.insideCount = 0;
                    this.outsideCount = 0;
                    this.currentFence = null;
                    this.enterThreshold = this.resetThreshold; // 离开后重置门槛
                    return 5;
                }

                // 出围栏还没连续达到门槛：说明可能只是抖动/瞬时，返回“退出边缘”
                return 4;
            }

        }

        return 0;
    }
}
