/*
 * Serves two uses, chosen by the constructor argument. With 1 it holds arrays of drawable resource
 * ids that getTintList searches to choose a ColorStateList for a drawable. With any other value it
 * holds two double-buffered caches of RecordInfo keyed by Long, each guarded by its own lock and
 * rebuilt from a list of CacheEntry values by updateEntries. For the DeltaScrollable overrides,
 * currentPrimary must hold a DeltaHandler that consumes raw deltas and pendingSecondary a
 * SnapshotValueState that reports whether a scroll is running. The companion adds a lazily built
 * shared cache instance, an age lookup for cache records and builders for tint lists and rating
 * bar layers.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import java.util.ArrayList
import java.util.HashMap

/**
 * Every field is typed Any? and cast where it is read, so each method needs the matching setup:
 * the cache updaters need the map mode, getTintList needs mode 1, and the scrolling methods need
 * the handler and state objects; the wrong setup fails at the cast or at the !! on a lock.
 */
@Suppress("UNCHECKED_CAST")
class DateFields : DeltaScrollable {
    // The fields are shared by several roles: tint resource id lists in mode 1,
    // caches and their locks otherwise, and the delta handler and scrolling state.
    @JvmField var primaryLock: Any? = null
    /**
     * In mode 1 this holds the checkable button ids that map to abc_tint_btn_checkable; in cache
     * mode it is the monitor for both secondary maps.
     */
    @JvmField var secondaryLock: Any? = null
    /**
     * In cache mode this is the primary map holding the latest records, and it becomes the old map
     * in the next update; the scrolling code casts it to a DeltaHandler.
     */
    @JvmField var currentPrimary: Any? = null
    /**
     * In mode 1 these ids are tinted with the theme's colorControlNormal; in cache mode this is
     * the spare primary map that updateEntries fills before the swap.
     */
    @JvmField var pendingPrimary: Any? = null
    @JvmField var currentSecondary: Any? = null
    /**
     * In mode 1 these ids are kept but not searched by getTintList; in cache mode this is the
     * spare secondary map; isScrollInProgress reads it as a SnapshotValueState.
     */
    @JvmField var pendingSecondary: Any? = null

    /**
     * Mode 1 fills the resource id arrays; any other value builds a fresh monitor object for each
     * lock and four empty maps.
     */
    constructor(i: Int) {
        when (i) {
            1 -> {
                this.currentPrimary = intArrayOf(DrawableIds.abc_textfield_search_default_mtrl_alpha, DrawableIds.abc_textfield_default_mtrl_alpha, DrawableIds.abc_ab_share_pack_mtrl_alpha)
                this.pendingPrimary = intArrayOf(DrawableIds.abc_ic_commit_search_api_mtrl_alpha, DrawableIds.abc_seekbar_tick_mark_material, DrawableIds.abc_ic_menu_share_mtrl_alpha, DrawableIds.abc_ic_menu_copy_mtrl_am_alpha, DrawableIds.abc_ic_menu_cut_mtrl_alpha, DrawableIds.abc_ic_menu_selectall_mtrl_alpha, DrawableIds.abc_ic_menu_paste_mtrl_am_alpha)
                this.currentSecondary = intArrayOf(DrawableIds.abc_textfield_activated_mtrl_alpha, DrawableIds.abc_textfield_search_activated_mtrl_alpha, DrawableIds.abc_cab_background_top_mtrl_alpha, DrawableIds.abc_text_cursor_material, DrawableIds.abc_text_select_handle_left_mtrl, DrawableIds.abc_text_select_handle_middle_mtrl, DrawableIds.abc_text_select_handle_right_mtrl)
                this.pendingSecondary = intArrayOf(DrawableIds.abc_popup_background_mtrl_mult, DrawableIds.abc_cab_background_internal_bg, DrawableIds.abc_menu_hardkey_panel_mtrl_mult)
                // Drawables in this array take the abc_tint_default color list.
                this.primaryLock = intArrayOf(DrawableIds.abc_tab_indicator_material, DrawableIds.abc_textfield_search_material)
                this.secondaryLock = intArrayOf(DrawableIds.abc_btn_check_material, DrawableIds.abc_btn_radio_material, DrawableIds.abc_btn_check_material_anim, DrawableIds.abc_btn_radio_material_anim)
            }
            else -> {
                this.primaryLock = Any()
                this.secondaryLock = Any()
                this.currentPrimary = HashMap<Long, RecordInfo>()
                this.pendingPrimary = HashMap<Long, RecordInfo>()
                this.currentSecondary = HashMap<Long, RecordInfo>()
                this.pendingSecondary = HashMap<Long, RecordInfo>()
            }
        }
    }

