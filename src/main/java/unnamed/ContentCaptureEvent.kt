/*
 * Value record of one captured event: id, timestamp, type and optional structure.
 */
package unnamed

data class ContentCaptureEvent(
    @JvmField val id: Int,
    @JvmField val timestamp: Long,
    @JvmField val type: ContentCaptureEventType,
    @JvmField val structureCompat: StructureCompat?
)
