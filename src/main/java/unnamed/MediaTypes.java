/*
 * Builds eight multipart mime types when the class loads, but keeps only form-data in a field. The
 * other instances are created and then not referenced.
 */
package unnamed;

public abstract class MediaTypes {
    public static final MimeType formDataType;

    static {
        new MimeType("multipart", "*");
        new MimeType("multipart", "mixed");
        new MimeType("multipart", "alternative");
        new MimeType("multipart", "related");
        formDataType = new MimeType("multipart", "form-data");
        new MimeType("multipart", "signed");
        new MimeType("multipart", "encrypted");
        new MimeType("multipart", "byteranges");
    }
}
