/*
 * Builds fifteen text styles at class initialization, each a copy of one default style with its
 * own size, weight, font, tracking and line height taken from TypeScaleValues. The styles are
 * static final fields, so every caller shares the same instances, and they are built once, when
 * the class is first initialized. Fifteen matching emphasized styles are built in the same block
 * but assigned nowhere. The class is abstract and has only static members.
 */
package unnamed;

public abstract class TypeScaleStyles {
    /**
     * Each field is final and assigned once in the static block; the first read of any of them
     * initializes the class, which runs all thirty copy calls before that read returns. Fields
     * come in five groups of Large, Medium and Small, declared in the same order the block assigns
     * them.
     */
    public static final TypeStyle bodyLarge;
    public static final TypeStyle bodyMedium;
    public static final TypeStyle bodySmall;
    public static final TypeStyle displayLarge;
    public static final TypeStyle displayMedium;
    public static final TypeStyle displaySmall;
    public static final TypeStyle headlineLarge;
    public static final TypeStyle headlineMedium;
    public static final TypeStyle headlineSmall;
    public static final TypeStyle labelLarge;
    public static final TypeStyle labelMedium;
    public static final TypeStyle labelSmall;
    public static final TypeStyle titleLarge;
    public static final TypeStyle titleMedium;
    public static final TypeStyle titleSmall;

