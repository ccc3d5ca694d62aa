/*
 * Bridges the platform SensorManager to the app's sensor interface by looking up sensors by type,
 * copying their properties into SensorInfo, computing azimuth and registering or unregistering
 * callbacks. The listeners map ties each callback to one SensorListenerAdapter, which is created
 * on the first register and reused afterwards, so unregister finds the same platform listener.
 * Failures are logged and reported as null, false or a silent return.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.HashMap;

public final class SensorProvider implements SensorSource
{
	public HashMap listeners;

	public static SensorInfo fromSensor(Sensor sensor)
	{
		SensorInfo info = new SensorInfo();
		info.name = sensor.getName();
		info.vendor = sensor.getVendor();
		info.type = sensor.getType();
		info.stringType = sensor.getStringType();
		info.fifoMaxEventCount = sensor.getFifoMaxEventCount();
		info.fifoReservedEventCount = sensor.getFifoReservedEventCount();
		info.id = sensor.getId();
		info.maxDelay = sensor.getMaxDelay();
		info.minDelay = sensor.getMinDelay();
		info.power = sensor.getPower();
		info.version = sensor.getVersion();
		info.maximumRange = sensor.getMaximumRange();
		info.resolution = sensor.getResolution();
		return info;
	}

	// For type 7, prefers a sensor whose string type contains "TEMP".
	public static Sensor getSensor(int type)
	{
		// Type 7 scans the full sensor list (-1 requests every sensor), and a match needs TEMP to
		// appear after the first character of the upper-cased string type; with no match it falls
		// back to the default sensor for type 7.
		if(type == 7)
			for(Sensor sensor : BaseState.getSensorManager().getSensorList(-1))
			{
				String s = sensor.getStringType();
				if(!StringUtils.isEmpty(s) && s.toUpperCase().indexOf("TEMP") > 0)
					return sensor;
			}
		return BaseState.getSensorManager().getDefaultSensor(type);
	}

	@Override
	public final SensorInfo getSensorInfo(int type)
	{
		try
		{
			// A null sensor, or any throwable during lookup or copying, yields null.
			Sensor sensor = getSensor(type);
			if(sensor != null)
				return fromSensor(sensor);
		}
		catch(Throwable throwable)
		{
			Logger2.w("syssenorprd", throwable);
		}
		return null;
	}

	@Override
	public final float getAzimuth(float gravity[], float geomagnetic[])
	{

		float orientation[] = new float[3];
		float rotation[] = new float[9];
		// Builds the rotation matrix from the gravity and geomagnetic vectors and skips the
		// inclination output by passing null.
		SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic);
		SensorManager.getOrientation(rotation, orientation);
		// orientation[0] is the azimuth in radians, so the result lies between -180 and 180
		// degrees.
		return (float)Math.toDegrees(orientation[0]);
	}

	@Override
	public final void unregister(SensorCallback callback)
	{
		// Unknown callbacks are ignored, and the adapter stays in the map after unregistering, so
		// a later register reuses it.
		if(listeners.containsKey(callback))
		{
			try
			{
				BaseState.getSensorManager().unregisterListener((SensorEventListener)listeners.get(callback));
			}
			catch(Exception exception)
			{
				Logger2.w("syssenorprd", exception);
			}
			return;
		}

	}

	@Override
	public final boolean register(SensorCallback callback, int type, int samplingPeriodUs, ConverterRef converterref)
	{
		// Both the converter reference and its handler target must be non-null, and the handler is
		// passed on to receive the sensor events.
		if(converterref != null)
		{
			SensorHandler handler;
			handler = (SensorHandler)converterref.target;
			if(handler != null)
			{
				try
				{
					SensorManager sensormanager = BaseState.getSensorManager();
					SensorListenerAdapter adapter;
					if(listeners.containsKey(callback))
					{
						adapter = (SensorListenerAdapter)listeners.get(callback);
					} else
					{
						adapter = new SensorListenerAdapter();
						adapter.callback = callback;
						listeners.put(callback, adapter);
					}
					// A maximum report latency of 0 asks for events without batching, and the
					// platform's success flag is returned.
					return sensormanager.registerListener(adapter, getSensor(type), samplingPeriodUs, 0, handler);
				}
				catch(Exception exception)
				{
					Logger2.w("syssenorprd", exception);
					return false;
				}
			}
		}
		return false;
	}

	@Override
	public final void unregisterWithRate(SensorCallback callback, int type)
	{
		if(listeners.containsKey(callback))
			try
			{
				// Removes the adapter only for the sensor resolved from this type, leaving any
				// other sensors it listens to registered.
				BaseState.getSensorManager().unregisterListener((SensorEventListener)listeners.get(callback), getSensor(type));
				return;
			}
			catch(Exception exception)
			{
				Logger2.w("syssenorprd", exception);
			}
	}
}
