/*
 * Subclass of a Compose runtime class whose a method wraps a value in a ProvidedEntry. Type 0 adds
 * EqualityPolicies.DEFAULT and a true flag, while any other type passes null and false.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class Policy extends androidx.compose.runtime.d {

    public final int type;

    public Policy(Function0 initial, int type) {
        super(initial);

    this.type = type;
  }
    @Override
    public final ProvidedEntry a(Object value) {
        int typeId = this.type;

        if (typeId != 0) {
            return new ProvidedEntry(this, value, value == null, null, false);
        }

        return new ProvidedEntry(this, value, value == null, EqualityPolicies.DEFAULT, true);
    }
}
