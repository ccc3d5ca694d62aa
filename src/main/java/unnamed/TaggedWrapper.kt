/*
 * Bundles many small adapters into one class, where the kind tag set by the constructor decides
 * what value holds. Each method casts value to the one type it needs, such as EphemerisManager,
 * ListenerList, DepthSortedNodes, ContentInfo or its Builder, or a menu or layout class. Calling a
 * method that does not match the constructed kind therefore fails at the cast. Kind 16 builders
 * produce kind 17 ContentInfo wrappers. The companion lazily creates one shared instance under a
 * lock.
 */
package unnamed

import android.content.ClipData
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.e
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.amap.location.support.bean.location.AmapLocation
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

open class TaggedWrapper : ChangeListener, MenuPresenterCallback, MenuCallback, LevelListener, MenuActionListener, ContentInfoBuilder, ContentInfoSource, WindowInsetsListener {

    val kind: Int
    /**
     * Its runtime type is fixed by the constructor, except that cleanOfflineDatabase replaces it
     * with an UptunnelStore.
     */
    var value: Any? = null

    // ─── Constructors ───────────────────────────────────────────────────────

    constructor(i: Int) {
        kind = i
        value = when (i) {
            10  -> ListenerList(arrayOfNulls<PendingRequest?>(16))
            22  -> DepthSortedNodes(AppConfig.nodeComparator)
            23  -> ConcurrentHashMap<Any, Any>(16)
            29  -> HashMap<Any, Any>()
            else -> ViewHandler(this)
        }
    }

    /**
     * Leaves value null, so only methods that never cast value work afterwards. getSharedInstance
     * builds kind 2 this way.
     */
    constructor(i: Int, z: Boolean) {
        kind = i
    }

    constructor(view: TextView) {
        kind = 27
        value = TextViewHelper(view)
    }

    constructor(text: EditText) {
        kind = 26
        value = ModeSpec(text, 22)
    }

    /**
     * Stores any object under the given kind; bradfordMatrix is built with this constructor.
     */
    constructor(o: Any?, i: Int) {
        kind = i
        value = o
    }

    constructor(info: ContentInfo) {
        kind = 17
        value = info
    }

    /**
     * Holds a ContentInfo.Builder, which the setters and build() work on.
     */
    constructor(data: ClipData, i: Int) {
        kind = 16
        value = ContentInfoCompatApi.createBuilder(data, i)
    }

    /**
     * Returns the first of three sources whose value is not 16: the source's current value, then
     * the PreferredValueKey value if one exists, then the DefaultValueKey value, which is returned
     * unchecked. For example, source 16 with preferred 250 gives 250.
     */
    fun getDurationMillis(): Long {
        val b1 = value as ValueNode
        val sourceValue = b1.source.current as SourceValue
        val l1 = sourceValue.value
        if (l1 != 16L) return l1
        val optionValue = ScopeUtils.currentValueOf(b1, PreferredValueKey.key) as PreferredValue?
        if (optionValue != null) { val a = optionValue.value; if (a != 16L) return a }
        val tryMap = ScopeUtils.currentValueOf(b1, DefaultValueKey.key) as DurationValue
        return tryMap.value
    }

