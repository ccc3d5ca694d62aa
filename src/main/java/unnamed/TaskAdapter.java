/*
 * Event listener whose role is set by id, acting on a target cast to the type that role expects.
 * getRequiredMask reports the event bit each role listens for, and onEvent reacts. Id 0 relays
 * scene changes, id 1 switches locators by scene, id 2 restarts an active helper, and any other id
 * follows navigation turning on and off.
 */
package unnamed;

public final class TaskAdapter implements BitmaskListener {
    public final int id;
    public final Object target;

    public TaskAdapter(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final long getRequiredMask() {
        // Ids 0 and 1 need bit 2, id 2 needs bit 32 and any other id needs bit 4.
        switch (this.id) {
            case 0:
            case 1:
                return 2L;
            case 2:
                return 32L;
            default:
                return 4L;
        }
    }

    @Override
    public final void onEvent(int event) {
        int id = this.id;
        Object target = this.target;
        switch (id) {
            case 0:
                // Only event 2 is handled here; it passes the current scene to the guarder's
                // listeners.
                if (event != 2) {
                    return;
                } else {
                    ((LocationGuarder) target).listeners.onSceneChanged(LocationState.scene);
                    return;
                }
            case 1:
                if (event != 2) {
                    return;
                }
                try {
                    GnssLocationProvider2 provider = (GnssLocationProvider2) target;
                    int scene = LocationState.scene;
                    StringBuilder sb = new StringBuilder();
                    // The scene is wrapped as "#scene#" before the rtkScenes lookup, so scene 5 is
                    // looked up as "#5#". The soft locator is started on a match and stopped
                    // otherwise.
                    sb.append('#');
                    sb.append(scene);
                    sb.append('#');
                    boolean contains = provider.rtkScenes.contains(sb.toString());
                    RtkSoftLocator softLocator = ((GnssLocationProvider2) target).softLocator;
                    if (contains) {
                        if (softLocator != null) {
                            softLocator.start();
                        }
                    } else if (softLocator != null) {
                        softLocator.stop();
                    }
                    int currentScene = LocationState.scene;
                    HmsHelper hmsHelper = ((GnssLocationProvider2) target).hmsHelper;
                    // Scene 5 starts the helper. On any other scene a registered helper is torn
                    // down: it is marked inactive, its soft locator is stopped, its scene listener
                    // is removed and registered is cleared. A helper that is not registered is
                    // left alone.
                    if (currentScene == 5) {
                        if (hmsHelper != null) {
                            hmsHelper.start();
                        }
                    } else if (hmsHelper != null && hmsHelper.registered) {
                        hmsHelper.active = false;
                        RtkSoftLocator rtkSoftLocator = hmsHelper.softLocator;
                        if (rtkSoftLocator != null) {
                            rtkSoftLocator.stop();
                        }
                        LocationState.listeners.remove(hmsHelper.sceneListener);
                        hmsHelper.registered = false;
                    }
                    Logger2.debug("gpsloc", "rtk scene:" + LocationState.scene + "," + contains);
                    return;
                } catch (Exception e) {
                    Logger2.exception("gpsloc", e);
                    return;
                }
            case 2:
                // The event value is ignored here; an active helper is simply started again.
                if (((HmsHelper) target).active) {
                    ((HmsHelper) target).start();
                    return;
                }
                return;
            default:
                // Only event 4 is handled. In both branches nothing happens unless the
                // controller's state is 1. With navigation enabled it calls onNaviStarted,
                // otherwise onNaviStopped.
                if (event != 4) {
                    return;
                }
                if (LocationState.naviEnabled) {
                    if (((NaviSceneController) target).state == 1) {
                        ((NaviSceneController) target).onNaviStarted();
                        return;
                    }
                    return;
                } else {
                    if (((NaviSceneController) target).state == 1) {
                        ((NaviSceneController) target).onNaviStopped();
                        return;
                    }
                    return;
                }
        }
    }
}
