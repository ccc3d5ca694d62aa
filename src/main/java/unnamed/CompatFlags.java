/*
 * FLAGS is fixed at zero. On API 30 and above, the static initializer queries four SDK extension
 * versions and discards each result.
 */
package unnamed;

import android.os.Build;

public abstract class CompatFlags {
   public static final int FLAGS;

   static {
      FLAGS = 0;
      int sdkInt = Build.VERSION.SDK_INT;
      if (sdkInt >= 30) {
         SdkExtensionHelper.getExtensionVersion(30);
      }

      if (sdkInt >= 30) {
         SdkExtensionHelper.getExtensionVersion(31);
      }

      if (sdkInt >= 30) {
         SdkExtensionHelper.getExtensionVersion(33);
      }

      if (sdkInt >= 30) {
         SdkExtensionHelper.getExtensionVersion(1000000);
      }

   }
}
