/*
 * Immutable key pairing Resources with an optional Theme, with matching equals and hashCode for
 * hash-based lookups.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Objects;

public final class ResourcesThemeKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ResourcesThemeKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public final boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        // Equality needs exactly the same class. resources is compared with equals and must not be
        // null, while theme may be null on either side.
        return obj != null && ResourcesThemeKey.class == obj.getClass() ? this.resources.equals(((ResourcesThemeKey)obj).resources) && Objects.equals(this.theme, ((ResourcesThemeKey)obj).theme) : false;
    }

    @Override
    public final int hashCode() {
        // Hashes both fields, so keys that are equal always share a hash code.
        return Objects.hash(new Object[]{this.resources, this.theme});
    }
}
