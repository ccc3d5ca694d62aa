/*
 * Builds a fixed set of rule objects once, at class initialization, and adds a helper that applies
 * a validator with a false fallback. Each DispatchHelper passes 11 first, then one numbered
 * ValueConverter or DispatchingFunction and one IntMapper or ArgumentMapper. Each
 * SerializerDescriptor pairs the same kinds of objects without the 11. Static field initializers
 * and the two static blocks run in the order they appear, so constructor side effects happen in
 * that order. The class is abstract and has only static members, so it is used only through them.
 */
package unnamed;

public abstract class FieldRules {
    static {
        // instance is created but not kept
        new DispatchHelper(11, new DispatchingFunction(21), new IntMapper(3));
    }
    /**
     * Rules of the same shape differ only in their integer arguments. No ValueConverter,
     * DispatchingFunction, IntMapper or ArgumentMapper number repeats across this class, the
     * static blocks included.
     */
    public static final DispatchHelper intRuleB = new DispatchHelper(11, new DispatchingFunction(28), new IntMapper(15));
    public static final DispatchHelper intRuleC = new DispatchHelper(11, new ValueConverter(10), new IntMapper(27));
    public static final DispatchHelper intRuleD = new DispatchHelper(11, new ValueConverter(17), new IntMapper(29));
    public static final DispatchHelper intRuleE = new DispatchHelper(11, new ValueConverter(19), new ArgumentMapper(0));
    public static final DispatchHelper intRuleF = new DispatchHelper(11, new DispatchingFunction(26), new IntMapper(12));
    public static final DispatchHelper intRuleG = new DispatchHelper(11, new ValueConverter(7), new IntMapper(23));
    public static final DispatchHelper intRuleH = new DispatchHelper(11, new ValueConverter(18), new ArgumentMapper(1));
    public static final DispatchHelper intRuleI = new DispatchHelper(11, new ValueConverter(20), new ArgumentMapper(2));
    public static final DispatchHelper intRuleJ = new DispatchHelper(11, new ValueConverter(21), new IntMapper(2));
    public static final DispatchHelper intRuleK = new DispatchHelper(11, new DispatchingFunction(22), new IntMapper(4));
    public static final DispatchHelper intRuleL = new DispatchHelper(11, new DispatchingFunction(23), new IntMapper(5));
    public static final DispatchHelper intRuleM = new DispatchHelper(11, new DispatchingFunction(24), new IntMapper(6));
    public static final DispatchHelper intRuleN = new DispatchHelper(11, new DispatchingFunction(25), new IntMapper(7));
    public static final DispatchHelper intRuleO = new DispatchHelper(11, new DispatchingFunction(27), new IntMapper(8));
    static {
        // instance is created but not kept
        new DispatchHelper(11, new DispatchingFunction(29), new IntMapper(9));
    }
    public static final DispatchHelper intRuleQ = new DispatchHelper(11, new ValueConverter(0), new IntMapper(10));
    /**
     * This is the only rule built from existing shared instances rather than newly constructed
     * objects.
     */
    public static final SerializerDescriptor valueRuleR = new SerializerDescriptor(LambdaDispatch.lookup, DefaultMapper.instance);
    public static final SerializerDescriptor valueRuleS = new SerializerDescriptor(new ValueConverter(1), new IntMapper(11));
    public static final SerializerDescriptor valueRuleT = new SerializerDescriptor(new ValueConverter(2), new IntMapper(13));
    public static final SerializerDescriptor valueRuleU = new SerializerDescriptor(new ValueConverter(3), new IntMapper(14));
    public static final DispatchHelper intRuleV = new DispatchHelper(11, new ValueConverter(4), new IntMapper(16));
    public static final DispatchHelper intRuleW = new DispatchHelper(11, new ValueConverter(5), new IntMapper(17));
    public static final SerializerDescriptor valueRuleX = new SerializerDescriptor(new ValueConverter(6), new IntMapper(18));
    public static final SerializerDescriptor valueRuleY = new SerializerDescriptor(new ValueConverter(8), new IntMapper(19));
    public static final SerializerDescriptor valueRuleZ = new SerializerDescriptor(new ValueConverter(9), new IntMapper(20));
    public static final DispatchHelper intRuleAa = new DispatchHelper(11, new ValueConverter(11), new IntMapper(21));
    public static final DispatchHelper intRuleAb = new DispatchHelper(11, new ValueConverter(12), new IntMapper(22));
    public static final DispatchHelper intRuleAc = new DispatchHelper(11, new ValueConverter(13), new IntMapper(24));
    public static final SerializerDescriptor valueRuleAd = new SerializerDescriptor(new ValueConverter(14), new IntMapper(25));
    public static final SerializerDescriptor valueRuleAe = new SerializerDescriptor(new ValueConverter(15), new IntMapper(26));
    public static final SerializerDescriptor valueRuleAf = new SerializerDescriptor(new ValueConverter(16), new IntMapper(28));

    /**
     * Returns v's result only when T is non-null and the result is non-null; otherwise it returns
     * Boolean.FALSE, so callers never get null. v is not called at all for a null T, and it
     * receives the context before the value.
     */
    public static final Object applyOrFalse(Object T, Validator v, SerializerContext p) {
        if (T != null) {
            Object result = v.apply(p, T);
            if (result != null) {
                return result;
            }
        }
        return Boolean.FALSE;
    }
}