    /**
     * Leaves every field null, so the fields must be assigned before any method that casts them is
     * called.
     */
    constructor()

    /**
     * Packs this scrollable, the priority and the caller's block into one IndexedSuspendLambda and
     * hands it to Coroutines.runInScope.
     */
    override suspend fun scroll(priority: ScrollPriority, block: IndexedSuspendLambda) {
        Coroutines.runInScope(IndexedSuspendLambda(this, priority, block, null, 9))
    }

    override fun isScrollInProgress(): Boolean {
        return (this.pendingSecondary as SnapshotValueState).value as Boolean
    }

    /**
     * The handler decides how much of the delta it uses; its numeric result is returned as a
     * Float.
     */
    override fun dispatchRawDelta(f: Float): Float {
        return ((this.currentPrimary as DeltaHandler).invoke(f) as Number).toFloat()
    }

    companion object {
        /**
         * Volatile, so a thread that sees a non-null instance also sees the fields set by its
         * constructor.
         */
        @Volatile
        @JvmField
        var instance: DateFields? = null

        @JvmField
        val instanceLock: Any = Any()

        /**
         * Double-checked locking: the unlocked check keeps later calls cheap, and the second check
         * under instanceLock keeps two racing callers from building two instances. The instance is
         * built with argument 0, which selects the cache mode.
         */
        fun getInstance(): DateFields {
            if (instance == null) {
                synchronized(instanceLock) {
                    if (instance == null) {
                        instance = DateFields(0)
                    }
                }
            }

            return instance!!
        }

        // Seconds since the entry last changed, negative when it has not changed since it was first seen
        fun getCacheAge(hm: HashMap<Long, RecordInfo>, id: Long): Short {
            // Locks the map object itself, not primaryLock or secondaryLock.
            synchronized(hm) {
                val entry = hm.get(id)
                if (entry != null) {
                    // Elapsed milliseconds become whole seconds, clamped to 1..32767 so the value
                    // fits a Short and is never 0. For example, 2,500 ms gives 2 and 40,000,000 ms
                    // gives 32767.
                    var s = Math.max(1L, Math.min(32767L, (System.currentTimeMillis() - entry.since) / 1000L)).toInt().toShort()
                    if (!entry.updated) {
                        s = (-s).toShort()
                    }

                    return s
                }
            }

            // 0 is reserved for an id with no record.
            return 0
        }

        /**
         * Builds newMap from entries, using oldMap only as history. Keys that are absent from
         * entries are not carried into newMap. newMap is expected to start empty, because it is
         * filled only with puts.
         */
        fun updateEntries(entries: ArrayList<*>, oldMap: HashMap<Long, RecordInfo>, newMap: HashMap<Long, RecordInfo>) {
            System.currentTimeMillis()
            // On the first fill there is no history, so each record starts with updated = false
            // and since set to the entry's own time.
            if (oldMap.isEmpty()) {
                for (item in entries) {
                    val entry = item as CacheEntry
                    val r = RecordInfo()
                    r.version = entry.version()
                    r.since = entry.time()
                    r.updated = false
                    newMap.put(entry.key(), r)
                }
            } else {
                for (item in entries) {
                    val entry = item as CacheEntry
                    val key = entry.key()
                    val r = oldMap.get(key)

                    // A key that oldMap has never seen counts as updated, and its since value is
                    // the entry's time.
                    val result = if (r == null) {
                        val record = RecordInfo()
                        record.version = entry.version()
                        record.since = entry.time()
                        record.updated = true
                        record
                    } else if (r.version != entry.version()) {
                        r.version = entry.version()
                        r.since = entry.time()
                        r.updated = true
                        r
                    } else {
                        // If the version is the same, the old record is kept unchanged, so its
                        // since value and updated flag survive from earlier updates.
                        r
                    }
                    newMap.put(key, result)
                }

            }
        }

        /**
         * Does a linear scan and returns false for an empty array.
         */
        fun containsResId(arr: IntArray, searchValue: Int): Boolean {
            var j = 0
            val length = (arr.size)
            while (j < length) {
                val i2 = (arr[j])
                j++
                if ((i2 == searchValue)) {
                    return (true)
                }
            }

            return (false)
        }

        /**
         * Builds a four-state list for a button base color i. ColorStateList uses the first state
         * set that matches, so the disabled entry must come before pressed and focused, and
         * EMPTY_STATES must be last because it matches any state.
         */
        fun createColorStateList(context: Context, i: Int): ColorStateList {
            val colorStateListArr = arrayOfNulls<IntArray>(4)
            val jArr = IntArray(4)
            colorStateListArr[0] = ThemeColors.DISABLED_STATES
            jArr[0] = ThemeColors.getDisabledThemeAttrColor(context, AttrIds.colorButtonNormal)
            colorStateListArr[1] = ThemeColors.PRESSED_STATES
            val intValue = ThemeColors.getThemeAttrColor(context, AttrIds.colorControlHighlight)
            // The pressed and focused colors are both colorControlHighlight composited over i. For
            // i = 0 this is the highlight over a fully transparent color.
            jArr[1] = ColorMath.compositeColors(intValue, i)
            colorStateListArr[2] = ThemeColors.FOCUSED_STATES
            jArr[2] = ColorMath.compositeColors(intValue, i)
            colorStateListArr[3] = ThemeColors.EMPTY_STATES
            // The default entry is i itself. For the borderless button i is 0, so the resting
            // button has no color.
            jArr[3] = i
            return ColorStateList(colorStateListArr, jArr)
        }

        /**
         * Builds a three-layer star drawable whose size in pixels is read from dimension resource
         * i. Each star is reused when it is already a bitmap of exactly that size; otherwise it is
         * drawn into a new ARGB_8888 bitmap of that size.
         */
        fun createRatingBarDrawable(rtl: DrawableManager, context: Context, i: Int): LayerDrawable {
            val dimensionPixelSize = context.getResources().getDimensionPixelSize(i)
            val star = rtl.getDrawable(context, DrawableIds.abc_star_black_48dp)
            val halfStar = rtl.getDrawable(context, DrawableIds.abc_star_half_black_48dp)
            val bitmapDrawable: BitmapDrawable
            val bitmapDrawable2: BitmapDrawable
            if (star is BitmapDrawable && star.getIntrinsicWidth() == dimensionPixelSize && star.getIntrinsicHeight() == dimensionPixelSize) {
                bitmapDrawable = star
                // A second BitmapDrawable over the same bitmap, so that the repeat tile mode set
                // below affects only the progress layer and not the background layer.
                bitmapDrawable2 = BitmapDrawable(bitmapDrawable.getBitmap())
            } else {
                // In this branch both the background layer and the progress layer wrap the same
                // new bitmap, but each has its own BitmapDrawable.
                val createBitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888)
                val canvasVar = Canvas(createBitmap)
                star.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize)
                star.draw(canvasVar)
                bitmapDrawable = BitmapDrawable(createBitmap)
                bitmapDrawable2 = BitmapDrawable(createBitmap)
            }

