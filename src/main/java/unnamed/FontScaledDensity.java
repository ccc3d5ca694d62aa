/*
 * Immutable value pairing a display density with a font scale, with value-based equality and
 * hashing. Two instances built from the same pair of floats are equal and hash alike.
 */
package unnamed;

public final class FontScaledDensity implements Density {
   public final float density;
   public final float fontScale;

   public FontScaledDensity(float density, float fontScale) {
      this.density = density;
      this.fontScale = fontScale;
   }

   @Override
   public final float getFontScale() {
      return this.fontScale;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FontScaledDensity)) {
         return false;
      } else {
         FontScaledDensity that = (FontScaledDensity)other;
         // Float.compare is used rather than ==, so NaN equals NaN while 0.0 and -0.0 count as
         // different, in line with Float.hashCode.
         if (Float.compare(this.density, that.density) != 0) {
            return false;
         } else {
            return Float.compare(this.fontScale, that.fontScale) == 0;
         }
      }
   }

   @Override
   public final float getDensity() {
      return this.density;
   }

   @Override
   public final int hashCode() {
      // Combines both hashes as density * 31 + fontScale, so swapping the two values usually gives
      // a different hash.
      return Float.hashCode(this.fontScale) + Float.hashCode(this.density) * 31;
   }

   @Override
   public final String toString() {
      // For example, density 2.0 and fontScale 1.0 print as DensityImpl(density=2.0,
      // fontScale=1.0).
      StringBuilder builder = new StringBuilder();
      builder.append("DensityImpl(density=");
      builder.append(this.density);
      builder.append(", fontScale=");
      builder.append(this.fontScale);
      builder.append(')');
      return builder.toString();
   }
}
