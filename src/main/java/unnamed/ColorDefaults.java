/*
 * Builds one shared color pair when the class loads: a base color from CompositionLocals.colorOf,
 * and the value DurationValue.withAlpha gives for that color at 0.4.
 */
package unnamed;

public abstract class ColorDefaults {
   public static final ColorPair defaultColorScheme;

   static {
      long color = CompositionLocals.colorOf(4282550004L);
      defaultColorScheme = new ColorPair(color, DurationValue.withAlpha(color, 0.4F));
   }
}
