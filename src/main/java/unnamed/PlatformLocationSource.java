/*
 * Declares a location source's status and capability queries, its last scan session and entries,
 * and per-session permission and deactivation.
 */
package unnamed;

import java.util.List;

public interface PlatformLocationSource {
    int getStatus();

    boolean isActive();

    boolean isAllowed(Session session);

    boolean isEnabled();

    boolean isSupported();

    WifiScanItem getLastSession();

    List getEntries();

    boolean deactivate(Session session, ControllerHost controllerHost);
}
