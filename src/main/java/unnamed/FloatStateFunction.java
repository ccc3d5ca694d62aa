/*
 * Passes a float through the function stored in the shared fields and publishes the sign of the
 * result into two boolean states.
 */
package unnamed;

public final class FloatStateFunction implements FloatFunction {
    public final DateFields fields;

    public FloatStateFunction(DateFields fields) {
        this.fields = fields;
    }

    @Override
    public final float apply(float f) {
        // NaN returns 0 without calling the function and leaves both sign states unchanged.
        if(Float.isNaN(f)) {
            return 0.0f;
        }
        float f1 = ((Number)((SubscriptionFunction)this.fields.function).invoke(f)).floatValue();
        ((WritableState)((BooleanState)this.fields.positiveState)).setValue(f1 > 0.0f);
        ((WritableState)((BooleanState)this.fields.negativeState)).setValue(f1 < 0.0f);
        return f1;
    }
}
