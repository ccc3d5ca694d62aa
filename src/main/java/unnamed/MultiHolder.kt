/*
 * Implements several unrelated callback interfaces and holds one object in delegate, whose
 * concrete type is fixed by the constructor and recorded in kind. Each method casts delegate to
 * the type it needs and forwards to it, so calling a method on a holder built for another kind
 * fails with ClassCastException. Most constructors build the delegate themselves from kind or from
 * their argument, while the two-argument one takes it as given. runAndWatch is the only method
 * that may swap delegate for a new object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.graphics.Region
import android.os.Build
import android.util.Log
import android.view.View
import android.view.autofill.AutofillManager
import androidx.compose.ui.platform.AndroidComposeView
import androidx.profileinstaller.ProfileInstallReceiver
import com.google.android.material.behavior.SwipeDismissBehavior
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap
import kotlin.text.Charsets

class MultiHolder : KeySetProvider, RangeChangeListener, ViewCommand, ResponseCallback, SubscriptionSink,
    DiagnosticsListener, CancelListener, ResultListener {

    /**
     * Selects the delegate built by the kind-only constructor and the branch that clearAll takes;
     * the specialised constructors set it to 23, 2 or 25.
     */
    @JvmField
    val kind: Int

    /**
     * Can be null when built with the flag constructor or when null is passed in; runAndWatch
     * checks for that case.
     */
    @JvmField
    var delegate: Any?

    override fun getKeys(): Set<*> {
        // Returns the key set of the keyed view over the delegate, which must be a
        // MapSubscriptionManager.
        return (AppUtils.keyedView(delegate as MapSubscriptionManager) as KeyedCollection).keys()
    }

    override fun onChanged(p0: Any?, p1: Int, p2: Int, p3: Int) {
        (delegate as RangeCallback).onChanged(p0, p1, p2, p3)
    }

    /**
     * Returns false without touching the view when canSwipeDismissView refuses.
     */
    override fun dismissView(view: View): Boolean {
        val b = delegate as SwipeDismissBehavior<*>
        if (b.canSwipeDismissView(view)) {
            val isRtl = view.layoutDirection == 1
            val swipeDirection = b.d
            // Slides the view fully off one side: by minus its width when d is 0 in right-to-left
            // layout or 1 in left-to-right layout, otherwise by plus its width. Example: a 300 px
            // wide left-to-right view with d = 1 moves by -300.
            val i2 = if (swipeDirection == 0 && isRtl ||
                swipeDirection == 1 && !isRtl
            ) -view.width else view.width
            val viewTags = ViewRegistry.tags
            view.offsetLeftAndRight(i2)
            view.alpha = 0.0f
            b.b?.onDismiss(view)
            return true
        }
        return false
    }

    /**
     * Logs the status, then parses the body only for a 200 response that has a body. Every failure
     * path logs and falls through to clearing the active flag.
     */
    override fun onModelDownloaded(mw: HttpResponse?, aw: HttpRequest?) {
        Log2.logInfo("ModelLoader", "model download response:" + if (mw == null) "no res" else mw.statusCode)
        if (mw != null) {
            val body = mw.body
            if (body != null && mw.statusCode == 200) {
                try {
                    // The parsed reply must return 200 from r(), and q() must be positive at each
                    // nested level before b(0) is read; otherwise a distinct error is logged.
                    val h = com.loc.h7.a(body)
                    if (h.r() == 200) {
                        if (h.q() > 0) {
                            if (h.b(0).q() > 0) {
                                val u = h.b(0).b(0).u()
                                val s = h.b(0).b(0).s()
                                val isModified = !s
                                val t = h.b(0).b(0).t()
                                Log2.logInfo("ModelLoader", "model ready to load. isModified:$isModified, setting:$t, version:$u")
                                // The stored tag is replaced only when s() is false, the same
                                // condition that makes isModified true.
                                if (!s) {
                                    AppUtils.saveSetting("model_eTag_gnss_cn0_model", u.toString())
                                }
                                ((delegate as SaveTaskRunnable).target as ModelManager).applyStringFlag(t, isModified)
                            } else {
                                Log2.logErrorMessage("ModelLoader", "model data is 0")
                            }
                        } else {
                            Log2.logErrorMessage("ModelLoader", "model algorithm is 0")
                        }
                    } else {
                        Log2.logErrorMessage("ModelLoader", "model info error：${h.r()},${h.s()}")
                    }
                } catch (th: Throwable) {
                    // Catches any Throwable from parsing or applying, so the active flag below is
                    // still cleared.
                    Log2.logThrowable("ModelLoader", th)
                }
            }
        }
        ((delegate as SaveTaskRunnable).target as ModelManager).active = false
    }

    /**
     * Normalizes the topic with false and each subscription with true, then hands the new list to
     * the delegate manager.
     */
    override fun setSubscriptions(p0: String, p1: Iterable<String>) {
        val b: SubscriptionManager = delegate as MapSubscriptionManager
        val p = TopicNames.normalize(p0, false)
        // Pre-sizes the list from a Collection's size; any other Iterable starts at 10.
        val list = ArrayList<Any?>(if (p1 is Collection<*>) p1.size else 10)
        for (s2 in p1) {
            list.add(TopicNames.normalize(s2, true))
        }
        b.setSubscriptions(p, list)
    }

    /**
     * Kind 18 clears its IntObjectHashMap while holding this object's lock. Every other kind is
     * treated as a MapSubscriptionManager, and its subscription map is emptied.
     */
    fun clearAll() {
        when (kind) {
            18 -> synchronized(this) { (delegate as IntObjectHashMap).clear() }
            else -> ((delegate as MapSubscriptionManager).subscriptions as MutableMap<*, *>).clear()
        }
    }

    override fun logDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Maps the install result code to its name; code 9 and unknown codes give an empty message.
     */
    override fun onResult(i: Int, s: Any?) {
        val resultMessage = when (i) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 log at error level with s as the cause, so for them s must be a
        // Throwable or null. Every code is then passed to the receiver.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", resultMessage, s as Throwable?)
        } else {
            Log.d("ProfileInstaller", resultMessage)
        }
        (delegate as ProfileInstallReceiver).setResultCode(i)
    }

    /**
     * Forwards only on API 27 and above; on older releases the call does nothing.
     */
    fun notifyVisibilityChanged(view: View, i: Int, z: Boolean) {
        if (Build.VERSION.SDK_INT >= 27) {
            (delegate as AutofillManager).notifyViewVisibilityChanged(view, i, z)
        }
    }

    /**
     * Builds one PointerChange per event, pairing its current state with the previous state of the
     * same pointer id taken from the delegate map of last-seen pointers. The map is updated along
     * the way, so the next batch sees this batch as its previous state.
     */
    fun applyChanges(c: ConverterRef, view: AndroidComposeView): DefaultTask {
        val b = delegate as LongSparseMap
        val ec = LongSparseMap((c.events as ArrayList<*>).size)
        val b2 = c.events as ArrayList<*>
        val size = b2.size
        for (i in 0 until size) {
            val qw = b2[i] as PointerEventData
            val a = qw.id
            val pw = b.get(a) as PointerSnapshot?
            val j: Long
            val d: Long
            val z: Boolean
            // First sighting of an id: the previous uptime and position equal the current ones,
            // and previous down is false.
            if (pw == null) {
                j = qw.uptime
                d = qw.position
                z = false
            } else {
                j = pw.uptime
                z = pw.down
                // Known id: the previous state comes from the snapshot, with its stored screen
                // position passed through view.H.
                d = view.H(pw.screenPosition)
            }
            val l = qw.id
            ec.put(
                l,
                PointerChange(
                    l, qw.uptime, qw.position, qw.down, qw.pressure, j, d, z, qw.type,
                    qw.historical, qw.scrollDelta, qw.originalPosition, qw.panOffset, qw.scaleFactor
                )
            )
            // Only pointers that are still down are remembered; lifting one removes its entry.
            // Example: id 3 goes down at uptime 100 and moves at 116, so the move gets previous
            // uptime 100 and previous down true; after an up event, the next down starts fresh.
            if (qw.down) {
                b.put(a, PointerSnapshot(qw.uptime, qw.screenPosition, true))
            } else {
                b.delete(a)
            }
        }
        // Returns the changes keyed by id together with the batch they came from.
        val y = DefaultTask()
        y.changes = ec
        y.source = c
        return y
    }

    /**
     * Runs function inside a child snapshot while the delegate records reads for kr1, and returns
     * whatever function returned.
     */
    fun runAndWatch(kr1: CloseSignal, function: Function0<*>): Any? {
        // A null delegate means the manager was disposed, and this call reports that case with a
        // message.
        if (delegate as SubscriptionManager? == null) {
            Errors.throwRuntimeMessage("Called runAndWatch on a manager that has been disposed of")
        }
        val b = delegate as SubscriptionManager?
        if (b is SnapshotSubscriptionManager) {
            val de = b
            val f = de.channel
            // A single-channel manager asked to watch a different channel is promoted first. Every
            // tracked element, or the single element when none is tracked, is paired with the old
            // channel in a new VersionRequest, which replaces the old manager.
            if (f != null && f != (kr1 as Any)) {
                val vi = VersionRequest()
                val f1 = de.channel
                if (f1 == null) {
                    Errors.throwRuntimeMessage("promote must only be called when a manager is managing subscriptions for one channel and needs to start managing them for a second")
                }
                val d = de.tracked
                val c = vi.pairs
                if (d == null) {
                    val b1 = de.single!!
                    c.add(PairedValue(b1, f1))
                } else {
                    val b1 = d.elements
                    val l = d.metadata
                    val i = l.size - 2
                    if (i >= 0) {
                        var i1 = 0
                        // walk the metadata groups, eight slots per long
                        while (true) {
                            var j = l[i1]
                            if (((j.inv() shl 7) and j and -9187201950435737472L) != -9187201950435737472L) {
                                // This is 8 for each group before i and 7 for group i itself,
                                // which ends the walk.
                                val i2 = 8 - ((i1 - i).inv() ushr 31)
                                for (i3 in 0 until i2) {
                                    // A byte below 128 marks a filled slot, whose element is
                                    // paired with the old channel.
                                    if ((j and 0xffL) < 128L) {
                                        val x = b1[(i1 shl 3) + i3]
                                        c.add(PairedValue(x, f1))
                                    }
                                    j = j shr 8
                                }
                                if (i2 != 8) {
                                    break
                                }
                            }
                            if (i1 == i) break
                            i1++
                        }
                    }
                }
                // Tracking is ended and the old manager disposed before delegate is replaced, so
                // later calls use the new manager.
                vi.endTracking()
                de.dispose()
                delegate = vi
            }
        }
        val b2 = delegate as SubscriptionManager
        // The read observer is obtained first because createChild receives it.
        val f2 = b2.readObserverFor(kr1)
        val ve = PoolRegistry.current().createChild(f2)
        b2.beginTracking(kr1)
        // Nested finally blocks restore the previous snapshot scope and then release the child,
        // even when function throws.
        val o = try {
            val ve1 = ve.enter()
            try {
                function.invoke()
            } finally {
                SnapshotScope.restore(ve1)
            }
        } finally {
            ve.release()
        }
        b2.endTracking()
        return o
    }

    /**
     * Copies the four edges into the delegate Region.
     */
    fun setBounds(e: PixelBounds) {
        (delegate as Region).set(e.left, e.top, e.right, e.bottom)
    }

    override fun onCancel() {
        (delegate as MultiStateCancel).cancel()
    }

    companion object {
        @JvmStatic
        fun requireApiBelow29() {
            if (Build.VERSION.SDK_INT >= 29) {
                throw UnsupportedClassVersionError("This function can only be used for API Level < 29.")
            }
        }
    }

    /**
     * Builds a delegate from kind. Kind 5 gets a LinkedHashMap in access order, 13 picks its table
     * by API level, and 14, 18 and 21 get fixed types. Any other value gets a ResettableEntryTable
     * that is attached on creation.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // accessOrder = true makes iteration run from the least to the most recently accessed
            // entry.
            5 -> delegate = LinkedHashMap<Any?, Any?>(0, 0.75f, true)
            13 -> delegate = if (Build.VERSION.SDK_INT >= 28) MonthRegistry(19) else DefaultHolder(20)
            14 -> delegate = LongSparseMap(null)
            18 -> delegate = IntObjectHashMap()
            21 -> delegate = Region()
            else -> {
                val sc = ResettableEntryTable()
                delegate = sc
                // A released table is stored unattached. A table that is already attached is
                // reported as entered twice before it is attached again.
                if (!sc.released) {
                    if (sc.attached) {
                        CompositionErrors.reportError("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                    }
                    sc.attach()
                    sc.attached = true
                }
            }
        }
    }

    /**
     * Stores the given delegate as it is; the caller must pair it with a kind whose methods cast
     * to its type.
     */
    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * Leaves delegate null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
        this.delegate = null
    }

    /**
     * Kind 23: copies ls into a fresh MutableLongValues, or builds an empty one when ls is null,
     * so the input array is not shared.
     */
    constructor(ls: LongArray?) {
        this.kind = 23
        val ub: LongValues
        if (ls != null) {
            val copy = Arrays.copyOf(ls, ls.size)
            ub = MutableLongValues(copy.size)
            val b = ub.count
            // count is checked to be non-negative before it is used as the insertion point.
            if (b < 0) {
                Preconditions.throwIndexOutOfBoundsMessage("")
                throw NullPointerException()
            }
            if (copy.size != 0) {
                val i2 = copy.size + b
                var a = ub.content
                if (a.size < i2) {
                    // Grows the array to the larger of the required length and one and a half
                    // times the current length. Example: inserting 4 values into content of length
                    // 2 with count 0 gives max(4, 3) = 4.
                    a = Arrays.copyOf(a, Math.max(i2, a.size * 3 / 2))
                    ub.content = a
                }
                val b1 = ub.count
                // Moves any existing tail right by copy.size to open room at position b.
                if (b != b1) {
                    a.copyInto(a, copy.size + b, b, b1)
                }
                copy.copyInto(a, b)
                ub.count += copy.size
            }
        } else {
            ub = MutableLongValues()
        }
        this.delegate = ub
    }

    /**
     * Kind 2: wraps the stream in a reader that decodes UTF-8.
     */
    constructor(pj: ChannelInputStream) {
        this.kind = 2
        this.delegate = StreamTextReader(pj, Charsets.UTF_8)
    }

    /**
     * Kind 25: x takes the friction constant, and y a value that scales linearly with density.
     * Example: density 2.0 gives 2.0 × 386.0878 × 160 × 0.84 ≈ 103780.4.
     */
    constructor(t: Density) {
        this.kind = 25
        val a = ScrollConstants.friction
        val xe = Position2f()
        xe.x = a
        val density = t.getDensity()
        val a1 = DecayConstants.inflection
        xe.y = density * 386.0878f * 160.0f * 0.84f
        this.delegate = xe
    }
}