    /**
     * A code other than 1 calls handleError. An empty reply, or one that does not split into
     * exactly two fields, does nothing. If the file named by the first field already verifies
     * against the second field, the name and path are recorded and message 100 is sent. Otherwise
     * the directory is prepared and a download is started.
     */
    fun downloadEphemeris(i: Int, s: String) {
        if (i == 1) {
            if (!StringUtils.isEmpty(s)) {
                // Removing CR and LF, trimming, and dropping trailing empty fields turns "a;b;"
                // into the two fields a and b.
                val s1 = s.replace(Regex("[\\r\\n]"), "").trim { it <= ' ' }.split(";").dropLastWhile { it.isEmpty() }
                if (s1.size == 2) {
                    val s2 = s1.get(0)
                    val s3 = s1.get(1)
                    val efile = (value as EphemerisManager).directory + "/" + s2
                    if (EphemerisManager.verifyFile(efile, s3)) {
                        val b1 = value as EphemerisManager
                        b1.fileName = s2
                        b1.filePath = b1.directory + "/" + b1.fileName
                        val b2 = value as EphemerisManager
                        b2.sendMessage(100, arrayOf<Any?>(b2.filePath, s2, java.lang.Boolean.TRUE))
                        return
                    }
                    val b2 = value as EphemerisManager
                    val f = File(b2.directory)
                    FileStore.prepare(f)
                    if (!f.exists()) { f.mkdirs() }
                    // Source type 8 ignores the received name and downloads a file name derived
                    // from the current time, while still passing the second field.
                    if (Log2.sourceType.toInt() == 8) {
                        // Hourly RINEX file of the previous hour, or of the hour before during the first 21 minutes
                        val i1 = System.currentTimeMillis() / 1000
                        // Converts the current time to whole seconds, subtracts a fixed offset and
                        // converts back to milliseconds. The next step adds the instant parsed
                        // from the fixed date string, in the local zone.
                        val j1 = (i1 - 315964782).toLong() * 1000
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val s4 = try {
                            val j2 = (j1 + simpleDateFormat.parse("1980-01-06 00:00:00").time).toDouble()
                            val i2 = (j2 / 1000.0).toLong()
                            val i3 = i2 * 1000
                            val instance = Calendar.getInstance()
                            instance.time = Date(i3 - 3600000)
                            // Calendar fields 1, 6, 11 and 12 are YEAR, DAY_OF_YEAR, HOUR_OF_DAY
                            // and MINUTE.
                            var k1 = instance[1]
                            var l1 = instance[6]
                            var i4 = instance[11]
                            val i5 = instance[12]
                            // The minute check runs on the time already shifted back one hour, so
                            // at 10:15 the name uses hour 8, and at 10:30 it uses hour 9.
                            if (i5 <= 21) {
                                instance.time = Date(i3 - 7200000)
                                k1 = instance[1]
                                l1 = instance[6]
                                i4 = instance[11]
                            }
                            // For example, day 5 at hour 8 formats as the four-digit year followed
                            // by 00508.rnx.gz.
                            java.lang.String.format("%d%03d%02d.rnx.gz", k1, l1, i4)
                        } catch (exception: Exception) {
                            Log2.error("EphemerisManager", exception)
                            "null"
                        }
                        val b3 = value as EphemerisManager
                        b3.download(s4, s3)
                    } else {
                        val b4 = value as EphemerisManager
                        b4.download(s2, s3)
                    }
                }
            }
        } else {
            (value as EphemerisManager).handleError()
        }
    }

    /**
     * Always returns false.
     */
    fun onExtraCommand(i: Int, i1: Int, bundle: Bundle?): Boolean = false

    /**
     * Checks.fail is invoked for an unattached node before the removal is tried.
     */
    fun removeNode(p: TreeNode): Boolean {
        if (!p.isAttached()) Checks.fail("DepthSortedSet.remove called on an unattached node")
        return (value as DepthSortedNodes).remove(p)
    }

    /**
     * Resumes every pending continuation in index order with Unit, then clears the list. With
     * count 0 the range 0..-1 is empty, so only the clear runs.
     */
    fun resumeAllRequests() {
        val b = value as ListenerList
        val l1 = 0 until b.count
        val start = l1.first
        for (index in start..l1.last) {
            val request = b.items[index] as PendingRequest
            request.continuation.resumeWith(Result.success(Unit))
        }
        b.clear()
    }

    fun translate(f: Float, f1: Float) {
        val cd = (value as PackedValue).transform()
        cd.translate(f, f1)
    }

    /**
     * A submenu closes its whole root menu before the selection is forwarded to the host callback,
     * if one is set.
     */
    override fun setSelected(ve: MenuBuilder?, z: Boolean) {
        val v = ve
        if (v is SubMenuImpl) {
            v.parentMenu.rootMenu().close(false)
        }
        val e1 = (value as MenuPresenterHost).callback
        if (e1 != null) {
            e1.setSelected(ve, z)
        }
    }

    /**
     * Code 1 reports immediately. Code 2 first clears the delayed flag and logs, then reports.
     * Null objects and other codes are ignored.
     */
    override fun onChanged(o: Any?, i: Int, i1: Int, i2: Int) {
        val reader = value as ReferenceInvoker
        when (i) {
            1 -> if (o != null) reader.report(o as AmapLocation)
            2 -> {
                if (o != null) {
                    reader.delayed = false
                    Log2.info("prilocfilter", "delay loc report")
                    reader.report(o as AmapLocation)
                }
            }
        }
    }

    /**
     * Wraps the built ContentInfo in a kind 17 instance, so getClip2, getSource and getFlags2 can
     * read it.
     */
    override fun build(): ContentPayload {
        val build = (value as ContentInfo.Builder).build()
        return ContentPayload(TaggedWrapper(build))
    }

    override fun getClip2(): ClipData = (value as ContentInfo).clip

