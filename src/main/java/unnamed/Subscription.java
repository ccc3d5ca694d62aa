/*
 * Abstract base that keeps an owner object and builds a dispatcher whose MultiHolder callback,
 * created with 4, refers back to this subscription; subclasses receive events through onEvent.
 */
package unnamed;

public abstract class Subscription {
    public final DispatchHelper dispatcher;
    public final Object owner;

    public Subscription(Object obj, ControllerHost controller) {
        MultiHolder callback = new MultiHolder(this, 4);
        this.owner = obj;
        this.dispatcher = DispatcherFactory.create(controller, callback);
    }

    public abstract void onEvent(Object obj, int code, int what, int arg2);
}
