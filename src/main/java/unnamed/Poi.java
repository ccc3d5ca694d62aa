/*
 * Declares no members of its own and behaves as a StateRecordValue.
 */
package unnamed;

public final class Poi extends StateRecordValue {}
