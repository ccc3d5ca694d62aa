/*
 * Wraps a platform LocaleList with value equality and can be built from a comma-separated list of
 * language tags. Null or empty input maps to one shared empty instance.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
   /**
    * Shared result for null or empty tag strings, so those inputs return the same object.
    */
   public static final LocaleListCompat EMPTY;
   public final LocaleListWrapper localeList;

   static {
      LocaleList emptyList = new LocaleList(new Locale[0]);
      EMPTY = new LocaleListCompat(new LocaleListWrapper(emptyList));
   }

   public LocaleListCompat(LocaleListWrapper localeList) {
      this.localeList = localeList;
   }

   public static LocaleListCompat forLanguageTags(String tags) {
      if (tags != null && !tags.isEmpty()) {
         // The -1 limit keeps trailing empty parts, so "en," yields two parts and both go through
         // Locale.forLanguageTag.
         String[] parts = tags.split(",", -1);
         int length = parts.length;
         Locale[] locales = new Locale[length];

         for(int i = 0; i < length; ++i) {
            locales[i] = Locale.forLanguageTag(parts[i]);
         }

         LocaleList list = new LocaleList(locales);
         return new LocaleListCompat(new LocaleListWrapper(list));
      } else {
         return EMPTY;
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof LocaleListCompat) {
         LocaleListWrapper otherList = ((LocaleListCompat)other).localeList;
         // Equality is delegated to the wrapper, whereas hashCode and toString below read the
         // wrapped platform list directly.
         return this.localeList.equals(otherList);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return this.localeList.platformList.hashCode();
   }

   @Override
   public final String toString() {
      return this.localeList.platformList.toString();
   }
}
