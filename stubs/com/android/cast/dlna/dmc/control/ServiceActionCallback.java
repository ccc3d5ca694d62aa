// Stand-in for DLNA-Cast's ServiceActionCallback (not served by the registry): only the members the app calls.
package com.android.cast.dlna.dmc.control;

public interface ServiceActionCallback<T> {
    void onSuccess(T result);

    void onFailure(String msg);
}
