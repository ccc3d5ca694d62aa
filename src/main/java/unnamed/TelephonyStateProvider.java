/*
 * Singleton that lazily builds one CellInfoProvider and forwards every CellStatusProvider call to
 * it. Each forwarding method calls getOrCreate, so the first such call triggers create. create
 * wires the provider to the shared TelephonyManager and ConnectivityManager and sets up its phone
 * state callback and listener. Finally it reads a cloud flag into filterRegistered.
 */
package unnamed;

import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.List;

public final class TelephonyStateProvider extends LazyHolder implements CellStatusProvider {
    public static final TelephonyStateProvider INSTANCE = new TelephonyStateProvider();

    @Override
    public final int getNetworkType() {
        return ((CellStatusProvider)this.getOrCreate()).getNetworkType();
    }

    @Override
    public final int getNetworkGeneration() {
        return ((CellStatusProvider)this.getOrCreate()).getNetworkGeneration();
    }

    @Override
    public final String getNetworkOperator() {
        return ((CellStatusProvider)this.getOrCreate()).getNetworkOperator();
    }

    @Override
    public final boolean addCellStatusListener(LocationCallback callback, ControllerHost host) {
        return ((CellStatusProvider)this.getOrCreate()).addCellStatusListener(callback, host);
    }

    @Override
    public final Object create() {
        AppComponents.core.getClass();
        CellInfoProvider cellInfoProvider = new CellInfoProvider();
        // Starting values before setup; filterRegistered is overwritten from cloud config at the
        // end.
        cellInfoProvider.lastUpdateMillis = 0L;
        cellInfoProvider.filterRegistered = false;

        // Double-checked lazy init under the BaseState class lock, so threads that create
        // concurrently share one manager; "phone" is the telephony service name.
        if(BaseState.telephonyManager == null) {
            synchronized(BaseState.class) {
                if(BaseState.telephonyManager == null) {
                    BaseState.telephonyManager = (TelephonyManager)AppComponents.appContext.getApplicationContext().getSystemService("phone");
                }
            }
        }

        // A null manager is only logged and is stored as is.
        if(BaseState.telephonyManager == null) {
            Logger2.log("SystemServerHelper", "get null phone manager");
        }

        cellInfoProvider.telephonyManager = BaseState.telephonyManager;
        cellInfoProvider.connectivityManager = BaseState.getConnectivityManager();

        // The extra callback object is created only on API level 29 and above.
        if(Build.VERSION.SDK_INT >= 29) {
            cellInfoProvider.phoneStateCallback = new PhoneStateCallback(cellInfoProvider, 1);
        }

        AppComponents.dispatcherFactory.getClass();
        // With no Looper on this thread, listener setup is posted as a task to the dispatcher;
        // otherwise the listener is built directly here.
        if(Looper.myLooper() == null) {  // 没有looper时，交给调度器初始化PhoneStateListener;
            DispatcherFactory dispatcherFactory = AppComponents.dispatcherFactory;
            ControllerHost host = AppComponents.host;
            dispatcherFactory.getClass();
            DispatcherFactory.obtain(host, null).post(new ListenerSetupTask(cellInfoProvider, 0));
        }
        else {
            cellInfoProvider.phoneStateListener = new PhoneStateListener(cellInfoProvider, 1);
        }

        // A missing key counts as false.
        cellInfoProvider.filterRegistered = CloudConfigStore.INSTANCE.getBoolean("sys_priorityNewApi", false);
        return cellInfoProvider;
    }

    @Override
    public final List getCellList() {
        return ((CellStatusProvider)this.getOrCreate()).getCellList();
    }

    @Override
    public final boolean removeCellStatusListener(LocationCallback callback) {
        return ((CellStatusProvider)this.getOrCreate()).removeCellStatusListener(callback);
    }

    @Override
    public final int getConnectionType() {
        return ((CellStatusProvider)this.getOrCreate()).getConnectionType();
    }

    @Override
    public final boolean requestCellUpdate() {
        return ((CellStatusProvider)this.getOrCreate()).requestCellUpdate();
    }
}
