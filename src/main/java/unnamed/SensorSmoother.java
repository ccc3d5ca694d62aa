/*
 * Resamples timestamped six-value sensor readings onto a fixed 40 ms grid and reports each grid
 * point to the SensorSource's holder listener with a millisecond timestamp and the interval 40.
 * Mode 0, from the two-argument constructor, buffers samples and reports a time-weighted average
 * per tick as accelerometer or gyroscope data; mode 1 keeps only an earlier and a later sample and
 * reports linearly interpolated magnetic data. The three Object fields change role by mode, so
 * each branch of onSample casts them to what its constructor stored. Timestamps are nanoseconds
 * throughout.
 */
package unnamed;

import java.util.Arrays;
import java.util.LinkedList;

public final class SensorSmoother {
    public final int mode;
    public final Object listener, owner, buffers;
    /**
     * -1 means no tick is scheduled; the next sample then schedules one.
     */
    public long nextTickNanos = -1;
    /**
     * Reused output buffer; its six entries are overwritten for every tick that is reported.
     */
    public final float[] values = new float[6];
    
    public SensorSmoother(SensorSource owner, byte marker){
        mode = 0;
        this.listener = new LinkedList<Sample>();
        
        // The free-sample pool starts with 10 zeroed samples and is never refilled past 10,
        // limiting allocation in onSample.
        int MAXPOOL = 10;
        this.buffers = new LocationBuffer();
        LocationBuffer b = (LocationBuffer) this.buffers;
        b.pool = new LinkedList<Sample>();
        final float[] hardcoded_values = new float[]{0,0,0,0,0,0,};
        for (int i = 0; i < MAXPOOL; i++) {
            Sample s = new Sample();
            s.timeNanos = 0;
            if(hardcoded_values.length <= s.values.length)
                System.arraycopy(hardcoded_values, 0, s.values, 0, hardcoded_values.length);
            if(b.pool.size() < MAXPOOL)
                b.pool.offer(s);
        }
        
        this.owner = owner;
    }
    // Moves the next tick to the following 40 ms boundary after t.
    public final void computeNextTick(long t){
        // For example t = 100 ms gives ceil(2.5) x 40 = 120 ms, and t = 80 ms, already on a
        // boundary, also gives 120 ms; both branches compute the same thing.
        if (mode==0) this.nextTickNanos = (t % 40_000_000L == 0L)
            ? t + 40_000_000L
            : (long) Math.ceil((double)t / 40_000_000L) * 40_000_000L;
        else this.nextTickNanos = (t % 40_000_000L == 0L)
            ? t + 40_000_000L
            : (long) Math.ceil((double)t / 40_000_000L) * 40_000_000L;
    }
    public final void onSample(long t, float[] v) {
       switch(this.mode){
           case 0: {
                // Time-weighted average of the samples over each 40 ms tick.
                LocationBuffer b = (LocationBuffer) this.buffers;
                LinkedList<Sample> pool = b.pool;
                LinkedList<Sample> buffer = (LinkedList<Sample>) this.listener;
                SensorSource sensorSource = (SensorSource) this.owner;
                
                // A gap over 200 ms since the last sample drops the buffer and the schedule, so no
                // average spans the gap.
                if (buffer.size() > 0 &&
                    (t - buffer.getLast().timeNanos) > 200_000_000L) {
                    buffer.clear();
                    nextTickNanos = -1;
                }

                // Past 500 buffered samples the oldest is dropped, and if that moves the buffer
                // start beyond the next tick the schedule jumps forward to follow it.
                if (buffer.size() > 500) {
                    buffer.removeFirst();
                    if (buffer.getFirst().timeNanos > nextTickNanos) {
                        computeNextTick(buffer.getFirst().timeNanos);
                    }
                }

                Sample s = pool.poll();
                if (s == null) s = new Sample();
                s.timeNanos = t;
                if(v.length <= s.values.length)
                    System.arraycopy(v, 0, s.values, 0, v.length);
                buffer.add(s);
                if (nextTickNanos < 0) computeNextTick(t);
                // A tick is finished once a sample past it has arrived; at least two samples are
                // needed to form a segment.
                while (buffer.size() >= 2 && buffer.getLast().timeNanos > nextTickNanos) {
                    long tickT = nextTickNanos;
                    long tickStart = tickT - 40_000_000L;
                    Arrays.fill(values, 0); // reset the accumulator for this tick
                    long weightSum = 0;
                    int consumedIndex = -1;

                    for (int i = 1; i < buffer.size(); i++) {
                        Sample prev = buffer.get(i - 1);
                        Sample next = buffer.get(i);
                        long t0 = prev.timeNanos;
                        long t1 = next.timeNanos;
                        long dt = t1 - t0;
                        // Skips segments with no duration or lying wholly outside the tick window.
                        if (dt <= 0 || t1 <= tickStart || t0 >= tickT) {
                            continue;
                        }
                        long wStart = Math.max(t0, tickStart);
                        long wEnd = Math.min(t1, tickT);
                        long weight = wEnd - wStart;
                        weightSum += weight;
                        for (int j = 0; j < 6; j++) {
                            // Adds the segment's linearly interpolated value at the midpoint of
                            // its overlap, times the overlap length. In ms, a tick 0 to 40 with
                            // value 0 at 30 and 20 at 50 overlaps 30 to 40: midpoint 35 gives 5,
                            // weight 10 adds 50.
                            values[j] = (float) ((((wStart + 0.5 * weight) - prev.timeNanos)
                                    * ((next.values[j] - prev.values[j]) / dt) + prev.values[j]) * weight + values[j]);
                        }
                        consumedIndex = i;
                    }
                    // With no overlapping segment nothing is reported, yet the tick still advances
                    // below.
                    if (weightSum != 0) {
                        for (int j = 0; j < 6; j++) values[j] /= weightSum;

                        // kind 1 reports accelerometer data, every other kind gyroscope data.
                        switch(sensorSource.kind){
                            case 1: if (values.length == 6) {
                                com.loc.p callback = sensorSource.holder.listener;
                                if (callback != null) callback.onSetAccelerometer(tickT/1_000_000L, 40, values[0], values[1], values[2], values[3], values[4], values[5]);
                            }
                            break;

                            default: if (values.length == 6) {
                                com.loc.p callback = sensorSource.holder.listener;
                                if (callback != null) callback.onSetGyroscope(tickT/1_000_000L, 40, values[0], values[1], values[2], values[3], values[4], values[5]);
                            }
                            break;
                        }
                    }
                    // Drops the samples before index consumedIndex - 1, keeping the start of the
                    // last used segment since it may overlap the next tick; dropped samples refill
                    // the pool up to 10.
                    for (int i = 0; i < (consumedIndex - 1); i++) {
                        if (buffer.size() > 0) {
                            Sample removed = buffer.removeFirst();
                            if (removed != null && pool.size() < 10) {
                                pool.offer(removed);
                            }
                        }
                    }
                    nextTickNanos += 40_000_000L;
                }
                
               } break;
               
			default: {
             // Linear interpolation between the two stored samples at each 40 ms tick.
             LocationSnapshot wifiCurrent = ((LocationSnapshot) this.buffers);
             float[] currentValues = (float[]) wifiCurrent.values;
             LocationSnapshot wifiPrior = ((LocationSnapshot) this.owner);
             float[] priorValues = (float[]) wifiPrior.values;
             if (nextTickNanos < 0) computeNextTick(t);        
             // A sample before the scheduled tick replaces the earlier slot; one at or after it
             // fills the later slot.
             if(t < nextTickNanos){
                wifiCurrent.timeNanos = t;
                if(v.length <= currentValues.length) System.arraycopy(v, 0, currentValues, 0, v.length);
             }
             else{
                wifiPrior.timeNanos = t;
                if(v.length <= priorValues.length) System.arraycopy(v, 0, priorValues, 0, v.length);
             }
             // A timeNanos of 0 marks an empty slot, so interpolation waits until both are filled.
             if(wifiPrior.timeNanos > 0 && wifiCurrent.timeNanos > 0){
                // Over a 200 ms gap nothing is interpolated: the later sample becomes the new
                // start and the schedule restarts from t.
                if(wifiPrior.timeNanos - wifiCurrent.timeNanos > 200_000_000L){
                    wifiCurrent.timeNanos = wifiPrior.timeNanos;
                    if(priorValues.length <= currentValues.length) System.arraycopy(priorValues, 0, currentValues, 0, priorValues.length);
                    wifiPrior.timeNanos = 0L;
                    computeNextTick(t);
                }
                else{
                   // Reports every tick up to the later sample. In ms, value 0 at 30 and 60 at 90
                   // give, at tick 40, 0 + 60 x 10/60 = 10.
                   for (long tickT = nextTickNanos; tickT <= wifiPrior.timeNanos; tickT += 40_000_000L) {
                      for (int k = 0; k < 6; k++) {
                          float f = currentValues[k]
                                  + (priorValues[k] - currentValues[k]) * (float) ((tickT - wifiCurrent.timeNanos) / (double) (wifiPrior.timeNanos - wifiCurrent.timeNanos));
                          values[k] = f;
                      }
                      SensorSource sensorSource = ((SensorSource) this.listener);
                      if (values.length == 6) {
                          com.loc.p callback = sensorSource.holder.listener;
                          if (callback != null) callback.onSetMagnetic(tickT/1_000_000L, 40, values[0], values[1], values[2], values[3], values[4], values[5]);
                      }
                      nextTickNanos = tickT;
                   }
                   
                   // The later sample becomes the earlier one for the next interval, and the
                   // schedule moves one tick past the last one reported.
                   wifiCurrent.timeNanos = wifiPrior.timeNanos;
                   if(priorValues.length <= currentValues.length) System.arraycopy(priorValues, 0, currentValues, 0, priorValues.length);
                   wifiPrior.timeNanos = 0L;
                   nextTickNanos+=40_000_000L;
                    
                }
               }
              }
             }
   }
    
    public SensorSmoother(SensorSource wifiSource){
        mode = 1;
        listener = ((SensorSource)wifiSource);
        buffers = (new LocationSnapshot(2));
        owner = (new LocationSnapshot(2));
        nextTickNanos = -1;
    }
}
