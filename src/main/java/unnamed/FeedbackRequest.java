/*
 * Mutable data holder for one feedback request, with public fields and no behaviour of its own.
 * thresholds defaults to -0.75 and 30.0 and pending starts empty, while items, listeners and the
 * object references stay null until assigned.
 */
package unnamed;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FeedbackRequest {
    public ConfigProvider sourceRecord;
    public double[] thresholds = {-0.75d, 30.0d};
    public ArrayList pending = new ArrayList();
    public AmapLocation location;
    public int count;
    public String label;
    public long startTime;
    public long endTime;
    public List items;
    public boolean uploaded;
    public CopyOnWriteArrayList listeners;
    public ExtendedLocation sensorData;
    public long lastSampleTime;
    public long lastUploadTime;
}
