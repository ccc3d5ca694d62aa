/*
 * Single shared instance that implements ProxyInterface by forwarding every call to the object
 * returned by the inherited getOrCreate. create supplies that object: a SensorProvider with an
 * empty listener map. Sensor lookup, listener registration and removal, and the two-array
 * calculation all reach that provider through this holder.
 */
package unnamed;

import java.util.HashMap;

public final class ProxyRecordHolder extends LazyHolder implements ProxyInterface {
    public static final ProxyRecordHolder instance = new ProxyRecordHolder();

    @Override // unnamed.ProxyInterface
    public final AmapSensor getSensor(int i) {
        return ((ProxyInterface) getOrCreate()).getSensor(i);
    }

    @Override // unnamed.ProxyInterface
    public final void unregisterListener(CellUtils listener) {
        ((ProxyInterface) getOrCreate()).unregisterListener(listener);
    }

    @Override // unnamed.ProxyInterface
    public final float calculate(float[] gravity, float[] geomagnetic) {
        return ((ProxyInterface) getOrCreate()).calculate(gravity, geomagnetic);
    }

    @Override // unnamed.ProxyInterface
    public final void unregisterListenerForType(CellUtils listener, int sensorType) {
        ((ProxyInterface) getOrCreate()).unregisterListenerForType(listener, sensorType);
    }

    @Override // unnamed.LazyHolder
    public final Object create() {
        // Throws NullPointerException here if AppComponents.environment is null, before any
        // provider is built.
        AppComponents.environment.getClass();
        SensorProvider sensorProvider = new SensorProvider();
        sensorProvider.listeners = new HashMap<>();
        new HashMap<>();
        return sensorProvider;
    }

    @Override // unnamed.ProxyInterface
    public final boolean registerListener(CellUtils listener, int sensorType, int w, ConverterRef converterRef) {
        return ((ProxyInterface) getOrCreate()).registerListener(listener, sensorType, w, converterRef);
    }
}