    static {
        // Reading the default once into a local makes every copy below start from the same base
        // instance.
        TypeStyle base = TypeStyleDefaults.defaultStyle;
        // Every call passes base, then size, weight, font, tracking and line height, then null and
        // 16645977; only the five TypeScaleValues arguments change from one style to the next. For
        // example, bodyLarge takes bodyLargeSize, bodyLargeWeight, bodyLargeFont,
        // bodyLargeTracking and bodyLargeLineHeight.
        bodyLarge = TypeStyle.copy(base, TypeScaleValues.bodyLargeSize, TypeScaleValues.bodyLargeWeight,
                TypeScaleValues.bodyLargeFont, TypeScaleValues.bodyLargeTracking,
                TypeScaleValues.bodyLargeLineHeight, null, 16645977);
        bodyMedium = TypeStyle.copy(base, TypeScaleValues.bodyMediumSize, TypeScaleValues.bodyMediumWeight,
                TypeScaleValues.bodyMediumFont, TypeScaleValues.bodyMediumTracking,
                TypeScaleValues.bodyMediumLineHeight, null, 16645977);
        bodySmall = TypeStyle.copy(base, TypeScaleValues.bodySmallSize, TypeScaleValues.bodySmallWeight,
                TypeScaleValues.bodySmallFont, TypeScaleValues.bodySmallTracking,
                TypeScaleValues.bodySmallLineHeight, null, 16645977);
        // Nothing here checks that the five TypeScaleValues names share the field's prefix, so an
        // edited line must keep all five aligned with the field it assigns.
        displayLarge = TypeStyle.copy(base, TypeScaleValues.displayLargeSize, TypeScaleValues.displayLargeWeight,
                TypeScaleValues.displayLargeFont, TypeScaleValues.displayLargeTracking,
                TypeScaleValues.displayLargeLineHeight, null, 16645977);
        displayMedium = TypeStyle.copy(base, TypeScaleValues.displayMediumSize, TypeScaleValues.displayMediumWeight,
                TypeScaleValues.displayMediumFont, TypeScaleValues.displayMediumTracking,
                TypeScaleValues.displayMediumLineHeight, null, 16645977);
        displaySmall = TypeStyle.copy(base, TypeScaleValues.displaySmallSize, TypeScaleValues.displaySmallWeight,
                TypeScaleValues.displaySmallFont, TypeScaleValues.displaySmallTracking,
                TypeScaleValues.displaySmallLineHeight, null, 16645977);
        // The null and 16645977 arguments are identical across all thirty calls, so changing one
        // style means editing only its own TypeScaleValues names.
        headlineLarge = TypeStyle.copy(base, TypeScaleValues.headlineLargeSize, TypeScaleValues.headlineLargeWeight,
                TypeScaleValues.headlineLargeFont, TypeScaleValues.headlineLargeTracking,
                TypeScaleValues.headlineLargeLineHeight, null, 16645977);
        headlineMedium = TypeStyle.copy(base, TypeScaleValues.headlineMediumSize, TypeScaleValues.headlineMediumWeight,
                TypeScaleValues.headlineMediumFont, TypeScaleValues.headlineMediumTracking,
                TypeScaleValues.headlineMediumLineHeight, null, 16645977);
        headlineSmall = TypeStyle.copy(base, TypeScaleValues.headlineSmallSize, TypeScaleValues.headlineSmallWeight,
                TypeScaleValues.headlineSmallFont, TypeScaleValues.headlineSmallTracking,
                TypeScaleValues.headlineSmallLineHeight, null, 16645977);
        // If any copy throws, class initialization fails with ExceptionInInitializerError and
        // later uses of the class get NoClassDefFoundError, so one bad value breaks every style,
        // not only its own.
        labelLarge = TypeStyle.copy(base, TypeScaleValues.labelLargeSize, TypeScaleValues.labelLargeWeight,
                TypeScaleValues.labelLargeFont, TypeScaleValues.labelLargeTracking,
                TypeScaleValues.labelLargeLineHeight, null, 16645977);
        labelMedium = TypeStyle.copy(base, TypeScaleValues.labelMediumSize, TypeScaleValues.labelMediumWeight,
                TypeScaleValues.labelMediumFont, TypeScaleValues.labelMediumTracking,
                TypeScaleValues.labelMediumLineHeight, null, 16645977);
        labelSmall = TypeStyle.copy(base, TypeScaleValues.labelSmallSize, TypeScaleValues.labelSmallWeight,
                TypeScaleValues.labelSmallFont, TypeScaleValues.labelSmallTracking,
                TypeScaleValues.labelSmallLineHeight, null, 16645977);
        // After the title group, all fifteen static finals are assigned, as Java requires before
        // the static block ends.
        titleLarge = TypeStyle.copy(base, TypeScaleValues.titleLargeSize, TypeScaleValues.titleLargeWeight,
                TypeScaleValues.titleLargeFont, TypeScaleValues.titleLargeTracking,
                TypeScaleValues.titleLargeLineHeight, null, 16645977);
        titleMedium = TypeStyle.copy(base, TypeScaleValues.titleMediumSize, TypeScaleValues.titleMediumWeight,
                TypeScaleValues.titleMediumFont, TypeScaleValues.titleMediumTracking,
                TypeScaleValues.titleMediumLineHeight, null, 16645977);
        titleSmall = TypeStyle.copy(base, TypeScaleValues.titleSmallSize, TypeScaleValues.titleSmallWeight,
                TypeScaleValues.titleSmallFont, TypeScaleValues.titleSmallTracking,
                TypeScaleValues.titleSmallLineHeight, null, 16645977);

        // The emphasized variants are built here but not kept.
        TypeStyle.copy(base, TypeScaleValues.bodyLargeEmphasizedSize, TypeScaleValues.bodyLargeEmphasizedWeight,
                TypeScaleValues.bodyLargeEmphasizedFont, TypeScaleValues.bodyLargeEmphasizedTracking,
                TypeScaleValues.bodyLargeEmphasizedLineHeight, null, 16645977);
        // Although their results are dropped, these calls still run during class initialization,
        // so a failure in any of them fails initialization of the whole class, kept styles
        // included.
        TypeStyle.copy(base, TypeScaleValues.bodyMediumEmphasizedSize, TypeScaleValues.bodyMediumEmphasizedWeight,
                TypeScaleValues.bodyMediumEmphasizedFont, TypeScaleValues.bodyMediumEmphasizedTracking,
                TypeScaleValues.bodyMediumEmphasizedLineHeight, null, 16645977);
        TypeStyle.copy(base, TypeScaleValues.bodySmallEmphasizedSize, TypeScaleValues.bodySmallEmphasizedWeight,
                TypeScaleValues.bodySmallEmphasizedFont, TypeScaleValues.bodySmallEmphasizedTracking,
                TypeScaleValues.bodySmallEmphasizedLineHeight, null, 16645977);
        TypeStyle.copy(base, TypeScaleValues.displayLargeEmphasizedSize, TypeScaleValues.displayLargeEmphasizedWeight,
                TypeScaleValues.displayLargeEmphasizedFont, TypeScaleValues.displayLargeEmphasizedTracking,
                TypeScaleValues.displayLargeEmphasizedLineHeight, null, 16645977);
        TypeStyle.copy(base, TypeScaleValues.displayMediumEmphasizedSize, TypeScaleValues.displayMediumEmphasizedWeight,
                TypeScaleValues.displayMediumEmphasizedFont, TypeScaleValues.displayMediumEmphasizedTracking,
                TypeScaleValues.displayMediumEmphasizedLineHeight, null, 16645977);
        // Constant names for this set insert Emphasized after the size word, such as
        // displaySmallEmphasizedSize; the other arguments match those of the kept styles.
        TypeStyle.copy(base, TypeScaleValues.displaySmallEmphasizedSize, TypeScaleValues.displaySmallEmphasizedWeight,
                TypeScaleValues.displaySmallEmphasizedFont, TypeScaleValues.displaySmallEmphasizedTracking,
                TypeScaleValues.displaySmallEmphasizedLineHeight, null, 16645977);
        TypeStyle.copy(base, TypeScaleValues.headlineLargeEmphasizedSize, TypeScaleValues.headlineLargeEmphasizedWeight,
                TypeScaleValues.headlineLargeEmphasizedFont, TypeScaleValues.headlineLargeEmphasizedTracking,
                TypeScaleValues.headlineLargeEmphasizedLineHeight, null, 16645977);
        TypeStyle.copy(base, TypeScaleValues.headlineMediumEmphasizedSize, TypeScaleValues.headlineMediumEmphasizedWeight,
                TypeScaleValues.headlineMediumEmphasizedFont, TypeScaleValues.headlineMediumEmphasizedTracking,
                TypeScaleValues.headlineMediumEmphasizedLineHeight, null, 16645977);
        TypeStyle.copy(base, TypeScaleValues.headlineSmallEmphasizedSize, TypeScaleValues.headlineSmallEmphasizedWeight,
                TypeScaleValues.headlineSmallEmphasizedFont, TypeScaleValues.headlineSmallEmphasizedTracking,
                TypeScaleValues.headlineSmallEmphasizedLineHeight, null, 16645977);
        TypeStyle.copy(base, TypeScaleValues.labelLargeEmphasizedSize, TypeScaleValues.labelLargeEmphasizedWeight,
                TypeScaleValues.labelLargeEmphasizedFont, TypeScaleValues.labelLargeEmphasizedTracking,
                TypeScaleValues.labelLargeEmphasizedLineHeight, null, 16645977);
        TypeStyle.copy(base, TypeScaleValues.labelMediumEmphasizedSize, TypeScaleValues.labelMediumEmphasizedWeight,
                TypeScaleValues.labelMediumEmphasizedFont, TypeScaleValues.labelMediumEmphasizedTracking,
                TypeScaleValues.labelMediumEmphasizedLineHeight, null, 16645977);
        TypeStyle.copy(base, TypeScaleValues.labelSmallEmphasizedSize, TypeScaleValues.labelSmallEmphasizedWeight,
                TypeScaleValues.labelSmallEmphasizedFont, TypeScaleValues.labelSmallEmphasizedTracking,
                TypeScaleValues.labelSmallEmphasizedLineHeight, null, 16645977);
        TypeStyle.copy(base, TypeScaleValues.titleLargeEmphasizedSize, TypeScaleValues.titleLargeEmphasizedWeight,
                TypeScaleValues.titleLargeEmphasizedFont, TypeScaleValues.titleLargeEmphasizedTracking,
                TypeScaleValues.titleLargeEmphasizedLineHeight, null, 16645977);
        TypeStyle.copy(base, TypeScaleValues.titleMediumEmphasizedSize, TypeScaleValues.titleMediumEmphasizedWeight,
                TypeScaleValues.titleMediumEmphasizedFont, TypeScaleValues.titleMediumEmphasizedTracking,
                TypeScaleValues.titleMediumEmphasizedLineHeight, null, 16645977);
        // Like the fourteen calls above it, this result is dropped, so exposing an emphasized
        // style means adding a field and assigning this expression to it.
        TypeStyle.copy(base, TypeScaleValues.titleSmallEmphasizedSize, TypeScaleValues.titleSmallEmphasizedWeight,
                TypeScaleValues.titleSmallEmphasizedFont, TypeScaleValues.titleSmallEmphasizedTracking,
                TypeScaleValues.titleSmallEmphasizedLineHeight, null, 16645977);
    }
}
