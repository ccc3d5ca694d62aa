/*
 * Item record that exposes an index, a count, extras and two callbacks through ItemLayoutResult.
 * kind is 0 when made by the six-argument constructor and 1 when made by the no-argument one.
 * Every getter returns the same field for both kinds, so kind changes only toString.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class ItemState implements ItemLayoutResult {
    public Map extras;
    public int index;
    public int count;
    public Object selectAction;
    public Object dismissAction;
    public Object owner;
    /**
     * Kind 1 requires dismissAction and selectAction to be StringBuilder instances and owner to be
     * an ExtendedLocation or null, because toString casts them.
     */
    public final int kind;

    public ItemState(int index, int count, Map extras, Function1 selectAction, Function1 dismissAction, ItemState2 owner) {
        this.kind = 0;
        this.index = index;
        this.count = count;
        this.extras = extras;
        this.selectAction = selectAction;
        this.dismissAction = dismissAction;
        this.owner = owner;
    }

    @Override
    public Map getExtras() {
        switch (this.kind) {
            case 0:
                return this.extras;
            default:
                return this.extras;
        }
    }

    @Override
    public void invokeDismiss() {
        // Passes the owner's value to dismissAction; owner must be an ItemState2 and dismissAction
        // a Function1, otherwise the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((Function1) this.dismissAction).invoke(((ItemState2) this.owner).value);
                return;
            default:
                ((Function1) this.dismissAction).invoke(((ItemState2) this.owner).value);
                return;
        }
    }

    @Override
    public int getCount() {
        switch (this.kind) {
            case 0:
                return this.count;
            default:
                return this.count;
        }
    }

    @Override
    public int getIndex() {
        switch (this.kind) {
            case 0:
                return this.index;
            default:
                return this.index;
        }
    }

    @Override
    public Function1 getSelectAction() {
        switch (this.kind) {
            case 0:
                return (Function1) this.selectAction;
            default:
                return (Function1) this.selectAction;
        }
    }

    public String toString() {
        switch (this.kind) {
            case 1:
                StringBuilder stringBuilder = new StringBuilder("{").append(this.index).append("@").append((Object) (StringBuilder) this.dismissAction).append("@").append(this.count).append("@").append((Object) (StringBuilder) this.selectAction).append("@");
                LatLngPoint2 point = (ExtendedLocation) this.owner;
                stringBuilder = stringBuilder.append(point != null ? point.latitude : 0.0d).append("@");
                point = (ExtendedLocation) this.owner;
                return stringBuilder.append(point != null ? point.longitude : 0.0d).append("@").append(((HashMap) this.extras).toString()).append('}').toString();
            default:
                return super.toString();
        }
    }

    /**
     * Leaves every field null or zero; extras must be assigned a HashMap before toString, which
     * calls its toString directly.
     */
    public ItemState() {
        this.kind = 1;
    }
}