            // Repeating along x lets the progress layer draw a row of stars across its width, not
            // one stretched star.
            bitmapDrawable2.setTileModeX(Shader.TileMode.REPEAT)
            val bitmapDrawable3: BitmapDrawable = if (halfStar is BitmapDrawable && halfStar.getIntrinsicWidth() == dimensionPixelSize && halfStar.getIntrinsicHeight() == dimensionPixelSize) {
                halfStar
            } else {
                val createBitmap2 = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888)
                val canvasVar2 = Canvas(createBitmap2)
                halfStar.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize)
                halfStar.draw(canvasVar2)
                BitmapDrawable(createBitmap2)
            }

            // The layer order matches the ids below: the full star is the background, the half
            // star is the secondary progress and the tiled star is the progress.
            val layerDrawable = LayerDrawable(arrayOf<Drawable>(bitmapDrawable, bitmapDrawable3, bitmapDrawable2))
            layerDrawable.setId((0), (android.R.id.background))
            layerDrawable.setId((1), (android.R.id.secondaryProgress))
            layerDrawable.setId((2), (android.R.id.progress))
            return layerDrawable
        }

        fun applyTint(drawable: Drawable, i: Int, mode: PorterDuff.Mode?) {
            // mutate() gives this drawable its own state, so the color filter does not reach other
            // drawables loaded from the same resource. A null mode falls back to
            // TintFilters.defaultMode.
            drawable.mutate().setColorFilter(TintFilters.create(i, if (mode == null) TintFilters.defaultMode else mode))
        }
    }

    /**
     * An empty list returns at once and leaves the cache as it was. Otherwise, under the lock, the
     * spare map is filled from the current one, the two maps trade places, and the old current map
     * is cleared so it can be the empty spare next time.
     */
    fun updatePrimaryCache(entries: ArrayList<*>) {
        if (entries.isEmpty()) {
            return
        }

        synchronized(primaryLock!!) {
            updateEntries(entries, (this.currentPrimary as HashMap<Long, RecordInfo>), (this.pendingPrimary as HashMap<Long, RecordInfo>))
            val temp = this.currentPrimary as HashMap<Long, RecordInfo>
            this.currentPrimary = this.pendingPrimary as HashMap<Long, RecordInfo>
            this.pendingPrimary = temp
            // The records now in the current map are separate references, so clearing the spare
            // map does not remove them.
            temp.clear()
        }
    }

    /**
     * Works like updatePrimaryCache, but on the secondary pair of maps and its own lock.
     */
    fun updateSecondaryCache(entries: ArrayList<*>) {
        if (entries.isEmpty()) {
            return
        }

        synchronized(secondaryLock!!) {
            updateEntries(entries, (this.currentSecondary as HashMap<Long, RecordInfo>), (this.pendingSecondary as HashMap<Long, RecordInfo>))
            val temp = this.currentSecondary as HashMap<Long, RecordInfo>
            this.currentSecondary = this.pendingSecondary as HashMap<Long, RecordInfo>
            this.pendingSecondary = temp
            temp.clear()
        }
    }

    /**
     * Checks fixed drawable ids first, then the spinner ids, then the id arrays in the order
     * pendingPrimary, primaryLock, secondaryLock. It returns null when no tint is known for the
     * drawable.
     */
    fun getTintList(context: Context, i: Int): ColorStateList? {
        if ((i == DrawableIds.abc_edit_text_material)) {
            return ColorLists.getColorStateList(context, ColorIds.abc_tint_edittext)
        }

        if ((i == DrawableIds.abc_switch_track_mtrl_alpha)) {
            return ColorLists.getColorStateList(context, ColorIds.abc_tint_switch_track)
        }

        if ((i == DrawableIds.abc_switch_thumb_material)) {
            val colorStateListArr = arrayOfNulls<IntArray>(3)
            val colorStateListArr2 = IntArray(3)
            val thumbColor = ThemeColors.getThemeAttrColorStateList(context, AttrIds.colorSwitchThumbNormal)
            // When the theme's thumb color is stateful, the disabled color and the default color
            // come from that list. Otherwise they come from theme attributes.
            if (thumbColor != null && thumbColor.isStateful()) {
                colorStateListArr[0] = ThemeColors.DISABLED_STATES
                colorStateListArr2[0] = thumbColor.getColorForState(colorStateListArr[0], 0)
                colorStateListArr[1] = ThemeColors.CHECKED_STATES
                colorStateListArr2[1] = ThemeColors.getThemeAttrColor(context, AttrIds.colorControlActivated)
                colorStateListArr[2] = ThemeColors.EMPTY_STATES
                colorStateListArr2[2] = thumbColor.getDefaultColor()
            } else {
                colorStateListArr[0] = ThemeColors.DISABLED_STATES
                colorStateListArr2[0] = ThemeColors.getDisabledThemeAttrColor(context, AttrIds.colorSwitchThumbNormal)
                colorStateListArr[1] = ThemeColors.CHECKED_STATES
                colorStateListArr2[1] = ThemeColors.getThemeAttrColor(context, AttrIds.colorControlActivated)
                colorStateListArr[2] = ThemeColors.EMPTY_STATES
                colorStateListArr2[2] = ThemeColors.getThemeAttrColor(context, AttrIds.colorSwitchThumbNormal)
            }

            return ColorStateList(colorStateListArr, colorStateListArr2)
        }

        if ((i == DrawableIds.abc_btn_default_mtrl_shape)) {
            return (createColorStateList(context, ThemeColors.getThemeAttrColor(context, AttrIds.colorButtonNormal)))
        }

        if ((i == DrawableIds.abc_btn_borderless_material)) {
            return (createColorStateList(context, 0))
        }

        if ((i == DrawableIds.abc_btn_colored_material)) {
            return (createColorStateList(context, ThemeColors.getThemeAttrColor(context, AttrIds.colorAccent)))
        }

        // Both spinner ids skip the array lookups and take the spinner tint in the else branch.
        if ((i != DrawableIds.abc_spinner_mtrl_am_alpha) && (i != DrawableIds.abc_spinner_textfield_background_material)) {
            if (DateFields.Companion.containsResId((this.pendingPrimary as IntArray), i)) {
                return ThemeColors.getThemeAttrColorStateList(context, AttrIds.colorControlNormal)
            } else if (DateFields.Companion.containsResId((this.primaryLock as IntArray), i)) {
                return ColorLists.getColorStateList(context, ColorIds.abc_tint_default)
            } else if (DateFields.Companion.containsResId((this.secondaryLock as IntArray), i)) {
                return ColorLists.getColorStateList(context, ColorIds.abc_tint_btn_checkable)
            } else if ((i == DrawableIds.abc_seekbar_thumb_material)) {
                return ColorLists.getColorStateList(context, ColorIds.abc_tint_seek_thumb)
            } else {
                return (null)
            }
        } else {
            return ColorLists.getColorStateList(context, ColorIds.abc_tint_spinner)
        }
    }
}
