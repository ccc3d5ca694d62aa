/*
 * Runnable that, when run, logs the given flag under tag "alocmain" and stores it in the shared
 * static Logger2.geoInfoAllowed.
 */
package unnamed;

public final class GeoPermissionTask implements Runnable {
    public final boolean allowed;

    public GeoPermissionTask(boolean allowed) {
        this.allowed = allowed;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Logger2.print("alocmain", "设置允许使用地理信息：" + this.allowed);
        Logger2.geoInfoAllowed = this.allowed;
    }
}
