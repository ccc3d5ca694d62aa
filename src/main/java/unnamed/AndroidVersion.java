/*
 * Maps version strings onto a fixed set of constants, each holding its text and a float parsed
 * from it. fromString tests string prefixes in a fixed order and returns UNKNOWN for null. Input
 * that matches no prefix comes back as INVALID, carrying the caller's string.
 */
package unnamed;

public enum AndroidVersion {
    UNKNOWN("-1"),
    INVALID("0.0"),
    V10("1.0"),
    V20("2.0"),
    V30("3.0"),
    V40("4.0"),
    V41("4.1"),
    V42("4.2"),
    V43("4.3"),
    V44("4.4"),
    V45("4.5"),
    V46("4.6"),
    V47("4.7"),
    V48("4.8"),
    V49("4.9"),
    V50("5.0"),
    V51("5.1"),
    V52("5.2"),
    V53("5.3"),
    V54("5.4"),
    V55("5.5"),
    V56("5.6"),
    V57("5.7");

    /**
     * fromString writes unmatched input strings into INVALID's value of this field, so INVALID's
     * text follows the latest such call.
     */
    public String versionString;
    public float numericVersion = 0.0F;

    /**
     * Parses the label once, so "4.4" gives 4.4f and UNKNOWN's "-1" gives -1.0f. Every label
     * listed is numeric, so building the constants cannot throw here.
     */
    private AndroidVersion(String versionString) {
        this.versionString = versionString;
        this.numericVersion = Float.parseFloat(versionString);
    }

    /**
     * Matching is by prefix only. "4.4.2" returns V44, and "4.10" returns V41 because "4.1" is
     * tested first.
     */
    public static AndroidVersion fromString(String str) {
        if (str == null) {
            return UNKNOWN;
        } else if (str.startsWith("1.0")) {
            return V10;
        } else if (str.startsWith("2.0")) {
            return V20;
        } else if (str.startsWith("3.0")) {
            return V30;
        } else if (str.startsWith("4.0")) {
            return V40;
        } else if (str.startsWith("4.1")) {
            return V41;
        } else if (str.startsWith("4.2")) {
            return V42;
        } else if (str.startsWith("4.3")) {
            return V43;
        } else if (str.startsWith("4.4")) {
            return V44;
        } else if (str.startsWith("4.5")) {
            return V45;
        } else if (str.startsWith("4.6")) {
            return V46;
        } else if (str.startsWith("4.7")) {
            return V47;
        } else if (str.startsWith("4.8")) {
            return V48;
        } else if (str.startsWith("4.9")) {
            return V49;
        } else if (str.startsWith("5.0")) {
            return V50;
        } else if (str.startsWith("5.1")) {
            return V51;
        } else if (str.startsWith("5.2")) {
            return V52;
        } else if (str.startsWith("5.3")) {
            return V53;
        } else if (str.startsWith("5.4")) {
            return V54;
        } else if (str.startsWith("5.5")) {
            return V55;
        } else if (str.startsWith("5.6")) {
            return V56;
        } else if (!str.startsWith("5.7")) {
            AndroidVersion invalid = INVALID;
            invalid.versionString = str;

            // A string that is not a float leaves numericVersion as it was, because the parse
            // exception is swallowed.
            try {
                invalid.numericVersion = Float.parseFloat(str);
            } catch (Exception e) {
            }

            return invalid;
        } else {
            return V57;
        }
    }

    public final String toString() {
        return this.versionString;
    }
}
