/*
 * Builds a beacon scanner and exposes it as a BeaconScannerApi through one static instance.
 * create() gives a new IBeaconScanner its result map, listener list, scan callback, Bluetooth
 * state receiver and dispatcher listener, and takes its scan mode from the indoorconfig JSON. Each
 * API method casts the result of getOrCreate() to BeaconScannerApi and forwards its arguments
 * unchanged, returning that object's answer.
 */
package unnamed;

import android.content.IntentFilter;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class MixScannerFactory extends LazyHolder implements BeaconScannerApi {
    public static final MixScannerFactory instance;

    static {
        MixScannerFactory scannerFactory;

        scannerFactory = new MixScannerFactory();
        instance = scannerFactory;
    }

    @Override
    public final Object create() {
        IBeaconScanner beaconScanner;

        // getClass() only makes a null phoneState throw NullPointerException; its value is not
        // used otherwise.
        AppComponents.phoneState.getClass();
        beaconScanner = new IBeaconScanner();
        // This value is replaced by the config read further down, which also falls back to "mix".
        beaconScanner.scanMode = "mix";
        // ConcurrentHashMap and CopyOnWriteArrayList allow updates from other threads while they
        // are iterated; a listener loop works on a snapshot of the list.
        beaconScanner.scanResults = new ConcurrentHashMap<>();
        beaconScanner.listeners = new CopyOnWriteArrayList<>();



        // The callback and the receiver both get the scanner itself, so they are created after the
        // scanner object exists.
        BeaconScanCallback callback = new BeaconScanCallback(beaconScanner);
        beaconScanner.beaconScanCallback = callback;
        BluetoothStateReceiver receiver = new BluetoothStateReceiver(beaconScanner, 2);
        beaconScanner.stateReceiver = receiver;

        // A missing indoorconfig yields an empty JSONObject, and optString returns "mix" when
        // ble_str is absent, so the mode never ends up unset.
        beaconScanner.scanMode = ConfigSource.instance.getJsonConfig("indoorconfig", new JSONObject()).optString("ble_str", "mix");

        IntentFilter filter;
        filter = new IntentFilter();
        filter.addAction("android.bluetooth.device.action.FOUND");
        filter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
        filter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");

        DispatcherFactory factory = AppComponents.dispatcherFactory;
        ControllerHost delegate = AppComponents.defaultHost;
        factory.getClass();
        // factory.getClass() only null-checks the factory; the listener comes from the static
        // create with the default host and null.
        beaconScanner.listener = DispatcherFactory.create(delegate, null);
        return beaconScanner;
    }

    @Override
    public boolean allowRequest(ScanRequest request, ControllerHost owner) {
        // Every forwarding method makes the same cast, so the object returned by getOrCreate()
        // must implement BeaconScannerApi or the call throws ClassCastException.
        return ((BeaconScannerApi) getOrCreate()).allowRequest(request, owner);
    }

    @Override
    public boolean checkPermissions() {
        return ((BeaconScannerApi) getOrCreate()).checkPermissions();
    }

    @Override
    public boolean isBluetoothOn() {
        return ((BeaconScannerApi) getOrCreate()).isBluetoothOn();
    }

    @Override
    public boolean isScanPermitted() {
        return ((BeaconScannerApi) getOrCreate()).isScanPermitted();
    }

    @Override
    public boolean startScan(BeaconCallback callback, ControllerHost delegate) {
        return ((BeaconScannerApi) getOrCreate()).startScan(callback, delegate);
    }

    @Override
    public boolean stopReceiver(ScanRequest request) {
        return ((BeaconScannerApi) getOrCreate()).stopReceiver(request);
    }

    @Override
    public boolean stopScan(BeaconCallback callback) {
        return ((BeaconScannerApi) getOrCreate()).stopScan(callback);
    }
}
