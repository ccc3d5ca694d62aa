/*
 * Holds loosely typed Object fields that different methods read as different types. Its roles are
 * a message dispatcher that queues calls made before it exists, a model of int and double arrays
 * loaded from JSON, an asset opener and an executor-backed event poster. The constructor that
 * takes SatelliteData starts a worker thread over this instance. dispatch sends through
 * rightChilds once it holds a DispatchHelper, and until then queues a PendingMessage in
 * pendingCalls under the thresholds lock. Each method casts the fields to the type it expects, so
 * one instance should serve one role only.
 */
package unnamed;

import android.content.res.AssetManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ParseConfig {
    public Object leftChilds;
    public Object rightChilds;
    public Object indices;
    public Object classes;
    public Object thresholds;
    public Serializable pendingCalls;
    public boolean ready;
    public Object retryTask;

    public ParseConfig(SatelliteData source) {
        // thresholds starts as an empty byte array because dispatch synchronizes on it; all fields
        // are set before the worker thread, which receives this, is started.
        this.thresholds = new byte[0];
        this.pendingCalls = new ArrayList();
        this.ready = false;
        this.retryTask = new NetworkEventListener(this, 5);
        TunnelFactory.createThread("UpTunnelWorkThread", 0, new DispatchHelper(28, this, source, false)).start();
    }

    /**
     * A null array gives null. A non-integer element stops the copy and returns the partly filled
     * array: [1,"x",3] gives [1,0,0].
     */
    public static int[] toIntArray(JSONArray jSONArray) {
        int[] iArr = null;
        if (jSONArray == null) {
            return null;
        }
        try {
            iArr = new int[jSONArray.length()];
            for (int i = 0; i < jSONArray.length(); i++) {
                iArr[i] = jSONArray.getInt(i);
            }
            return iArr;
        } catch (JSONException unused) {
            return iArr;
        }
    }

    public void dispatch(Object obj, int i, int i2, int i3) {
        // Fast path without locking; the same field is read again under the lock before the call
        // is queued.
        DispatchHelper dispatchHelper = (DispatchHelper) this.rightChilds;
        if (dispatchHelper != null) {
            dispatchHelper.sendMessageArgs(obj, i, i2, i3);
            return;
        }
        synchronized ((byte[]) this.thresholds) {
            DispatchHelper dispatchHelper2 = (DispatchHelper) this.rightChilds;
            if (dispatchHelper2 != null) {
                dispatchHelper2.sendMessageArgs(obj, i, i2, i3);
            } else {
                // Queue the call until the dispatcher is available
                PendingMessage pending = new PendingMessage();
                // The queued entry keeps the four dispatch arguments: i as what, i2 as arg1, i3 as
                // arg2 and obj as obj.
                pending.what = i;
                pending.arg1 = i2;
                pending.arg2 = i3;
                pending.obj = obj;
                ((ArrayList) this.pendingCalls).add(pending);
            }
        }
    }

    public boolean loadModel(String str, String str2) {
        // Empty input returns false without reporting. Fields are assigned in order, so a missing
        // or non-array key throws partway and leaves the earlier arrays already replaced.
        if (StringUtils.isEmpty(str)) {
            return false;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            this.leftChilds = toIntArray(jSONObject.getJSONArray("leftChilds"));
            this.rightChilds = toIntArray(jSONObject.getJSONArray("rightChilds"));
            this.indices = toIntArray(jSONObject.getJSONArray("indices"));
            this.classes = toIntArray(jSONObject.getJSONArray("classes"));
            // Thresholds are parsed as doubles; an element that is not a number leaves the rest of
            // the array at 0.0.
            JSONArray jSONArray = jSONObject.getJSONArray("thresholds");
            double[] dArr = null;
            if (jSONArray != null) {
                try {
                    dArr = new double[jSONArray.length()];
                    for (int i = 0; i < jSONArray.length(); i++) {
                        dArr[i] = jSONArray.getDouble(i);
                    }
                } catch (JSONException unused) {
                }
            }
            this.thresholds = dArr;
            // The feature flags go into a static field on Logger2 and are shared by every
            // instance.
            Logger2.pendingArray = toIntArray(jSONObject.getJSONArray("featureflag"));
            return true;
        } catch (Exception unused2) {
            // Any parse failure reports the raw JSON and file name, then returns false.
            GeoUtils.reportError(("model load error strJson:" + str + "，fileName:" + str2).getBytes(), 100225);
            return false;
        }
    }

    public FileInputStream openAsset(AssetManager assetManager, String str) throws IOException {
        try {
            // openFd fails with FileNotFoundException for assets stored compressed; other
            // IOExceptions propagate to the caller.
            return assetManager.openFd(str).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            // The compressed case notifies the callback held in rightChilds, but null is returned
            // for every FileNotFoundException.
            if (message != null && message.contains("compressed")) {
                ((AssetCallback) this.rightChilds).onCompressed();
            }
            return null;
        }
    }

    /**
     * The event runs on the Executor held in leftChilds, so that field must hold one before this
     * is called.
     */
    public void postEvent(int i, Serializable serializable) {
        ((Executor) this.leftChilds).execute(new EventRunnable(i, 2, this, serializable));
    }

    /**
     * Leaves every reference field null and ready false.
     */
    public ParseConfig() {
    }
}
