/*
 * Empty subclass adding no members to StateRecordValue.
 */
package unnamed;

public final class PlaceholderTask extends StateRecordValue {}
