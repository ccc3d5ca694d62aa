/*
 * Copies and converts locale settings between Android Configuration objects and LocaleTags. Every
 * conversion goes through the language-tag string form.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class LocaleConfigs {
    /**
     * Locales are written into dstCopy only when src and dst differ. The deprecated locale field
     * is copied too, so older readers see the same primary locale.
     */
    public static void copyLocalesIfChanged(Configuration src, Configuration dst, Configuration dstCopy) {
        LocaleList srcLocales = src.getLocales();
        LocaleList dstLocales = dst.getLocales();
        if (!srcLocales.equals(dstLocales)) {
            dstCopy.setLocales(dstLocales);
            dstCopy.locale = dst.locale;
        }
    }

    public static LocaleTags localeOf(Configuration config) {
        String tags = config.getLocales().toLanguageTags();
        return LocaleTags.forLanguageTags(tags);
    }

    /**
     * Changes the process-wide default LocaleList, not just one configuration.
     */
    public static void setDefaultLocale(LocaleTags locales) {
        String tags = locales.localeList.impl.toLanguageTags();
        LocaleList.setDefault(LocaleList.forLanguageTags(tags));
    }

    public static void applyLocale(Configuration config, LocaleTags locales) {
        String tags = locales.localeList.impl.toLanguageTags();
        config.setLocales(LocaleList.forLanguageTags(tags));
    }
}
