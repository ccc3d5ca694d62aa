/*
 * Immutable name/value pair whose equality ignores case in both parts, with a hash built from
 * lowercased text to match.
 */
package unnamed;

import java.util.Locale;

import kotlin.text.StringsKt;

public final class HeaderValueParam {
    public final String name;
    public final String value;

    public HeaderValueParam(String str, String str2) {
        // getClass() throws NullPointerException for a null name or value, so both fields are
        // non-null.
        str.getClass();
        str2.getClass();
        this.name = str;
        this.value = str2;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof HeaderValueParam) {
            HeaderValueParam headerValueParam = (HeaderValueParam) obj;
            if (StringsKt.equals(headerValueParam.name, this.name, true) && StringsKt.equals(headerValueParam.value, this.value, true)) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int iHashCode = this.name.toLowerCase(Locale.ROOT).hashCode();
        int iHashCode2 = this.value.toLowerCase(Locale.ROOT).hashCode();
        // Equals valueHash + 32 * nameHash; for a name hash of 1 and a value hash of 2 that is 2 +
        // 31 + 1 = 34.
        return iHashCode2 + iHashCode * 31 + iHashCode;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("HeaderValueParam(name=");
        sb.append(this.name);
        sb.append(", value=");
        // escapeValue=false is fixed text; the class holds no such field.
        return StringBuilderUtil.appendAndBuild(sb, this.value, ", escapeValue=false)");
    }
}
