/*
 * Builds an Android LocaleList from a comma-separated string of language tags.
 */
package unnamed;

import android.os.LocaleList;

public abstract class LocaleListUtil
{
    public static LocaleList localeListOf(final String transform) {
        return LocaleList.forLanguageTags(transform);
    }
}
