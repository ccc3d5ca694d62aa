/*
 * Packs many unrelated roles into one class. The constructor picks a role by setting kind, and the
 * two untyped fields target and holder carry that role's objects. Each method casts them to the
 * types its role expects, so calling a method on an instance built for another role fails with a
 * ClassCastException. Roles include parsing and formatting a six-byte MAC address, describing
 * inset bounds, running a cancel action once, locating children by edge position, tracking pre and
 * post actions per layout key, and depth-ordered layout dispatch. Others handle offline download
 * and tunnel messages, or wrap a message handler that goes silent once its ConfigContext is
 * disposed.
 */
package unnamed;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsAnimation;

import androidx.compose.runtime.e;

import com.amap.location.support.bean.location.AmapLocation;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class ConverterRef implements Converter, Canceller, LayoutConstraints, Validator, InsetsListener, ChangeListener, Poster, ReceiveListener {
    /**
     * Fixed at construction and read by toString to choose a format; for example 25 is the MAC
     * role and 19 is the inset-bounds role.
     */
    public final int kind;
    /**
     * First role-specific object; its runtime type depends on kind and it is cast at every use.
     */
    public Object target;
    /**
     * Second role-specific object; in the MAC role it caches the formatted text, and setMac resets
     * it to null so the text is rebuilt.
     */
    public Object holder;

    /**
     * Argument order matters here: buffer becomes holder and fence becomes target, the reverse of
     * the three-argument constructor further down.
     */
    public ConverterRef(int fenceFrequency, Object buffer, Object fence, boolean useScratchBuffer) {
        this.kind = fenceFrequency;
        this.holder = buffer;
        this.target = fence;
    }

    /**
     * Sets kind only; target and holder stay null until assigned directly.
     */
    public ConverterRef(int pressureSource, boolean phaseOffsetValid) {
        this.kind = pressureSource;
    }

    /**
     * Acquires and at once releases the monitor of holder, so the call blocks until any thread
     * inside a block synchronized on the same object leaves it; a null holder throws
     * NullPointerException.
     */
    public void syncBarrier() {
        Object syncObject = this.holder;
        synchronized (syncObject) {
        }
    }

    /**
     * Builds the MAC role (kind 25) with a fresh six-byte buffer and parses the text into it, so
     * invalid text makes construction throw CodecException.
     */
    public ConverterRef(String macAddressText) {
        this.kind = 25;
        this.target = new byte[6];
        this.holder = null;
        setMac(macAddressText);
    }

    /**
     * Accepts exactly 17 characters forming six colon-separated hex fields; for example
     * "0a:1B:ff:00:10:2c" yields bytes 0x0a, 0x1b, 0xff, 0x00, 0x10, 0x2c. Any failure, including
     * a null argument or a non-hex field, is rethrown as CodecException carrying the text.
     */
    public void setMac(String macAddressText) {
        try {
            if (macAddressText.length() != 17) {
                throw new Exception();
            }
            String[] macAddressBytes = macAddressText.split(":");
            if (macAddressBytes.length != 6) {
                throw new Exception();
            }
            for (int i = 0; i < macAddressBytes.length; i++) {
                ((byte[]) this.target)[i] = Integer.valueOf(macAddressBytes[i], 16).byteValue();
            }
            // Drops the cached text so the next toString formats the new bytes.
            this.holder = null;
        } catch (Exception cause) {
            throw new CodecException("Invalid value set for 'Mac.Mac', value is '" + macAddressText + "'.");
        }
    }

    @Override
    public String toString() {
        // Formats by kind; any kind without a case falls back to Object.toString.
        switch (this.kind) {
            case 8:
                String valueText = "[ ";
                if (((SolverVariable) this.target) != null) {
                    // Prints the first nine tempBuffer entries; with a null target the result is
                    // "[ ] null".
                    for (int i = 0; i < 9; i++) {
                        valueText = valueText + ((SolverVariable) this.target).tempBuffer[i] + " ";
                    }
                }
                return valueText + "] " + ((SolverVariable) this.target);
            case 25:
                // A cached string is returned as is, so repeated calls do not reformat.
                String macText = (String) this.holder;
                if (macText != null) {
                    return macText;
                }
                // The colons of this template stay in place, and each byte overwrites its two
                // digit positions.
                char[] macChars = "00:00:00:00:00:00".toCharArray();
                for (int byteIndex = 0; byteIndex < 6; byteIndex++) {
                    byte b = ((byte[]) this.target)[byteIndex];
                    // Masking with 0xff before shifting stops a negative byte from sign-extending,
                    // so 0xff gives nibbles 15 and 15.
                    int high = (b & 0xff) >> 4;
                    int low = b & 0xf;
                    // Turns a nibble into a lowercase hex digit: 0 to 9 plus 48 give '0' to '9',
                    // and 10 to 15 plus 87 give 'a' to 'f'; for example 0x3c gives '3' and 'c'.
                    if (high > 9) {
                        high += 87;
                    } else {
                        high += 48;
                    }
                    char highChar = (char) high;
                    if (low > 9) {
                        low += 87;
                    } else {
                        low += 48;
                    }
                    char lowChar = (char) low;
                    // Each byte takes three characters (two digits and a colon), so byte 2 starts
                    // at index 6 and byte 5 at index 15.
                    int baseIndex = byteIndex + (byteIndex * 2);
                    macChars[baseIndex] = highChar;
                    macChars[baseIndex + 1] = lowChar;
                }
                String macString = new String(macChars);
                // Kept until setMac clears it.
                this.holder = macString;
                return macString;
            case 19:
                return "Bounds{lower=" + (InsetsValues) this.target + " upper=" + (InsetsValues) this.holder + "}";
            case 7:
                String vectorText = "[ ";
                if (((FloatVector) this.target) != null) {
                    // Same layout as the kind 8 case, but taken from the vector's first nine
                    // values.
                    for (int i = 0; i < 9; i++) {
                        vectorText = vectorText + ((FloatVector) this.target).values[i] + " ";
                    }
                }
                return vectorText + "] " + ((FloatVector) this.target);
            default:
                return super.toString();
        }
    }

    public ConverterRef(SpanState strideState, SpanState footprintState) {
        this.kind = 7;
        this.holder = strideState;
    }

    public ConverterRef(ExpandAction expand) {
        this.kind = 4;
        this.target = expand;
        this.holder = new StateFlag(0);
    }

    public ConverterRef(SizeValue sizeValue) {
        this.kind = 8;
        this.holder = sizeValue;
    }

    /**
     * Creates default collaborators for the given kind. Kind 25 gets an unparsed zero-filled
     * buffer, so toString prints 00:00:00:00:00:00 until setMac runs. Kinds without a case get a
     * null target and a holder from e.e(Boolean.FALSE).
     */
    public ConverterRef(int constructorVariant) {
        this.kind = constructorVariant;
        switch (constructorVariant) {
            case 2:
                this.target = new HashContainer();
                this.holder = new HashContainer();
                return;
            case 3:
                this.target = new ObserverList(new LayoutNode[16]);
                return;
            case 10:
                this.target = new LinkedHashMap();
                this.holder = new LinkedHashMap();
                return;
            case 14:
                this.target = new HashHelper(0);
                this.holder = new SparseCache(16);
                return;
            case 16:
                this.target = new ActionMap(0);
                this.holder = new ReverseList(null);
                return;
            case 18:
                this.target = new ObserverList(new Reference[16]);
                this.holder = new ReferenceQueue();
                return;
            case 24:
                this.holder = new Object();
                this.target = new JSONObject();
                return;
            case 25:
                this.target = new byte[6];
                this.holder = null;
                return;
            default:
                this.holder = e.e(Boolean.FALSE);
                return;
        }
    }

    /**
     * Stores target and holder in argument order.
     */
    public ConverterRef(int kind, Object target, Object holder) {
        this.kind = kind;
        this.target = target;
        this.holder = holder;
    }

    /**
     * Child-locating role (kind 15): target computes edges, and holder is one reusable GuardStatus
     * whose fields isFullyVisible and findChildView overwrite on every check.
     */
    public ConverterRef(ChildEdgeCalculator edgeCalculator) {
        this.kind = 15;
        this.target = edgeCalculator;
        GuardStatus guard = new GuardStatus();
        guard.mode = 0;
        this.holder = guard;
    }

    /**
     * Inset-bounds role (kind 19): the platform lower bound goes to target and the upper bound to
     * holder, both converted to InsetsValues for toString.
     */
    public ConverterRef(WindowInsetsAnimation.Bounds animationBounds) {
        this.kind = 19;
        this.target = InsetsValues.of(animationBounds.getLowerBound());
        this.holder = InsetsValues.of(animationBounds.getUpperBound());
    }

    /**
     * Walks a layout subtree depth-first, entering only nodes whose pendingCount is positive. For
     * an idle, attached node that is not measuring, not in lookahead and not awaiting remeasure,
     * it visits modifier nodes whose kindMask has bit 256. It calls update on each LayoutModifier,
     * passing the next such node. It then clears dirty and recurses into every child, so recursion
     * depth follows tree depth.
     */
    public static void dispatchLayoutTree(LayoutNode node) {
        if (node.pendingCount > 0) {
            LayoutPhase layoutState = node.stateHolder.state;
            LayoutPhase idleState = LayoutPhase.Idle;
            if (layoutState == idleState && !node.isMeasuring() && !node.isLookahead() && !node.needsRemeasure && node.isAttached()) {
                ModifierNodeBase currentNode = node.nodeChain.head;
                if ((currentNode.aggregateMask & 256) != 0) {
                    while (currentNode != null) {
                        if ((currentNode.kindMask & 256) != 0) {
                            ModifierNodeBase queueCursor = currentNode;
                            ObserverList traversalQueue = null;
                            // Inner walk through delegated children. A ParentNode with exactly one
                            // matching child moves straight to it. With two or more, all of them
                            // go onto traversalQueue, which is created on first need with capacity
                            // 16, and are taken back one at a time.
                            while (queueCursor != null) {
                                if (queueCursor instanceof LayoutModifier) {
                                    LayoutModifier layoutModifier = (LayoutModifier) queueCursor;
                                    layoutModifier.update(NodeUtil.nextIn(layoutModifier, 256));
                                } else if ((queueCursor.kindMask & 256) != 0 && queueCursor instanceof ParentNode) {
                                    ModifierNodeBase child = ((ParentNode) queueCursor).children;
                                    int childCount = 0;
                                    while (child != null) {
                                        if ((child.kindMask & 256) != 0) {
                                            childCount++;
                                            if (childCount == 1) {
                                                queueCursor = child;
                                            } else {
                                                if (traversalQueue == null) {
                                                    traversalQueue = new ObserverList(new ModifierNodeBase[16]);
                                                }
                                                if (queueCursor != null) {
                                                    traversalQueue.add(queueCursor);
                                                    queueCursor = null;
                                                }
                                                traversalQueue.add(child);
                                            }
                                        }
                                        child = child.next;
                                    }
                                    // A single matching child continues the walk directly
                                    if (childCount == 1) {
                                        continue;
                                    }
                                }
                                // Reached after a LayoutModifier, a non-matching node, or a parent
                                // with zero or several matching children; the inner walk ends when
                                // pollFirst returns null.
                                queueCursor = NodeUtil.pollFirst(traversalQueue);
                            }
                        }
                        // The chain walk stops at the first node whose aggregateMask lacks bit
                        // 256, just as the head check skips the whole walk.
                        if ((currentNode.aggregateMask & 256) == 0) {
                            break;
                        }
                        currentNode = currentNode.next;
                    }
                }
            }
            // Cleared whenever pendingCount is positive, even when the node was not idle and its
            // modifiers were skipped.
            node.dirty = false;
            ObserverList childList = node.children();
            Object[] items = childList.items;
            int childTotal = childList.size;
            // Only the first childTotal slots of the backing array hold children, so the loop uses
            // size, not array length.
            for (int index = 0; index < childTotal; index++) {
                dispatchLayoutTree((LayoutNode) items[index]);
            }
        }
    }

    /**
     * Builds the visible slots from holder's state (pixelFormat, visibleIndex and the span
     * computed at visibleIndex) and puts them before the delegate's list, which is requested with
     * a null format. A negative visibleIndex returns the delegate's list alone.
     */
    @Override
    public List mergeWithList(Integer pixelFormat) {
        List mergedList = ((LayoutConstraints) this.target).mergeWithList(null);
        LayoutNodeState layoutState = (LayoutNodeState) this.holder;
        int itemCount = layoutState.visibleIndex;
        if (itemCount < 0) {
            return mergedList;
        }
        Collection layoutSlots = (Collection) ListBuilder.build(layoutState, pixelFormat, itemCount, Integer.valueOf(layoutState.computeSpan(layoutState.slots, itemCount)));
        return CollectionsKt.plus(layoutSlots, (Iterable) mergedList);
    }

    @Override
    public boolean hasPending() {
        return ((LayoutConstraints) this.target).hasPending();
    }

    /**
     * Converter role: target must be a Kotlin Function2, which gets the context and input and
     * supplies the result.
     */
    @Override
    public Object apply(SerializerContext context, Object input) {
        return ((Function2) this.target).invoke(context, input);
    }

    // Handles the offline download steps sent to this dispatcher
    @Override
    public void onMessage(Object obj, int what, int arg1, int arg2) {
        // Becomes true only when message 3 finds the persisted config time differs from the
        // current one.
        boolean configChanged = false;
        Throwable failure;
        // Each case returns on success. A Throwable breaks out to the single warning log at the
        // end, except in message 5's day bookkeeping, which returns silently. Unknown what values
        // are ignored.
        switch (what) {
            case 0:
                try {
                    // Message 0 triggers the scheduler only while the downloader is enabled.
                    if (((OfflineDownloader) this.holder).isEnabled()) {
                        OfflineScheduler.getInstance().trigger();
                        return;
                    }
                    return;
                } catch (Throwable error) {
                    failure = error;
                    break;
                }
            case 1:
                try {
                    ((OfflineDownloader) this.holder).start();
                    return;
                } catch (Throwable error) {
                    failure = error;
                    break;
                }
            case 2:
                try {
                    ((OfflineDownloader) this.holder).stop();
                    return;
                } catch (Throwable error) {
                    failure = error;
                    break;
                }
            // Message 3, when the downloader is enabled, compares a valid config's time with the
            // stored config_time and wipes both tables if they differ. It then runs cleanUp and
            // trim whether or not a wipe happened.
            case 3:
                try {
                    if (!((OfflineDownloader) this.holder).isEnabled()) {
                        return;
                    }
                    if (((OfflineDownloader) this.holder).config.isValid()) {
                        long configTime = ((OfflineDownloader) this.holder).config.getTime();
                        try {
                            OfflinePrefs.init();
                            long storedTime = OfflinePrefs.configTime;
                            // -1 marks the in-memory copy as not loaded, so the store is read only
                            // while it holds -1.
                            if (storedTime == -1L) {
                                storedTime = OfflinePrefs.store.getLong("config_time");
                                OfflinePrefs.configTime = storedTime;
                            }
                            boolean changed = storedTime != configTime;
                            // The new time is saved before the wipe, so a wipe that fails is not
                            // retried by a later message 3 with the same time.
                            if (changed) {
                                OfflinePrefs.configTime = configTime;
                                OfflinePrefs.store.putLong(configTime, "config_time");
                                OfflinePrefs.store.commit();
                            }
                            configChanged = changed;
                        } catch (Throwable ignored) {
                        }
                        // Stays false if the preference step threw, so an error there never
                        // triggers a wipe.
                        if (configChanged) {
                            OfflineDatabase database = OfflineDatabase.getInstance();
                            DatabaseTable secondaryTable = (DatabaseTable) database.secondaryTable;
                            DatabaseTable primaryTable = (DatabaseTable) database.primaryTable;
                            try {
                                if (false) {
                                    throw (StorageException) null;
                                }
                                primaryTable.delete("", null, null);
                                primaryTable.delete("", null, null);
                                secondaryTable.delete("", null, null);
                                secondaryTable.delete("", null, null);
                            } catch (StorageException corrupted) {
                                // A StorageException resets and reopens the database; any other
                                // error is only logged.
                                database.resetTables();
                                database.reopen();
                            } catch (Throwable error) {
                                Log2.print("OfflineDatabase", Log2.stackTraceOf(error));
                            }
                        }
                    }
                    OfflineDatabase.getInstance().cleanUp();
                    OfflineDatabase.getInstance().trim();
                    return;
                } catch (Throwable error) {
                    failure = error;
                    break;
                }
            // Message 4 unregisters the downloader's request from the tunnel module, then disposes
            // the ConfigContext in target when one is set.
            case 4:
                try {
                    ModuleC module = AppConfig.modules.getModule();
                    LocationRequest request = ((OfflineDownloader) this.holder).request;
                    ((TunnelModule) module).unregister(request);
                    ConfigContext context = (ConfigContext) this.target;
                    if (context != null) {
                        context.dispose();
                        return;
                    }
                    return;
                } catch (Throwable error) {
                    failure = error;
                    break;
                }
            case 5:
                try {
                    OfflinePrefs.init();
                    // Message 5 decays at most once per day of year: -1 means the last day is not
                    // loaded yet, and a stored day equal to today returns early.
                    if (OfflinePrefs.lastDecayDay == -1) {
                        OfflinePrefs.lastDecayDay = OfflinePrefs.store.getInt("last_decay_time", 0);
                    }
                    int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                    if (dayOfYear == OfflinePrefs.lastDecayDay) {
                        return;
                    }
                    OfflinePrefs.store.putInt(dayOfYear, "last_decay_time");
                    OfflinePrefs.lastDecayDay = dayOfYear;
                    OfflinePrefs.store.commit();
                } catch (Throwable error) {
                    // If recording the day fails, the message ends with no log and no decay.
                    return;
                }
                try {
                    if (((OfflineDownloader) this.holder).isEnabled()) {
                        OfflineDatabase.getInstance().decay();
                        return;
                    }
                    return;
                } catch (Throwable error) {
                    failure = error;
                    break;
                }
            case 6:
                try {
                    // Message 6 registers the request using the ConfigContext in the downloader
                    // dispatcher's holder, and does nothing when there is no dispatcher.
                    if (((OfflineDownloader) this.holder).dispatcher != null) {
                        ModuleC module = AppConfig.modules.getModule();
                        OfflineDownloader downloader = (OfflineDownloader) this.holder;
                        LocationRequest request = downloader.request;
                        ConfigContext context = (ConfigContext) downloader.dispatcher.holder;
                        ((TunnelModule) module).register(request, context);
                        return;
                    }
                    return;
                } catch (Throwable error) {
                    failure = error;
                    break;
                }
            case 7:
                try {
                    // Message 7 only unregisters; unlike message 4 it disposes nothing.
                    ModuleC module = AppConfig.modules.getModule();
                    LocationRequest request = ((OfflineDownloader) this.holder).request;
                    ((TunnelModule) module).unregister(request);
                    return;
                } catch (Throwable error) {
                    failure = error;
                    break;
                }
            default:
                return;
        }
        // Shared logging for every case that broke out with a failure.
        Log2.warn("OfflineDownloader", failure);
    }

    @Override
    public LayoutState onApplyWindowInsets(View view, LayoutState sheetState) {
        SheetCallback sheetCallback = (SheetCallback) this.target;
        SignalQuality layoutState = (SignalQuality) this.holder;
        int horizontalPadding = layoutState.startInset;
        int verticalPadding = layoutState.endInset;
        int horizontalMargin = layoutState.bottomInset;
        InsetsCompat insetsCompat = sheetState.insetsCompat;
        InsetsValues systemInsets = insetsCompat.getInsets(519);
        InsetsValues imeInsets = insetsCompat.getInsets(32);
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) sheetCallback.sheet;
        int initialTopInset = systemInsets.top;
        int initialRightInset = systemInsets.right;
        int initialLeftInset = systemInsets.left;
        // The top system inset is recorded on the behavior before any flag is checked.
        bottomSheetBehavior.x = initialTopInset;
        int layoutDirection = view.getLayoutDirection();
        boolean isRtl = layoutDirection == 1;
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int updatedPaddingLeft = paddingLeft;
        // With flag p set, bottom padding becomes the bottom inset plus the stored bottom padding,
        // and that inset is saved in w; otherwise the view's current bottom padding is kept.
        if (bottomSheetBehavior.p) {
            int bottomInset = sheetState.getBottomInset();
            bottomSheetBehavior.w = bottomInset;
            paddingBottom = bottomInset + horizontalMargin;
        }
        if (bottomSheetBehavior.q) {
            // Start and end swap under right-to-left layout: in RTL the left padding is endInset
            // plus the left system inset, otherwise startInset plus it.
            updatedPaddingLeft = isRtl ? verticalPadding + systemInsets.left : horizontalPadding + systemInsets.left;
        }
        int updatedPaddingRight = paddingRight;
        if (bottomSheetBehavior.r) {
            updatedPaddingRight = isRtl ? horizontalPadding + initialRightInset : verticalPadding + initialRightInset;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean shouldLayout = false;
        // Each margin is written only when it differs, so setLayoutParams runs only if at least
        // one margin actually changed.
        if (bottomSheetBehavior.t && marginLayoutParams.leftMargin != initialLeftInset) {
            marginLayoutParams.leftMargin = initialLeftInset;
            shouldLayout = true;
        }
        if (bottomSheetBehavior.u && marginLayoutParams.rightMargin != initialRightInset) {
            marginLayoutParams.rightMargin = initialRightInset;
            shouldLayout = true;
        }
        if (bottomSheetBehavior.v && marginLayoutParams.topMargin != systemInsets.top) {
            marginLayoutParams.topMargin = systemInsets.top;
            shouldLayout = true;
        }
        if (shouldLayout) {
            view.setLayoutParams(marginLayoutParams);
        }
        // Top padding is always kept as it is.
        view.setPadding(updatedPaddingLeft, view.getPaddingTop(), updatedPaddingRight, paddingBottom);
        // needsRefresh copies the bottom of the mask-32 insets into n.
        if (sheetCallback.needsRefresh) {
            bottomSheetBehavior.n = imeInsets.bottom;
        }
        // Q() runs only after padding and margins are applied, and only when flag p or
        // needsRefresh is set.
        if (bottomSheetBehavior.p || sheetCallback.needsRefresh) {
            bottomSheetBehavior.Q();
        }
        return sheetState;
    }

    @Override
    public void cancel() {
        // The action runs only if compareAndSet moves the flag from 0 to 1, so once the flag holds
        // 1 later calls skip it.
        if (((StateFlag) this.holder).compareAndSet(0, 1)) {
            ((ExpandAction) this.target).invoke();
        }
    }

    /**
     * Drains the pending node set in target. It sorts the set with BY_DEPTH, copies it into a
     * buffer reused through holder (grown to at least 16 or the item count), and clears the set.
     * It then dispatches each dirty node, working from the last sorted position to the first.
     */
    public void recycleNodes() {
        ObserverList processingSet = (ObserverList) this.target;
        ScanCache depthComparator = ScanCache.BY_DEPTH;
        Object[] processingItems = processingSet.items;
        ArraysKt.G(processingItems, depthComparator, processingSet.size);
        int itemCount = processingSet.size;
        LayoutNode[] orderedBuffer = (LayoutNode[]) this.holder;
        if (orderedBuffer == null || orderedBuffer.length < itemCount) {
            orderedBuffer = new LayoutNode[Math.max(16, itemCount)];
        }
        // Holder stays null while the buffer is in use and is restored at the end, so if a
        // dispatch throws, the next call allocates a fresh buffer.
        this.holder = null;
        for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
            ((Object[]) orderedBuffer)[itemIndex] = processingSet.items[itemIndex];
        }
        processingSet.clear();
        // Processing runs backwards through the sorted order; the direction of BY_DEPTH decides
        // whether that means deepest or shallowest first.
        int currentIndex = itemCount - 1;
        while (true) {
            if (-1 >= currentIndex) {
                this.holder = orderedBuffer;
                return;
            }
            LayoutNode currentNode = orderedBuffer[currentIndex];
            if (currentNode.dirty) {
                dispatchLayoutTree(currentNode);
            }
            // Each slot is nulled after use, so the kept buffer holds no node references between
            // calls.
            orderedBuffer[currentIndex] = null;
            currentIndex--;
        }
    }

    /**
     * The wrapped listener is always told first. The response is then stored in holder's cache
     * entry only when it is non-null, its statusCode is 0 and the entry is marked valid.
     */
    @Override
    public void onReceive(HttpResponse response, HttpRequest request) {
        ((ReceiveListener) this.target).onReceive(response, request);
        if (response != null && response.statusCode == 0) {
            CacheEntry cacheEntry = (CacheEntry) ((CachedLocationRequest) this.holder).cacheState;
            if (cacheEntry.valid) {
                cacheEntry.store(response, request);
            }
        }
    }

    /**
     * Under the lock of holder's ParseConfig, builds a ServiceContainer with a timestamp, a hash
     * of the process name plus "_tunnel", and the uptunnel store. It then creates a dispatcher for
     * the context, starts a session with the service, target's SatelliteData and the context, and
     * registers the request. Finally it replays and clears the queued PendingEvents.
     */
    @Override
    public void initTunnel(ConfigContext context) {
        synchronized ((byte[]) ((ParseConfig) this.holder).lock) {
            ConfigContext configContext;
            ParseConfig pendingLinkBootstrap = (ParseConfig) this.holder;
            ServiceContainer idleLinkService = new ServiceContainer(13, false);
            // Failures while filling the container are swallowed, so it is still installed with
            // whatever fields were set.
            try {
                idleLinkService.timestamp = Calendar.getInstance();
                HashHelper hashHelper = AppConfig.hashHelper;
                String processName = Log2.processName().concat("_tunnel");
                hashHelper.getClass();
                idleLinkService.tunnelKey = HashHelper.hashOf(processName);
                UptunnelStore uptunnelStore = UptunnelStore.getInstance();
                idleLinkService.store = uptunnelStore;
            } catch (Throwable th) {
            }
            // Service and context must be stored before the dispatcher and session are created,
            // because both are read back from holder below.
            pendingLinkBootstrap.service = idleLinkService;
            ((ParseConfig) this.holder).context = context;
            DispatcherFactory dispatchContext = AppConfig.dispatchers;
            ParseConfig pendingLinkBootstrap2 = (ParseConfig) this.holder;
            ConfigContext configContext2 = (ConfigContext) pendingLinkBootstrap2.context;
            SheetCallback tunnelEventHandler = new SheetCallback(pendingLinkBootstrap2);
            dispatchContext.getClass();
            ConverterRef linkDispatcher = DispatcherFactory.create(configContext2, tunnelEventHandler);
            ParseConfig pendingLinkBootstrap3 = (ParseConfig) this.holder;
            pendingLinkBootstrap3.owner = linkDispatcher;
            SessionInitializer sessionContext = new SessionInitializer();
            pendingLinkBootstrap3.session = sessionContext;
            ParseConfig pendingLinkBootstrap4 = (ParseConfig) this.holder;
            ((SessionInitializer) pendingLinkBootstrap4.session).init((ServiceContainer) pendingLinkBootstrap4.service, (SatelliteData) this.target, (ConfigContext) pendingLinkBootstrap4.context);
            ParseConfig pendingLinkBootstrap5 = (ParseConfig) this.holder;
            ModuleC shortbusModule = AppConfig.modules.getModule();
            LocationRequest transportRequest = (LocationRequest) pendingLinkBootstrap5.request;
            configContext = (ConfigContext) pendingLinkBootstrap5.context;
            ((TunnelModule) shortbusModule).register(transportRequest, configContext);
            // Replay runs after the dispatcher exists and the request is registered. Each event
            // keeps its what, arg1, arg2 and obj, and sendMessageArgs drops it if the dispatcher's
            // context is already disposed.
            for (PendingEvent pendingEventQueueEntry : (ArrayList<PendingEvent>) (ArrayList) ((ParseConfig) this.holder).pending) {
                ConverterRef linkDispatcher2 = (ConverterRef) ((ParseConfig) this.holder).owner;
                int eventId = pendingEventQueueEntry.what;
                int eventSecondaryId = pendingEventQueueEntry.arg1;
                int eventMetaValue = pendingEventQueueEntry.arg2;
                linkDispatcher2.sendMessageArgs(pendingEventQueueEntry.obj, eventId, eventSecondaryId, eventMetaValue);
            }
            ((ArrayList) ((ParseConfig) this.holder).pending).clear();
        }
    }

    /**
     * Message-sender role: target is a MessageHandler and holder its ConfigContext. Every sending
     * and removing method from here through sendLocationMessage starts with the same guard: a null
     * holder or a disposed context turns the call into a silent no-op.
     */
    public void sendMessageArgs(Object payloadObject, int kind, int param1, int param2) {
        if (this.holder == null || ((ConfigContext) this.holder).disposed) {
            return;
        }
        // Message.obtain takes a pooled message, and all four fields are filled before it is sent.
        Message msg = Message.obtain();
        msg.what = kind;
        msg.arg1 = param1;
        msg.arg2 = param2;
        msg.obj = payloadObject;
        ((MessageHandler) this.target).sendMessage(msg);
    }

    public void post2(Runnable task) {
        if (this.holder == null || ((ConfigContext) this.holder).disposed) {
            return;
        }
        ((MessageHandler) this.target).post(task);
    }

    public void postDelayed2(Runnable task, long delay) {
        if (this.holder == null || ((ConfigContext) this.holder).disposed) {
            return;
        }
        ((MessageHandler) this.target).postDelayed(task, delay);
    }

    public void removeCallback(Runnable task) {
        if (this.holder == null || ((ConfigContext) this.holder).disposed) {
            return;
        }
        ((MessageHandler) this.target).removeCallbacks(task);
    }

    public void removeAllCallbacks() {
        if (this.holder == null || ((ConfigContext) this.holder).disposed) {
            return;
        }
        ((MessageHandler) this.target).removeCallbacksAndMessages(null);
    }

    public void sendEmptyMessage(int kind) {
        if (this.holder == null || ((ConfigContext) this.holder).disposed) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = kind;
        ((MessageHandler) this.target).sendMessage(msg);
    }

    public void sendEmptyMessageDelayed(int kind, long delay) {
        if (this.holder == null || ((ConfigContext) this.holder).disposed) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = kind;
        ((MessageHandler) this.target).sendMessageDelayed(msg, delay);
    }

    public void sendMessage2(int kind, Object payloadObject) {
        if (this.holder == null || ((ConfigContext) this.holder).disposed) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = kind;
        msg.obj = payloadObject;
        ((MessageHandler) this.target).sendMessage(msg);
    }

    public void removeMessages2(int kind) {
        if (this.holder == null || ((ConfigContext) this.holder).disposed) {
            return;
        }
        ((MessageHandler) this.target).removeMessages(kind);
    }

    /**
     * arg2 is forced to 0 and the location travels in obj; delay is passed straight to
     * sendMessageDelayed.
     */
    public void sendLocationMessage(int kind, int param1, AmapLocation locationPayload, long delay) {
        if (this.holder == null || ((ConfigContext) this.holder).disposed) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = kind;
        msg.arg1 = param1;
        msg.arg2 = 0;
        msg.obj = locationPayload;
        ((MessageHandler) this.target).sendMessageDelayed(msg, delay);
    }

    /**
     * Loads the container range and the child's margin-inclusive edges into the shared GuardStatus
     * and tests them under the fixed mode 24579. The mode is left at 24579 afterwards, and
     * findChildView sets its own mode before each test.
     */
    public boolean isFullyVisible(View child) {
        GuardStatus helper = (GuardStatus) this.holder;
        ChildEdgeCalculator calculator = (ChildEdgeCalculator) this.target;
        int start = calculator.getMeasuredSize();
        int end = calculator.getAvailableSpace();
        int childStart = calculator.getStartWithMargin(child);
        int childEnd = calculator.getEndWithMargin(child);
        helper.startPos = start;
        helper.endPos = end;
        helper.startEdge = childStart;
        helper.endEdge = childEnd;
        helper.mode = 24579;
        return helper.matches();
    }

    /**
     * Scans child indices from fromIndex toward toIndex, which is excluded, in either direction.
     * The first child matching preferredFlags is returned at once; otherwise the result is the
     * last child in the range matching acceptableFlags, or null. A flag value of 0 skips that
     * test, and equal indices return null.
     */
    public View findChildView(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags) {
        View match = null;
        GuardStatus helper = (GuardStatus) this.holder;
        ChildEdgeCalculator calculator = (ChildEdgeCalculator) this.target;
        int start = calculator.getMeasuredSize();
        int end = calculator.getAvailableSpace();
        int step = toIndex > fromIndex ? 1 : -1;
        while (fromIndex != toIndex) {
            View child;
            switch (calculator.mode) {
                case 0:
                    child = calculator.orientation.getChildAt(fromIndex);
                    break;
                default:
                    child = calculator.orientation.getChildAt(fromIndex);
                    break;
            }
            int childStart = calculator.getStartWithMargin(child);
            int childEnd = calculator.getEndWithMargin(child);
            helper.startPos = start;
            helper.endPos = end;
            helper.startEdge = childStart;
            helper.endEdge = childEnd;
            if (preferredFlags != 0) {
                helper.mode = preferredFlags;
                if (helper.matches()) {
                    return child;
                }
            }
            if (acceptableFlags != 0) {
                helper.mode = acceptableFlags;
                if (helper.matches()) {
                    match = child;
                }
            }
            fromIndex += step;
        }
        return match;
    }

    /**
     * Stores action as the post action for key and sets bit 8, which consumeAction treats as POST.
     * A pooled holder is created when the key has none.
     */
    public void setPendingAction(LayoutKey key, MutableRange action) {
        ActionMap selfActions = (ActionMap) this.target;
        ActionHolder pendingAction = (ActionHolder) selfActions.get(key);
        if (pendingAction == null) {
            pendingAction = ActionHolder.obtain();
            selfActions.put(key, pendingAction);
        }
        pendingAction.post = action;
        pendingAction.flags |= 8;
    }

    /**
     * Clears only bit 1; the holder stays in the map even if no bits remain.
     */
    public void clearPending(LayoutKey key) {
        ActionHolder pendingAction = (ActionHolder) ((ActionMap) this.target).get(key);
        if (pendingAction == null) {
            return;
        }
        pendingAction.flags &= -2;
    }

    /**
     * Returns the pre action (kind 4) or the post action (kind 8) for key and clears that bit. It
     * returns null when the key is missing, its holder is null or the bit is not set.
     */
    public MutableRange consumeAction(LayoutKey key, int kind) {
        ActionMap selfActions = (ActionMap) this.target;
        int index = selfActions.indexOfKey(key);
        if (index < 0) {
            return null;
        }
        ActionHolder pendingAction = (ActionHolder) selfActions.valueAt(index);
        if (pendingAction == null) {
            return null;
        }
        if ((pendingAction.flags & kind) == 0) {
            return null;
        }
        int remainingFlags = pendingAction.flags & (~kind);
        pendingAction.flags = remainingFlags;
        MutableRange nextAction = null;
        if (kind == 4) {
            nextAction = pendingAction.pre;
        } else if (kind == 8) {
            nextAction = pendingAction.post;
        } else {
            Errors.throwIllegalArgumentMessage("Must provide flag PRE or POST");
            return null;
        }
        // Once neither bit 4 nor bit 8 is left (mask 12), the holder is removed, wiped and
        // returned to the pool; for example, flags 12 consumed with kind 8 leave 4, so the holder
        // stays.
        if ((remainingFlags & 12) == 0) {
            selfActions.removeAt(index);
            pendingAction.flags = 0;
            pendingAction.pre = null;
            pendingAction.post = null;
            ActionHolder.pool.release(pendingAction);
        }
        return nextAction;
    }

    /**
     * Searches holder's ReverseList from the end for the newest entry whose element is this exact
     * key, compared by reference. It replaces that entry's item with Log2.SENTINEL and marks the
     * list dirty, unless the item is already the sentinel.
     */
    public void remove2(LayoutKey key) {
        ReverseList reverseList = (ReverseList) this.holder;
        int i = reverseList.size() - 1;
        while (true) {
            if (i >= 0) {
                Object currentKey = reverseList.elementAt(i);
                if (key != currentKey) {
                    i--;
                } else {
                    Object currentValue = reverseList.items[i];
                    Object removedMarker = Log2.SENTINEL;
                    if (currentValue != removedMarker) {
                        reverseList.items[i] = Log2.SENTINEL;
                        reverseList.dirty = true;
                    }
                    break;
                }
            } else {
                break;
            }
        }
        // The key's action holder is then removed from the map, wiped and returned to the pool,
        // whether or not the list held the key.
        ActionMap selfActions = (ActionMap) this.target;
        ActionHolder actionChain = (ActionHolder) selfActions.remove(key);
        if (actionChain != null) {
            actionChain.flags = 0;
            actionChain.pre = null;
            actionChain.post = null;
            ActionHolder.pool.release(actionChain);
        }
    }
}
