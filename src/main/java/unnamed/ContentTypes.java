/*
 * Builds a set of text MIME types once, at class load. Only the text/plain instance is kept, in
 * plainText.
 */
package unnamed;

public abstract class ContentTypes {
    public static final MimeType plainText;

    static {
        new MimeType("text", "*");
        plainText = new MimeType("text", "plain");
        new MimeType("text", "css");
        new MimeType("text", "csv");
        new MimeType("text", "html");
        new MimeType("text", "javascript");
        new MimeType("text", "vcard");
        new MimeType("text", "xml");
        new MimeType("text", "event-stream");
    }
}