    /**
     * Returns true when a.G.a() is true. Otherwise it returns the window callback's answer,
     * reached through the toolbar's click listener. It returns false when either listener is
     * missing.
     */
    override fun onMenuItemSelected2(ve: MenuBuilder?, item: MenuItem?): Boolean {
        val actionMenuView = value as ActionMenuView
        val listener = actionMenuView.A
        if (listener != null) {
            val a: Toolbar = (listener as ToolbarMenuClickListener).toolbar
            val z = if (a.G.a()) {
                true
            } else {
                val clickListener = a.I
                if (clickListener != null) (clickListener as ActionBarMenuClickListener).actionBar.windowCallback.onMenuItemSelected(0, item) else false
            }
            if (z) return true
        }
        return false
    }

    /**
     * Cancels handler messages tokened by this menu, including the delayed task that
     * onMenuStateChanged posts.
     */
    override fun onMenuItemSelected(ve: MenuBuilder?, item: MenuItem?) {
        (value as MenuPopup).handler.removeCallbacksAndMessages(ve)
    }

    override fun setLinkUri(uri: Uri) = ContentInfoCompatApi.setLinkUri(value as ContentInfo.Builder, uri)
    override fun setFlags(i: Int) = ContentInfoCompatApi.setFlags(value as ContentInfo.Builder, i)
    override fun getSource(): Int = (value as ContentInfo).source
    override fun onStateChange(i: Int) {}

    /**
     * Does work only when the insets differ from the stored ones. It stores them, sets o from a
     * positive top inset, and lets drawing be skipped when there is neither a top inset nor a
     * background. Unless already consumed, the insets are offered to each fitsSystemWindows
     * child's behaviour in order, stopping once consumed. The original n is always returned.
     */
    override fun onApplyWindowInsets(view: View, n: LayoutState): LayoutState {
        val a = n.impl
        val coordinatorLayout = value as CoordinatorLayout
        if (!java.util.Objects.equals(coordinatorLayout.n, n)) {
            coordinatorLayout.n = n
            coordinatorLayout.o = n.topInset() > 0
            coordinatorLayout.setWillNotDraw(!coordinatorLayout.o && coordinatorLayout.background == null)
            if (!a.isConsumed()) {
                val childCount = coordinatorLayout.childCount
                var insets = n
                var i = 0
                while (true) {
                    if (i >= childCount) break
                    val childAt = coordinatorLayout.getChildAt(i)!!
                    val behavior = (childAt.layoutParams as CoordinatorLayoutParams).behavior
                    if (childAt.fitsSystemWindows && behavior != null) {
                        // Each behaviour receives the insets as left by the previous child.
                        insets = behavior.onApplyWindowInsets(coordinatorLayout, childAt, insets)
                        if (insets.impl.isConsumed()) break
                    }
                    i++
                }
            }
            coordinatorLayout.requestLayout()
        }
        return n
    }

    override fun getFlags2(): Int = (value as ContentInfo).flags
    override fun getContentInfo(): ContentInfo = value as ContentInfo
    fun getFragment(i: Int): NodeInfo? = null

    /**
     * Clears every pending message, then finds the popup entry showing ve. If there is none, it
     * returns. Otherwise it posts a DeferredTask with the following entry, or null for the last
     * entry, 200 ms later. The task is tokened by ve, so onMenuItemSelected can cancel it.
     */
    override fun onMenuStateChanged(ve: MenuBuilder, bf: MenuItemImpl) {
        val b = value as MenuPopup
        b.handler.removeCallbacksAndMessages(null)
        val arrayList = b.showingMenus
        val size = arrayList.size
        var index = -1
        var i = 0
        while (true) {
            if (i >= size) break
            if (ve === (arrayList[i] as PopupEntry).menu) { index = i; break }
            i++
        }
        if (index == -1) return
        val nextEntry = if (index + 1 < arrayList.size) arrayList[index + 1] as PopupEntry? else null
        b.handler.postAtTime(DeferredTask(0, this, nextEntry, bf, ve), ve, SystemClock.uptimeMillis() + 200L)
    }

    override fun onStatusChanged(i: Int) {}
    override fun onValueChanged(i: Int, f: Float) {}
    /**
     * Only a submenu other than the host's own menu is forwarded to the callback. The root menu,
     * or a missing callback, yields false.
     */
    override fun dispatchMenuChange(ve: MenuBuilder): Boolean {
        val b = value as MenuPresenterHost
        if (ve !== b.menu) {
            val bf = (ve as SubMenuImpl).item
            val e1 = b.callback
            if (e1 != null) return e1.dispatchMenuChange(ve)
        }
        return false
    }
    override fun dispatchSelect(ve: MenuBuilder) {
        val v = (value as ActionMenuView).v
        if (v != null) v.dispatchSelect(ve)
    }
    /**
     * Does nothing beyond the cast, which throws when value is not a StateHolder.
     */
    fun checkEquality() { value as StateHolder }

