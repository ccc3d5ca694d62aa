/*
 * Places each measurable in the given area, using frames cached on the measurer. When the cache is
 * empty, it is first filled from the root's children: each widget with a companion item adds a
 * FrameSnapshot of its frame, with left and top taken from that frame's widget position. Each
 * measurable is then matched to a cached frame, directly or by layout id, and placed with a stored
 * placeable or a fresh exact-size measurement.
 */
package com.dravevel.view

import unnamed.ConfigHolder
import unnamed.ConstraintsKit
import unnamed.FrameSnapshot
import unnamed.LayoutWidget
import unnamed.LevelListener
import unnamed.MeasurableItem
import unnamed.PlacedItem
import unnamed.PlacementArea
import unnamed.ScanFilter
import unnamed.SizeChecks

class AppTabBarConstraintLayout2_1(
    private val `$measurer`: LevelListener,
    private val `$measurables`: List<*>,
) : (PlacementArea) -> Unit {
    operator override fun invoke(placement: PlacementArea) {
        val measurer = `$measurer`
        val measurables = `$measurables`
        val frames = measurer.frameCache
        // The cache is filled only when empty, so later calls reuse the snapshots that are already
        // stored.
        if (frames.isEmpty()) {
            val children = measurer.root.children
            val count = children.size
            for (i in 0 until count) {
                val widget = children[i] as LayoutWidget
                val item = widget.companion
                if (item != null) {
                    val frame = widget.frame
                    val frameWidget = frame.widget
                    if (frameWidget != null) {
                        frame.left = frameWidget.x()
                        frame.top = frameWidget.y()
                        frameWidget.x()
                        frameWidget.y()
                        frame.applyFrom(frameWidget.frame)
                    }
                    frames[item] = FrameSnapshot(frame)
                }
            }
        }
        val size = measurables.size
        for (i in 0 until size) {
            val measurable = measurables[i] as MeasurableItem
            val key: MeasurableItem
            if (!frames.containsKey(measurable)) {
                // Falls back to a cached entry with the same layout id.
                var match: Any? = null
                val iterator = frames.keys.iterator()
                while (iterator.hasNext()) {
                    val candidate = iterator.next()
                    val candidateItem = candidate as MeasurableItem
                    if (ConfigHolder.layoutId(candidateItem) != null &&
                        ConfigHolder.layoutId(candidateItem) == ConfigHolder.layoutId(measurable)
                    ) {
                        match = candidate
                        break
                    }
                }
                // If no cached key has the same non-null layout id, this measurable is skipped and
                // the loop moves on to the next one.
                key = match as MeasurableItem? ?: continue
            } else {
                key = measurable
            }
            val frame = frames[key] as FrameSnapshot?
            if (frame != null) {
                val placed = measurer.placeables[key] as PlacedItem?
                if (placed != null) {
                    // For a key found through the layout-id match, the measurable is re-measured
                    // at exactly the placeable's size instead of reusing the other key's
                    // placeable. For example, 120×48 gives a minimum and maximum width of 120 and
                    // a minimum and maximum height of 48.
                    if (!frames.containsKey(measurable)) {
                        val width = placed.width
                        val height = placed.height
                        if (!(width >= 0 && height >= 0)) {
                            SizeChecks.fail("width and height must be >= 0")
                        }
                        ScanFilter.placeWithFrame(
                            placement,
                            measurable.measure(ConstraintsKit.create(width, width, height, height)),
                            frame,
                        )
                        continue
                    }
                    ScanFilter.placeWithFrame(placement, placed, frame)
                    continue
                }
            }
            // A key with no cached frame, or no placeable, ends the whole pass, so the measurables
            // after it in the list are not placed.
            return
        }
    }
}