    fun addNode(p: TreeNode) {
        if (!p.isAttached()) Checks.fail("DepthSortedSet.add called on an unattached node")
        (value as DepthSortedNodes).add(p)
    }

    fun onTransportEvent(i: Int, u: NodeInfo, s: String, bundle: Bundle?) {}
    override fun setExtras(bundle: Bundle?) = ContentInfoCompatApi.setExtras(value as ContentInfo.Builder, bundle)
    /**
     * Calls refresh(false) only when setTypeface reports true.
     */
    fun applyTypeface(typeface: Typeface) = if ((value as FontTarget).setTypeface(typeface)) (value as FontTarget).refresh(false) else Unit
    fun getFragmentAt(i: Int): NodeInfo? = null
    /**
     * Deletes LCL rows with timestamps more than 3024000 seconds (35 days) old. A corrupt database
     * is rebuilt, and any other error is logged. endTransaction is always attempted, and its
     * errors are dropped. Finally the store is released and value becomes a new UptunnelStore, so
     * later casts to the previous type fail.
     */
    fun cleanOfflineDatabase() {
        val b = UptunnelStore(8)
        b.config = UptunnelConfig(0)
        val f = OfflineLocationStore.getInstance()
        try {
            (f.database as OfflineDatabase).beginTransaction()
            // For example, at 4000000 seconds the cutoff is 976000.
            val l = System.currentTimeMillis() / 1000L - 3024000L
            (f.database as OfflineDatabase).delete("LCL", "timestamp<?", arrayOf(l.toString()))
            (f.database as OfflineDatabase).setTransactionSuccessful()
        } catch (nl: CorruptDatabaseException) {
            f.rebuild()
        } catch (e3: Throwable) {
            Log2.warn("MiniOfflineDatabase", Log2.stackTraceOf(e3))
        } finally {
            try {
                (f.database as OfflineDatabase).endTransaction()
            } catch (e3: Throwable) {
            }
        }
        OfflineLocationStore.getInstance().release()
        value = b
    }

    /**
     * Copies the continuations before cancelling any of them, so changes to the list during
     * cancellation do not disturb the loop. Afterwards the list must be empty, or StateChecks.fail
     * runs.
     */
    fun cancelRequests(e1: CancellationException) {
        val b = value as ListenerList
        val c = b.count
        val pps = arrayOfNulls<RequestContinuation?>(c)
        for (i in 0 until c) pps[i] = (b.items[i] as PendingRequest).continuation
        for (i in 0 until c) pps[i]!!.cancel(e1)
        if (b.count == 0) return
        StateChecks.fail("uncancelled requests present")
    }

    /**
     * If the load state is 1, returns an immutable true. Otherwise it returns the state from
     * e.e(false), after registering a LoadCallback that holds that state and this.
     */
    fun requestPermission(): ValueState {
        val zf = DeferredLoader.get()
        return if (zf.getLoadState() == 1) {
            ImmutableState(true)
        } else {
            val b = e.e(false)
            zf.registerCallback(LoadCallback(b, this))
            b
        }
    }

    // ─── toString ────────────────────────────────────────────────────────────

    override fun toString(): String = when (kind) {
        1    -> "Bradford"
        17   -> "ContentInfoCompat{${(value as ContentInfo)}}"
        22   -> (value as DepthSortedNodes).toString()
        else -> super.toString()
    }

    // ─── Companion ───────────────────────────────────────────────────────────

    companion object {
        @Volatile
        @JvmField
        var instance: TaggedWrapper? = null

        @JvmField
        val lock: Any = Any()

        @Volatile
        @JvmField
        var sharedInstance: TaggedWrapper? = null

        /**
         * Holds a nine-element float array under kind 1, whose toString prints Bradford.
         */
        @JvmField
        val bradfordMatrix = TaggedWrapper(
            floatArrayOf(0.8951f, -0.7502f, 0.0389f, 0.2664f, 1.7135f, -0.0685f, -0.1614f, 0.0367f, 1.0296f),
            1
        )

        /**
         * Uses double-checked locking on a volatile field, so at most one shared instance is
         * built. Its value stays null.
         */
        @JvmStatic
        fun getSharedInstance(): TaggedWrapper {
            if (sharedInstance == null) {
                synchronized(lock) {
                    if (sharedInstance == null) sharedInstance = TaggedWrapper(2, false)
                }
            }
            return sharedInstance!!
        }
    }
}
