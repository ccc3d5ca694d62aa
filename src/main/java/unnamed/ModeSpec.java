package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.Xml;
import android.view.Choreographer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AbsSeekBar;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.e;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;

import org.xmlpull.v1.XmlPullParserException;

/**
 * One class serves many unrelated roles picked by kind. The types held in first and second depend
 * on the constructor used, so calling a method meant for another kind fails with a
 * ClassCastException.
 */
public class ModeSpec implements ActionModeCallback, CancelListener, Expression {
    public static volatile ModeSpec instance;
    /**
     * Order matters: index 0 is read as the indeterminate drawable and index 1 as the progress
     * drawable.
     */
    public static final int[] progressBarAttrs = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};
    public static final Object instanceLock = new Object();
    /**
     * Fixed at construction. Methods that switch on it assume first and second were set up by the
     * matching constructor.
     */
    public final int kind;
    public Object first;
    public Object second;

    /**
     * Reads a layout-description XML resource. first maps State ids to states and second maps
     * ConstraintSet ids to sets, both as SparseArrays.
     */
    public ModeSpec(Context context, ConstraintLayout layout, int resId) {
        this.kind = 16;
        first = new SparseArray<>();
        second = new SparseArray<>();
        XmlResourceParser xml = context.getResources().getXml(resId);
        try {
            int eventType = xml.getEventType();
            LayoutState state = null;
            for (; eventType != 1; eventType = xml.next()) {
                if (eventType == 2) {
                    String name = xml.getName();
                    String s;
                    // Switches on hashCode and then confirms with equals, so a different tag with
                    // the same hash is ignored.
                    switch (name.hashCode()) {
                        case -1349929691:
                            if (name.equals("ConstraintSet")) {
                                parseConstraintSet(context, xml);
                            }
                            continue;
                        case 80204913:
                            if (name.equals("State")) {
                                state = new LayoutState(context, xml);
                                ((SparseArray) first).put(state.id, state);
                            }
                            continue;
                        case 1382829617:
                            s = "StateSet";
                            break;
                        case 1657696882:
                            s = "layoutDescription";
                            break;
                        case 1901439077:
                            if (name.equals("Variant")) {
                                LayoutVariant variant = new LayoutVariant(context, xml);
                                // A Variant is attached to the most recent State. A Variant that
                                // appears before any State is parsed and then dropped.
                                if (state != null) {
                                    ((ArrayList) state.variants).add(variant);
                                }
                            }
                            continue;
                        default:
                            continue;
                    }
                    name.equals(s);
                }
            }
        } catch (XmlPullParserException ex) {
            // Parse errors are logged, not thrown. States and constraint sets read before the
            // error stay in first and second.
            Log.e("ConstraintLayoutStates", "Error parsing resource: " + resId, ex);
        } catch (IOException ex) {
            Log.e("ConstraintLayoutStates", "Error parsing resource: " + resId, ex);
        }
    }

    /**
     * For a groupSize of 1 or more this returns count / groupSize rounded down, so a trailing
     * partial group is not counted: 5 items in groups of 2 give 2, and 6 give 3. inGroup never
     * reaches groupSize after the loop in that case, so the else-if branch and the final +1 only
     * take effect for a groupSize of 0 or less.
     */
    public static int countGroups(int count, int groupSize) {
        int inGroup = 0;
        int groups = 0;
        for (int index = 0; index < count; index++) {
            if (++inGroup == groupSize) {
                groups++;
                inGroup = 0;
            } else if (inGroup > groupSize) {
                groups++;
                inGroup = 1;
            }
        }
        return inGroup + 1 > groupSize ? groups + 1 : groups;
    }

    /**
     * Double-checked locking on a volatile field. second is assigned before the instance is
     * published, so other threads never see it without its string.
     */
    public static ModeSpec getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    ModeSpec created = new ModeSpec(1, false);
                    created.second = "";
                    instance = created;
                }
            }
        }
        return instance;
    }

    public KeyListener wrapKeyListener(KeyListener keyListener) {
        // Number listeners and listeners that are already wrapped are returned unchanged, so
        // wrapping never nests. null stays null.
        if (!(keyListener instanceof NumberKeyListener)) {
            if (keyListener instanceof KeyListenerWrapper) {
                return keyListener;
            }
            if (keyListener == null) {
                return null;
            }
            if (keyListener instanceof NumberKeyListener) {
                return keyListener;
            }
            return new KeyListenerWrapper(keyListener);
        }
        return keyListener;
    }

    public StateValue getLazyValue() {
        return (StateValue) ((ObservableState) ((MutableValueState) this.second)).getValue();
    }

    /**
     * Rebuilding is skipped only when a codec pair exists and the key string is unchanged.
     * Otherwise a new pair is built whose encoding and decoding sides share one KeyConfig. Both
     * first and second are replaced together.
     */
    public void setEncryptKey(String str) {
        if (((CodecPair) this.first) != null && ((String) this.second).equals(str)) {
            return;
        }
        KeyConfig keyConfig = new KeyConfig(6);
        HashMap hashMap = new HashMap<>();
        hashMap.put(AndroidVersion.fromString(str), "YOUR_16_CHAR_KEY");
        if (hashMap.size() > 0) {
            CodecPair codecPair = new CodecPair();
            ParamHolder encoding = new ParamHolder();
            codecPair.encoding = encoding;
            ParamHolder decoding = new ParamHolder();
            codecPair.decoding = decoding;
            decoding.keyConfig = keyConfig;
            encoding.codecs = CodecPair.ENCODERS;
            encoding.keyConfig = keyConfig;
            decoding.codecs = CodecPair.DECODERS;
            this.first = codecPair;
            this.second = str;
            return;
        }
        Preconditions.fail("Encrypt key is required");
    }

    public void clearSparseInts() {
        ((SparseIntArray) this.first).clear();
    }

    public void applyAttributes(AttributeSet attributeSet, int defStyleAttr) {
        int kind = this.kind;
        boolean z = true;
        switch (kind) {
            case 0:
                {
                    AbsSeekBar absSeekBar = (AbsSeekBar) this.first;
                    ServiceContainer tdVar = ServiceContainer.obtain(defStyleAttr, 0, absSeekBar.getContext(), attributeSet, progressBarAttrs);
                    Drawable drawable = tdVar.getDrawable(0);
                    if (drawable != null) {
                        // AnimationDrawable frames are copied into a new drawable with the same
                        // timing and one-shot flag, with each frame wrapped in tiled form.
                        if (drawable instanceof AnimationDrawable) {
                            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                            int numberOfFrames = animationDrawable.getNumberOfFrames();
                            AnimationDrawable animationDrawable2 = new AnimationDrawable();
                            animationDrawable2.setOneShot(animationDrawable.isOneShot());
                            for (int i6 = 0; i6 < numberOfFrames; i6++) {
                                Drawable wrapDrawable = wrapDrawable(animationDrawable.getFrame(i6), true);
                                // 10000 is the top of the drawable level range, so each frame and
                                // the whole animation are drawn in full rather than clipped.
                                wrapDrawable.setLevel(10000);
                                animationDrawable2.addFrame(wrapDrawable, animationDrawable.getDuration(i6));
                            }
                            animationDrawable2.setLevel(10000);
                            drawable = animationDrawable2;
                        }
                        absSeekBar.setIndeterminateDrawable(drawable);
                    }
                    Drawable progressDrawable = tdVar.getDrawable(1);
                    if (progressDrawable != null) {
                        absSeekBar.setProgressDrawable(wrapDrawable(progressDrawable, false));
                    }
                    // The attributes are recycled only after both drawables are read. Index 0 and
                    // 1 follow the order of progressBarAttrs.
                    tdVar.recycle();
                    return;
                }
            default:
                {
                    TypedArray obtainStyledAttributes = ((EditText) this.first).getContext()
                            .obtainStyledAttributes(attributeSet, AppStyleable.AppCompatTextView, defStyleAttr, 0);
                    boolean enabled;
                    try {
                        // Emoji support defaults to enabled when the attribute is absent. The
                        // array is recycled in finally even if reading fails.
                        enabled = obtainStyledAttributes.hasValue(AppStyleable.AppCompatTextView_emojiCompatEnabled)
                                ? obtainStyledAttributes.getBoolean(AppStyleable.AppCompatTextView_emojiCompatEnabled, true) : z;
                    } finally {
                        obtainStyledAttributes.recycle();
                    }
                    setEmojiEnabled(enabled);
                    return;
                }
        }
    }

    public AutofillId getAutofillId2(long j) {
        // Content-capture autofill ids exist only from API 29. Older versions always get null.
        if (Build.VERSION.SDK_INT >= 29) {
            return ContentCaptureHelper.newAutofillId((ContentCaptureSession) this.first, ((View) this.second).getAutofillId(), j);
        }
        return null;
    }

    public EmojiInputConnection createInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        EditTextEmojiHelper editHelper = (EditTextEmojiHelper) this.second;
        InputConnection wrapped;
        // A null connection stays null. A connection that is already an EmojiInputConnection is
        // returned as is, so wrappers never nest.
        if (inputConnection == null) {
            wrapped = null;
        } else {
            ModeSpec helper = (ModeSpec) editHelper.helper;
            wrapped = !(inputConnection instanceof EmojiInputConnection)
                    ? new EmojiInputConnection(editorInfo, inputConnection, (EditText) helper.first) : inputConnection;
        }
        return (EmojiInputConnection) wrapped;
    }

    public void onTypefaceResult(TypefaceResult typefaceResult) {
        CallbackExecutor executor = (CallbackExecutor) this.second;
        ModelCallback callback = (ModelCallback) this.first;
        int result = typefaceResult.result;
        // A result of 0 delivers the typeface. Any other value is forwarded as a failure code.
        // Both paths run on the callback executor, not on the calling thread.
        if (result == 0) {
            Typeface typeface = typefaceResult.typeface;
            executor.execute(new TaskRunnable(6, callback, typeface, false));
            return;
        }
        executor.execute(new DeferredTask(callback, result, 1));
    }

    public void parseConstraintSet(Context context, XmlResourceParser xmlResourceParser) {
        ConstraintSetSpec constraintSet = new ConstraintSetSpec();
        int attributeCount = xmlResourceParser.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            String attributeName = xmlResourceParser.getAttributeName(i);
            String attributeValue = xmlResourceParser.getAttributeValue(i);
            if (attributeName != null && attributeValue != null && "id".equals(attributeName)) {
                int identifier;
                if (attributeValue.contains("/")) {
                    // 47 is the '/' character, so "@+id/name" is looked up as "name".
                    String idName = attributeValue.substring(attributeValue.indexOf(47) + 1);
                    identifier = context.getResources().getIdentifier(idName, "id", context.getPackageName());
                } else {
                    identifier = -1;
                }
                // getIdentifier returns 0, not -1, for an unknown name, so this numeric fallback
                // only runs for values without '/'. It drops the first character and parses the
                // rest, so "x42" gives 42. A non-numeric rest throws NumberFormatException, and a
                // one-character value is logged and stored under -1.
                if (identifier == -1) {
                    if (attributeValue.length() > 1) {
                        identifier = Integer.parseInt(attributeValue.substring(1));
                    } else {
                        Log.e("ConstraintLayoutStates", "error in parsing id");
                    }
                }
                try {
                    int eventType = xmlResourceParser.getEventType();
                    ConstraintSpec constraint = null;
                    // Event types are the XmlPullParser constants: 0 start document, 1 end
                    // document, 2 start tag, 3 end tag. The loop stops at the end of the document
                    // or at the closing ConstraintSet tag.
                    parsing: for (; eventType != 1; eventType = xmlResourceParser.next()) {
                        if (eventType != 0) {
                            if (eventType != 2) {
                                if (eventType == 3) {
                                    // End tags are matched in lower case, but start tags below are
                                    // matched by exact name. Closing a Constraint, Guideline or
                                    // ConstraintOverride commits the open constraint under its
                                    // view id and clears it, so a later child tag outside any
                                    // constraint throws.
                                    switch (xmlResourceParser.getName().toLowerCase(Locale.ROOT)) {
                                        case "guideline":
                                            break;
                                        case "constraint":
                                            break;
                                        case "constraintoverride":
                                            break;
                                        case "constraintset":
                                            // Leaves the labelled loop, not just the switch.
                                            break parsing;
                                        default:
                                            continue;
                                    }
                                    constraintSet.constraints.put(constraint.viewId, constraint);
                                    constraint = null;
                                }
                            } else {
                                switch (xmlResourceParser.getName()) {
                                    case "Layout":
                                        // Layout, Motion, PropertySet and Transform only fill in a
                                        // constraint that is already open. Outside one they throw
                                        // with the parser line number.
                                        if (constraint == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint "
                                                    + xmlResourceParser.getLineNumber());
                                        }
                                        constraint.layout.load(context, Xml.asAttributeSet(xmlResourceParser));
                                        continue;
                                    case "Motion":
                                        if (constraint == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint "
                                                    + xmlResourceParser.getLineNumber());
                                        }
                                        constraint.motion.load(context, Xml.asAttributeSet(xmlResourceParser));
                                        continue;
                                    case "ConstraintOverride":
                                        constraint = ConstraintSetSpec.fromAttributes(context, Xml.asAttributeSet(xmlResourceParser), true);
                                        continue;
                                    case "PropertySet":
                                        if (constraint == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint "
                                                    + xmlResourceParser.getLineNumber());
                                        }
                                        constraint.propertySet.load(context, Xml.asAttributeSet(xmlResourceParser));
                                        continue;
                                    case "Transform":
                                        if (constraint == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint "
                                                    + xmlResourceParser.getLineNumber());
                                        }
                                        constraint.transform.load(context, Xml.asAttributeSet(xmlResourceParser));
                                        continue;
                                    case "Guideline":
                                        constraint = ConstraintSetSpec.fromAttributes(context, Xml.asAttributeSet(xmlResourceParser), false);
                                        // A Guideline is an ordinary constraint whose layout is
                                        // flagged as a guideline. A Barrier instead gets helper
                                        // type 1.
                                        constraint.layout.isGuideline = true;
                                        continue;
                                    case "CustomMethod":
                                        // CustomMethod and CustomAttribute both fall through to
                                        // the custom-attribute parser below and need an open
                                        // constraint.
                                        break;
                                    case "Barrier":
                                        constraint = ConstraintSetSpec.fromAttributes(context, Xml.asAttributeSet(xmlResourceParser), false);
                                        constraint.layout.helperType = 1;
                                        continue;
                                    case "CustomAttribute":
                                        break;
                                    case "Constraint":
                                        constraint = ConstraintSetSpec.fromAttributes(context, Xml.asAttributeSet(xmlResourceParser), false);
                                        continue;
                                    default:
                                        continue;
                                }
                                if (constraint == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint "
                                            + xmlResourceParser.getLineNumber());
                                }
                                CustomAttributes.parse(context, xmlResourceParser, constraint.customAttributes);
                            }
                        } else {
                            xmlResourceParser.getName();
                        }
                    }
                } catch (XmlPullParserException ex) {
                    Log.e("ConstraintSet", "Error parsing XML resource", ex);
                } catch (IOException ex) {
                    Log.e("ConstraintSet", "Error parsing XML resource", ex);
                }
                ((SparseArray) this.second).put(identifier, constraintSet);
                return;
            }
        }
    }

    public void setEmojiEnabled(boolean z) {
        // Reaches the text watcher held by the helper's own ModeSpec, so the helper must have been
        // built with kind 22.
        EmojiTextWatcher watcher = (EmojiTextWatcher) ((ModeSpec) ((EditTextEmojiHelper) this.second).helper).second;
        // Setting the same value again does nothing.
        if (watcher.enabled != z) {
            if (watcher.initCallback != null) {
                EmojiRegistry registry = EmojiRegistry.get();
                InitCallback callback = watcher.initCallback;
                GeoUtils.checkNotNull(callback, "initCallback cannot be null");
                // The pending init callback is removed under the registry's write lock, so it
                // cannot be registered or fired while it is being dropped.
                ReentrantReadWriteLock lock = registry.lock;
                ((ReadWriteLock) lock).writeLock().lock();
                try {
                    registry.initCallbacks.remove(callback);
                } finally {
                    ((ReadWriteLock) lock).writeLock().unlock();
                }
            }
            watcher.enabled = z;
            // On enabling, spans are applied to the text already present using the registry's
            // current load state. Disabling leaves existing spans in place.
            if (z) {
                EmojiTextWatcher.applyEmojiSpans(watcher.editText, EmojiRegistry.get().loadState());
            }
        }
    }

    /**
     * Rebuilds progress drawables so bitmaps are tiled and the progress layers are clipped by
     * level. Drawables of other types are returned unchanged.
     */
    public Drawable wrapDrawable(Drawable drawable, boolean z) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            int numberOfLayers = layerDrawable.getNumberOfLayers();
            Drawable[] drawableArr = new Drawable[numberOfLayers];
            for (int i = 0; i < numberOfLayers; i++) {
                int id = layerDrawable.getId(i);
                // Only the progress and secondaryProgress layers are clipped. Background and other
                // layers are wrapped without a ClipDrawable.
                drawableArr[i] = wrapDrawable(layerDrawable.getDrawable(i),
                        id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            LayerDrawable layerDrawable2 = new LayerDrawable(drawableArr);
            // The new LayerDrawable starts with default layer settings, so id, gravity, size and
            // every inset are copied over per layer. Without the ids, lookups for the progress
            // layers would fail.
            for (int i2 = 0; i2 < numberOfLayers; i2++) {
                layerDrawable2.setId(i2, layerDrawable.getId(i2));
                layerDrawable2.setLayerGravity(i2, layerDrawable.getLayerGravity(i2));
                layerDrawable2.setLayerWidth(i2, layerDrawable.getLayerWidth(i2));
                layerDrawable2.setLayerHeight(i2, layerDrawable.getLayerHeight(i2));
                layerDrawable2.setLayerInsetLeft(i2, layerDrawable.getLayerInsetLeft(i2));
                layerDrawable2.setLayerInsetRight(i2, layerDrawable.getLayerInsetRight(i2));
                layerDrawable2.setLayerInsetTop(i2, layerDrawable.getLayerInsetTop(i2));
                layerDrawable2.setLayerInsetBottom(i2, layerDrawable.getLayerInsetBottom(i2));
                layerDrawable2.setLayerInsetStart(i2, layerDrawable.getLayerInsetStart(i2));
                layerDrawable2.setLayerInsetEnd(i2, layerDrawable.getLayerInsetEnd(i2));
            }
            return layerDrawable2;
        }
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // Only the first bitmap seen is kept in second. Later bitmaps are wrapped but do not
            // replace it.
            if (((Bitmap) this.second) == null) {
                this.second = bitmap;
            }
            // Eight values give x and y radii for the four corners, here 5 px each.
            float[] fArr = {5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f};
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(fArr, null, null));
            Shader.TileMode tileMode = Shader.TileMode.REPEAT;
            Shader.TileMode tileModeY = Shader.TileMode.CLAMP;
            // The bitmap repeats horizontally and stretches its edge pixels vertically.
            shapeDrawable.getPaint().setShader(new BitmapShader(bitmap, tileMode, tileModeY));
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            if (z) {
                // Gravity 3 is Gravity.LEFT and orientation 1 is ClipDrawable.HORIZONTAL, so the
                // visible part grows from the left edge as the level rises.
                return new ClipDrawable(shapeDrawable, 3, 1);
            }
            return shapeDrawable;
        }
        return drawable;
    }

    @Override
    public Object getWrappedValue() {
        return (EmojiSpannable) this.first;
    }

    @Override
    public boolean onActionItemClicked(SupportActionMode mode, MenuItem menuItem) {
        return ((ActionModeCallback) this.first).onActionItemClicked(mode, menuItem);
    }

    @Override
    public void onDestroyActionMode(SupportActionMode mode) {
        ((ActionModeCallback) this.first).onDestroyActionMode(mode);
        // The wrapped callback is told first. Then any pending popup show is cancelled, so the
        // popup does not appear after the mode has ended.
        ActivityDelegate delegate = (ActivityDelegate) this.second;
        if (delegate.actionModePopup != null) {
            delegate.window.getDecorView().removeCallbacks(delegate.showActionModePopup);
        }
        if (delegate.actionModeView != null) {
            // A running fade is cancelled before a new fade-out starts, so two animations never
            // drive the same view's alpha.
            ViewAnimation previous = delegate.fadeAnim;
            if (previous != null) {
                previous.cancel();
            }
            ViewAnimation animation = ViewUtils.animate(delegate.actionModeView);
            animation.alpha(0.0f);
            delegate.fadeAnim = animation;
            animation.setListener(new AnimationEndListener(this, 2));
        }
        // The activity callback receives the finished mode before the field is cleared.
        delegate.appCompatCallback.onSupportActionModeFinished(delegate.actionMode);
        delegate.actionMode = null;
        View view = delegate.subDecor;
        WeakHashMap viewTags = ViewUtils.viewTags;
        view.requestApplyInsets();
        delegate.onActionModeDestroyed();
    }

    @Override
    public boolean processEmoji(CharSequence sequence, int start, int end, EmojiGlyph glyph) {
        // Glyphs with flag bit 4 set get no span. true is still returned so processing continues
        // with the next glyph.
        if ((glyph.flags & 4) > 0) {
            return true;
        }
        // The spannable is created once, on the first glyph. Non-Spannable text is copied into a
        // SpannableString, and later glyphs add spans to that same copy.
        if ((EmojiSpannable) this.first == null) {
            this.first = new EmojiSpannable(sequence instanceof Spannable ? (Spannable) sequence : new SpannableString(sequence));
        }
        EmojiSpan span = new EmojiSpan(glyph);
        ((EmojiSpannable) this.first).setSpan(span, start, end, 33);
        return true;
    }

    public ParsedElement toDimensionElement() {
        String value = (String) this.first;
        if (value != null) {
            ParsedElement element = new ParsedString(Objects.requireNonNull(value.toCharArray()));
            element.start = 0L;
            // The end index is inclusive: "match" gives 0..4, and the fallback "wrap" gives 0..3.
            // An empty string gives an end of -1.
            element.setEnd(value.length() - 1L);
            return element;
        }
        // A null value is logged and treated as wrap content.
        Log.e("CCL", "DimensionDescription: Null value & symbol for " + (String) this.second + ". Using WrapContent.");
        ParsedElement element = new ParsedString(new char[]{'w', 'r', 'a', 'p'});
        element.start = 0L;
        element.setEnd(3L);
        return element;
    }

    @Override
    public boolean onCreateActionMode(SupportActionMode mode, MenuModel menu) {
        return ((ActionModeCallback) this.first).onCreateActionMode(mode, menu);
    }

    @Override
    public boolean onPrepareActionMode(SupportActionMode mode, Menu menu) {
        // Insets are requested before the wrapped callback prepares the menu.
        View view = ((ActivityDelegate) this.second).subDecor;
        WeakHashMap viewTags = ViewUtils.viewTags;
        view.requestApplyInsets();
        return ((ActionModeCallback) this.first).onPrepareActionMode(mode, menu);
    }

    public ReportResponse parseResponse(byte[] bArr) {
        CachedPayload ibVar = new CachedPayload();
        ibVar.version = AndroidVersion.UNKNOWN;
        ibVar.data = null;
        ComponentHolder holder = new ComponentHolder(11);
        ibVar.meta = holder;
        ibVar.version = AndroidVersion.fromString((String) this.second);
        holder.type = "pb";
        ((HashMap) holder.values).put("rt", "pb");
        ibVar.data = bArr;
        ParamHolder decoding = ((CodecPair) this.first).decoding;
        AndroidVersion version = ibVar.version;
        DecodedResponse decoded;
        // When the stored version string does not resolve, the shared default response is returned
        // with status 3 and no codec is consulted.
        if (version == null) {
            decoded = EmptyResponses.DEFAULT;
            decoded.status = 3;
        } else {
            Codec codec = (MessageCodec2) decoding.codecs.get(version);
            decoded = (DecodedResponse) codec.decode(ibVar);
            if (decoded.payload() != null) {
                decoded.payload();
            }
        }
        // Codec version 0 selects the V1 response layout and any other value selects V2. The cast
        // below must match the type the codec actually produced.
        int codecVersion = decoded.codecInfo().version;
        String str = "";
        ReportResponse response;
        switch (codecVersion) {
            case 0:
                {
                    ResponseV1 responseV1 = (ResponseV1) decoded;
                    response = new ReportResponse();
                    AndroidVersion unknown = AndroidVersion.UNKNOWN;
                    response.header = responseV1.header;
                    TrackInfoV1 trackInfo = responseV1.body;
                    if (trackInfo != null) {
                        AdTagV1 parsedAdTag = trackInfo.adTag;
                        if (parsedAdTag != null) {
                            AdTag adTag = new AdTag(1);
                            String name = parsedAdTag.name;
                            // Every string field of the tag is normalised to "" when absent, so
                            // readers of AdTag never see null strings.
                            adTag.name = name == null ? "" : name;
                            String title = parsedAdTag.title;
                            adTag.title = title == null ? "" : title;
                            String text = parsedAdTag.text;
                            adTag.text = text == null ? "" : text;
                            String link = parsedAdTag.link;
                            adTag.link = link == null ? "" : link;
                            adTag.priority = parsedAdTag.priority;
                            String category = parsedAdTag.category;
                            adTag.category = category == null ? "" : category;
                            String source = parsedAdTag.source;
                            adTag.source = source == null ? "" : source;
                            adTag.weight = parsedAdTag.weight;
                            String id = parsedAdTag.id;
                            adTag.id = id == null ? "" : id;
                            String label = parsedAdTag.label;
                            adTag.label = label != null ? label : str;
                            GeoName geoIfName = new GeoName(8);
                            geoIfName.value = parsedAdTag.region;
                            adTag.region = geoIfName;
                            ArrayList arrayList = new ArrayList<>();
                            for (AdTagItemV1 item : (ArrayList<AdTagItemV1>) trackInfo.adTag.items) {
                                AdTagItem tagItem = new AdTagItem();
                                tagItem.value = item.value;
                                arrayList.add(tagItem);
                            }
                            adTag.items = arrayList;
                            response.adTag = adTag;
                        }
                        if (trackInfo.locations.size() > 0) {
                            LocationV1 location = (LocationV1) trackInfo.locations.get(0);
                            GpsLocation gpsLoc = new GpsLocation();
                            // The E6 value is divided by a million and rounded half-up (mode 4) to
                            // 7 decimals, so a latitudeE6 of 52520008 becomes 52.520008. Only the
                            // first location is used and the result is a one-element immutable
                            // list.
                            gpsLoc.latitude = BigDecimal.valueOf(location.latitudeE6 / 1E06).setScale(7, 4).doubleValue();
                            gpsLoc.longitude = BigDecimal.valueOf(location.longitudeE6 / 1E06).setScale(7, 4).doubleValue();
                            gpsLoc.accuracy = location.accuracy;
                            response.locations = Collections.singletonList(gpsLoc);
                        }
                        ExtDataV1 extData = trackInfo.extData;
                        if (extData != null) {
                            if (StringChecks.isPresent(extData.primary)) {
                                response.extPrimary = extData.primary;
                            }
                            if (StringChecks.isPresent(extData.secondary)) {
                                response.extSecondary = extData.secondary;
                            }
                        }
                        EnvStatusV1 envStatus = trackInfo.envStatus;
                        if (envStatus != null) {
                            response.setStatusCode((short) envStatus.statusCode);
                            response.envLevel = (byte) envStatus.level;
                            Byte flag = (byte) envStatus.flag;
                            response.header.setFlag(flag);
                            response.envValue = (short) envStatus.value;
                            if (StringChecks.isValidCode(envStatus.code)) {
                                response.envCode = envStatus.code;
                            }
                        }
                        DirectInfoV1 httpDirectInfo = trackInfo.directInfo;
                        if (httpDirectInfo != null) {
                            String trace = httpDirectInfo.trace;
                            if (trace != null) {
                                // A trace of "a*b" becomes "eab:a*ctl:b*suc:1". A trace with no
                                // '*' is kept unchanged, and any parts after the second are
                                // dropped.
                                String[] split = trace.split("\\*");
                                if (split.length >= 2) {
                                    trace = StringUtils2.appendAll(new StringBuilder("eab:").append(split[0]).append("*ctl:"), split[1], "*suc:1");
                                }
                            }
                            response.trace = trace;
                            response.directCode = httpDirectInfo.code;
                        }
                        ArrayList serverReponses = trackInfo.serverResponses;
                        if (serverReponses != null && serverReponses.size() != 0) {
                            ArrayList arrayList2 = new ArrayList<>();
                            for (ServerResponseV1 item : (ArrayList<ServerResponseV1>) trackInfo.serverResponses) {
                                ServerResponse serverResponse = new ServerResponse();
                                serverResponse.name = item.name;
                                serverResponse.id = item.id;
                                serverResponse.status = item.status;
                                serverResponse.time = item.time;
                                serverResponse.type = item.type;
                                DetailBlock detail = new DetailBlock();
                                ResponseDetailV1 detailV1 = item.detail;
                                if (detailV1 != null) {
                                    int code = detailV1.code;
                                    // A detail code of 0 is treated as absent and is not copied.
                                    if (code != 0) {
                                        detail.code = code;
                                    }
                                }
                                ExtraBlock extra = new ExtraBlock();
                                MetricsBlock metrics = new MetricsBlock();
                                InfoBlock info = new InfoBlock();
                                serverResponse.detail = (DetailBlock) MessageCodec2.mapDetailV1(item.detail, detail);
                                serverResponse.extra = (ExtraBlock) MessageCodec2.mapDetailV1(item.extra, extra);
                                serverResponse.metrics = (MetricsBlock) MessageCodec2.mapDetailV1(item.metrics, metrics);
                                serverResponse.info = (InfoBlock) MessageCodec2.mapDetailV1(item.info, info);
                                arrayList2.add(serverResponse);
                            }
                            response.serverResponses = arrayList2;
                        }
                        byte[] extraBytes = trackInfo.extra;
                        // An empty extra array is not stored, so response.extra keeps its default.
                        if (extraBytes.length != 0) {
                            response.extra = extraBytes;
                        }
                    }
                    response.code = responseV1.code;
                    break;
                }
            default:
                {
                    ResponseV2 responseV2 = (ResponseV2) decoded;
                    response = new ReportResponse();
                    AndroidVersion unknown = AndroidVersion.UNKNOWN;
                    response.header = responseV2.header;
                    TrackInfoV2 trackInfo = responseV2.body;
                    if (trackInfo != null) {
                        AdTagV2 parsedAdTag = trackInfo.adTag;
                        if (parsedAdTag != null) {
                            AdTag adTag = new AdTag(1);
                            String name = parsedAdTag.name;
                            adTag.name = name == null ? "" : name;
                            String title = parsedAdTag.title;
                            adTag.title = title == null ? "" : title;
                            String text = parsedAdTag.text;
                            adTag.text = text == null ? "" : text;
                            String link = parsedAdTag.link;
                            adTag.link = link == null ? "" : link;
                            adTag.priority = parsedAdTag.priority;
                            String category = parsedAdTag.category;
                            adTag.category = category == null ? "" : category;
                            String source = parsedAdTag.source;
                            adTag.source = source == null ? "" : source;
                            adTag.weight = parsedAdTag.weight;
                            String id = parsedAdTag.id;
                            adTag.id = id == null ? "" : id;
                            String label = parsedAdTag.label;
                            adTag.label = label != null ? label : str;
                            GeoName geoIfName = new GeoName(8);
                            geoIfName.value = parsedAdTag.region;
                            adTag.region = geoIfName;
                            ArrayList arrayList = new ArrayList<>();
                            for (AdTagItemV2 item : (ArrayList<AdTagItemV2>) trackInfo.adTag.items) {
                                AdTagItem tagItem = new AdTagItem();
                                tagItem.value = item.value;
                                arrayList.add(tagItem);
                            }
                            adTag.items = arrayList;
                            response.adTag = adTag;
                        }
                        if (trackInfo.locations.size() > 0) {
                            LocationV2 location = (LocationV2) trackInfo.locations.get(0);
                            GpsLocation gpsLoc = new GpsLocation();
                            gpsLoc.latitude = BigDecimal.valueOf(location.latitudeE6 / 1E06).setScale(7, 4).doubleValue();
                            gpsLoc.longitude = BigDecimal.valueOf(location.longitudeE6 / 1E06).setScale(7, 4).doubleValue();
                            gpsLoc.accuracy = location.accuracy;
                            response.locations = Collections.singletonList(gpsLoc);
                        }
                        ExtDataV2 extData = trackInfo.extData;
                        if (extData != null) {
                            if (StringChecks.isPresent(extData.primary)) {
                                response.extPrimary = extData.primary;
                            }
                            if (StringChecks.isPresent(extData.secondary)) {
                                response.extSecondary = extData.secondary;
                            }
                        }
                        EnvStatusV2 envStatus = trackInfo.envStatus;
                        if (envStatus != null) {
                            response.setStatusCode((short) envStatus.statusCode);
                            response.envLevel = (byte) envStatus.level;
                            Byte flag = (byte) envStatus.flag;
                            response.header.setFlag(flag);
                            response.envValue = (short) envStatus.value;
                            if (StringChecks.isValidCode(envStatus.code)) {
                                response.envCode = envStatus.code;
                            }
                        }
                        DirectInfoV2 httpDirectInfo = trackInfo.directInfo;
                        if (httpDirectInfo != null) {
                            String trace = httpDirectInfo.trace;
                            if (trace != null) {
                                String[] split = trace.split("\\*");
                                if (split.length >= 2) {
                                    trace = StringUtils2.appendAll(new StringBuilder("eab:").append(split[0]).append("*ctl:"), split[1], "*suc:1");
                                }
                            }
                            response.trace = trace;
                            response.directCode = httpDirectInfo.code;
                        }
                        ArrayList serverReponses = trackInfo.serverResponses;
                        if (serverReponses != null && serverReponses.size() != 0) {
                            ArrayList arrayList2 = new ArrayList<>();
                            for (ServerResponseV2 item : (ArrayList<ServerResponseV2>) trackInfo.serverResponses) {
                                ServerResponse serverResponse = new ServerResponse();
                                serverResponse.name = item.name;
                                serverResponse.id = item.id;
                                serverResponse.status = item.status;
                                serverResponse.time = item.time;
                                serverResponse.type = item.type;
                                DetailBlock detail = new DetailBlock();
                                ExtraBlock extra = new ExtraBlock();
                                MetricsBlock metrics = new MetricsBlock();
                                InfoBlock info = new InfoBlock();
                                serverResponse.detail = (DetailBlock) MessageCodec2.mapDetailV2(item.detail, detail);
                                ResponseDetailV2 detailV2 = item.detail;
                                if (detailV2 != null) {
                                    int code = detailV2.code;
                                    if (code != 0) {
                                        detail.code = code;
                                    }
                                }
                                serverResponse.extra = (ExtraBlock) MessageCodec2.mapDetailV2(item.extra, extra);
                                ResponseDetailV2 extraV2 = item.extra;
                                if (extraV2 != null) {
                                    int code = extraV2.code;
                                    if (code != 0) {
                                        extra.code = code;
                                    }
                                }
                                serverResponse.metrics = (MetricsBlock) MessageCodec2.mapDetailV2(item.metrics, metrics);
                                serverResponse.info = (InfoBlock) MessageCodec2.mapDetailV2(item.info, info);
                                arrayList2.add(serverResponse);
                            }
                            response.serverResponses = arrayList2;
                        }
                        byte[] extraBytes = trackInfo.extra;
                        if (extraBytes.length != 0) {
                            response.extra = extraBytes;
                        }
                    }
                    response.code = responseV2.code;
                    break;
                }
        }
        return response;
    }

    public void dispatchEventI(boolean z) {
        // The parent manager's dispatcher is notified first, with true, before this manager's
        // registered listeners are examined.
        FragmentNode parent = ((FragmentManager) this.second).w;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchEventI(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.first).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            DebugLog.report();
        }
    }

    public void dispatchEventJ(boolean z) {
        FragmentManager manager = (FragmentManager) this.second;
        AppCompatActivity activity = manager.u.activity;
        FragmentNode parent = manager.w;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchEventJ(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.first).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            DebugLog.report();
        }
    }

    public void dispatchEventK(boolean z) {
        FragmentNode parent = ((FragmentManager) this.second).w;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchEventK(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.first).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            DebugLog.report();
        }
    }

    public void dispatchEventL(boolean z) {
        FragmentNode parent = ((FragmentManager) this.second).w;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchEventL(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.first).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            DebugLog.report();
        }
    }

    public void dispatchEventM(boolean z) {
        FragmentNode parent = ((FragmentManager) this.second).w;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchEventM(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.first).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            DebugLog.report();
        }
    }

    public void dispatchEventN(boolean z) {
        FragmentNode parent = ((FragmentManager) this.second).w;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchEventN(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.first).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            DebugLog.report();
        }
    }

    public void dispatchEventO(boolean z) {
        FragmentManager manager = (FragmentManager) this.second;
        AppCompatActivity activity = manager.u.activity;
        FragmentNode parent = manager.w;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchEventO(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.first).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            DebugLog.report();
        }
    }

    @Override
    public void onCancel() {
        ((Animator) this.first).end();
        // Level 2 is Log.VERBOSE, so the message is only built when verbose fragment logging is
        // on. The animator is ended regardless.
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Animator from operation " + ((FragmentOperation) this.second) + " has been canceled.");
        }
    }

    public void dispatchEventP(boolean z) {
        FragmentNode parent = ((FragmentManager) this.second).w;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchEventP(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.first).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            DebugLog.report();
        }
    }

    public void dispatchEventQ(boolean z) {
        FragmentNode parent = ((FragmentManager) this.second).w;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchEventQ(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.first).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            DebugLog.report();
        }
    }

    public void dispatchEventR(boolean z) {
        FragmentNode parent = ((FragmentManager) this.second).w;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchEventR(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.first).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            DebugLog.report();
        }
    }

    public void dispatchEventS(boolean z) {
        FragmentNode parent = ((FragmentManager) this.second).w;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchEventS(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.first).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            DebugLog.report();
        }
    }

    public void dispatchEventT(boolean z) {
        FragmentNode parent = ((FragmentManager) this.second).w;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchEventT(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.first).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            DebugLog.report();
        }
    }

    @Override
    public String toString() {
        // Only kind 5 has a custom text. All other kinds use Object.toString.
        switch (this.kind) {
            case 5:
                return "AnimationResult(endReason=" + ((AnimationEndReason) this.second) + ", endState=" + ((AnimationState) this.first) + ")";
            default:
                return super.toString();
        }
    }

    public void dispatchEventU(boolean z) {
        FragmentNode parent = ((FragmentManager) this.second).w;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchEventU(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.first).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            DebugLog.report();
        }
    }

    public void dispatchEventV(boolean z) {
        FragmentNode parent = ((FragmentManager) this.second).w;
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchEventV(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.first).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (z) {
                    throw null;
                }
                throw null;
            }
            DebugLog.report();
        }
    }

    public ResponseMessage buildRequest2(ReportData beVar) {
        CodecPair rpcRequestSellerNew = (CodecPair) this.first;
        EncodeRequest rpcRequestBuy;
        // The encoder registered for the target version decides the layout: codec version 0 builds
        // a V1 envelope and anything else builds a V2 one.
        switch (((MessageCodec) CodecPair.ENCODERS.get((AndroidVersion) beVar.target.version)).version) {
            case 0:
                {
                    EncodeRequestV1 requestV1 = new EncodeRequestV1();
                    rpcRequestBuy = requestV1;
                    try {
                        rpcRequestBuy.header = beVar.header;
                        rpcRequestBuy.target = beVar.target;
                        ProtoEnvelope protoEnvelope = new ProtoEnvelope();
                        protoEnvelope.cells = new ArrayList<>();
                        protoEnvelope.neighbors = new ArrayList<>();
                        protoEnvelope.entries = new ArrayList<>();
                        protoEnvelope.payload = new byte[0];
                        protoEnvelope.header = MessageCodec.buildHeaderV1(beVar);
                        protoEnvelope.cells.addAll(MessageCodec.buildCellsV1(beVar));
                        protoEnvelope.neighbors.addAll(MessageCodec.buildNeighborsV1(beVar));
                        protoEnvelope.entries = MessageCodec.buildEntriesV1(beVar);
                        protoEnvelope.meta = MessageCodec.buildMetaV1(beVar);
                        ProtoRecordE protoRecordE = new ProtoRecordE();
                        SignalQuality signalQuality = beVar.signal;
                        // Without a signal the record keeps its default field values.
                        if (signalQuality != null) {
                            protoRecordE.strength = signalQuality.strength;
                            protoRecordE.quality = signalQuality.quality;
                            protoRecordE.level = signalQuality.level;
                        }
                        protoEnvelope.signal = protoRecordE;
                        protoEnvelope.extra = MessageCodec.buildExtraV1(beVar);
                        requestV1.envelope = protoEnvelope;
                        break;
                    } catch (Exception ex) {
                        // A failure while building the envelope marks the request with status 14
                        // but still passes it on to encoding below.
                        rpcRequestBuy.status = 14;
                        break;
                    }
                }
            default:
                {
                    EncodeRequestV2 requestV2 = new EncodeRequestV2();
                    rpcRequestBuy = requestV2;
                    try {
                        rpcRequestBuy.header = beVar.header;
                        rpcRequestBuy.target = beVar.target;
                        GridBatchMessage protoEnvelope2 = new GridBatchMessage();
                        protoEnvelope2.cells = new ArrayList<>();
                        protoEnvelope2.neighbors = new ArrayList<>();
                        protoEnvelope2.entries = new ArrayList<>();
                        protoEnvelope2.payload = new byte[0];
                        protoEnvelope2.header = MessageCodec.buildHeaderV2(beVar);
                        protoEnvelope2.cells.addAll(MessageCodec.buildCellsV2(beVar));
                        protoEnvelope2.neighbors.addAll(MessageCodec.buildNeighborsV2(beVar));
                        protoEnvelope2.entries = MessageCodec.buildEntriesV2(beVar);
                        protoEnvelope2.meta = MessageCodec.buildMetaV2(beVar);
                        TripleIntMessage protoRecordE2 = new TripleIntMessage();
                        SignalQuality signalQuality2 = beVar.signal;
                        if (signalQuality2 != null) {
                            protoRecordE2.strength = signalQuality2.strength;
                            protoRecordE2.quality = signalQuality2.quality;
                            protoRecordE2.level = signalQuality2.level;
                        }
                        protoEnvelope2.signal = protoRecordE2;
                        protoEnvelope2.extra = MessageCodec.buildExtraV2(beVar);
                        requestV2.envelope = protoEnvelope2;
                        break;
                    } catch (Exception ex) {
                        rpcRequestBuy.status = 14;
                        break;
                    }
                }
        }
        ParamHolder encoding = rpcRequestSellerNew.encoding;
        ResponseMessage rpcResponse = new ResponseMessage();
        // When the request has no version or no encoder is registered for it, an empty
        // ResponseMessage is returned.
        if (rpcRequestBuy.getVersion() != null) {
            Codec codec = (MessageCodec) encoding.codecs.get(rpcRequestBuy.getVersion());
            if (codec != null) {
                ResponseMessage encoded = (ResponseMessage) codec.encode(rpcRequestBuy);
                return encoded;
            }
        }
        return rpcResponse;
    }

    public TypeSerializer getOrCreateClass(KClass kClass) {
        switch (this.kind) {
            case 12:
                {
                    SoftValueHolder holder = (SoftValueHolder) ((ClassValueCache) this.second).get(JvmClassMappingKt.getJavaClass(kClass));
                    Object obj = holder.ref.get();
                    if (obj == null) {
                        SerializerFactory factory = new SerializerFactory(this, kClass);
                        synchronized (holder) {
                            obj = holder.ref.get();
                            if (obj == null) {
                                // The factory runs under the holder lock after a second check, so
                                // it runs at most once per live reference. It can run again after
                                // the soft reference is cleared by the garbage collector.
                                obj = factory.invoke();
                                holder.ref = new SoftReference<>(obj);
                            }
                        }
                    }
                    return ((SerializerEntry) obj).serializer;
                }
            default:
                {
                    ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.second;
                    Class javaClass = JvmClassMappingKt.getJavaClass(kClass);
                    Object obj2 = concurrentHashMap.get(javaClass);
                    // Without a lock two threads may both build an entry. putIfAbsent keeps the
                    // first one stored, and every caller returns that same entry.
                    if (obj2 == null) {
                        obj2 = new SerializerEntry((TypeSerializer) ((Function1) this.first).invoke(kClass));
                        Object existing = concurrentHashMap.putIfAbsent(javaClass, obj2);
                        if (existing != null) {
                            obj2 = existing;
                        }
                    }
                    return ((SerializerEntry) obj2).serializer;
                }
        }
    }

    public Object getOrCreateResult(KClass kClass, ArrayList arrayList) {
        switch (this.kind) {
            case 13:
                {
                    SoftValueHolder holder = (SoftValueHolder) ((ClassValueCache) this.second).get(JvmClassMappingKt.getJavaClass(kClass));
                    Object obj = holder.ref.get();
                    if (obj == null) {
                        synchronized (holder) {
                            obj = holder.ref.get();
                            if (obj == null) {
                                obj = new ParametrizedCache();
                                holder.ref = new SoftReference<>(obj);
                            }
                        }
                    }
                    ParametrizedCache cache = (ParametrizedCache) obj;
                    // The cache key is one TypeKey per type argument, in order. Lists compare
                    // element by element, so the same types in a different order get a separate
                    // entry.
                    ArrayList keys = new ArrayList<>(CollectionsKt.i(arrayList));
                    for (KType type : (ArrayList<KType>) arrayList) {
                        keys.add(new TypeKey(type));
                    }
                    ConcurrentHashMap concurrentHashMap = cache.map;
                    Object obj2 = concurrentHashMap.get(keys);
                    if (obj2 == null) {
                        Object value;
                        try {
                            Result.Companion companion = Result.Companion;
                            // A throwing factory is stored as a failed Result, so the same class
                            // and argument list are not retried. unbox_impl hands the stored
                            // failure back to the caller instead of rethrowing it here.
                            value = Result.constructor_impl((TypeSerializer) ((Function2) this.first).invoke(kClass, arrayList));
                        } catch (Throwable th) {
                            Result.Companion companion = Result.Companion;
                            value = Result.constructor_impl(ResultKt.createFailure(th));
                        }
                        Result result = Result.box_impl(value);
                        // If another thread stored a result first, that one is returned and this
                        // one is discarded.
                        obj2 = concurrentHashMap.putIfAbsent(keys, result);
                        if (obj2 == null) {
                            obj2 = result;
                        }
                    }
                    return ((Result) obj2).unbox_impl();
                }
            default:
                {
                    ConcurrentHashMap concurrentHashMap2 = (ConcurrentHashMap) this.second;
                    Class javaClass = JvmClassMappingKt.getJavaClass(kClass);
                    Object obj3 = concurrentHashMap2.get(javaClass);
                    if (obj3 == null) {
                        obj3 = new ParametrizedCache();
                        Object existing = concurrentHashMap2.putIfAbsent(javaClass, obj3);
                        if (existing != null) {
                            obj3 = existing;
                        }
                    }
                    ParametrizedCache cache = (ParametrizedCache) obj3;
                    ArrayList keys = new ArrayList<>(CollectionsKt.i(arrayList));
                    for (KType type : (ArrayList<KType>) arrayList) {
                        keys.add(new TypeKey(type));
                    }
                    ConcurrentHashMap concurrentHashMap3 = cache.map;
                    Object obj4 = concurrentHashMap3.get(keys);
                    if (obj4 == null) {
                        Object value;
                        try {
                            Result.Companion companion = Result.Companion;
                            value = Result.constructor_impl((TypeSerializer) ((Function2) this.first).invoke(kClass, arrayList));
                        } catch (Throwable th2) {
                            Result.Companion companion = Result.Companion;
                            value = Result.constructor_impl(ResultKt.createFailure(th2));
                        }
                        Result result = Result.box_impl(value);
                        obj4 = concurrentHashMap3.putIfAbsent(keys, result);
                        if (obj4 == null) {
                            obj4 = result;
                        }
                    }
                    return ((Result) obj4).unbox_impl();
                }
        }
    }

    public ModeSpec(int i, Object second, Object first, boolean z) {
        this.kind = i;
        this.second = second;
        this.first = first;
    }

    public ModeSpec(int i, boolean z) {
        this.kind = i;
    }

    /**
     * The initial value is wrapped in a state object, so getLazyValue returns whatever it holds at
     * the time of reading.
     */
    public ModeSpec(StateHost host, StateValue value) {
        this.kind = 29;
        this.first = host;
        this.second = e.e(value);
    }

    /**
     * Kind 14 caches in a ConcurrentHashMap. Other kinds use a ClassValueCache holding soft
     * references, which getOrCreateClass reads under kind 12.
     */
    public ModeSpec(int i, Function1 c23) {
        this.kind = i;
        switch (i) {
            case 14:
                this.first = c23;
                this.second = new ConcurrentHashMap<>();
                return;
            default:
                this.first = c23;
                this.second = new ClassValueCache();
                return;
        }
    }

    public ModeSpec(int i, Object first, Object second) {
        this.kind = i;
        this.first = first;
        this.second = second;
    }

    public ModeSpec(AbsSeekBar seekBar) {
        this.kind = 0;
        this.first = seekBar;
    }

    public ModeSpec(EditText editText, int i) {
        this.kind = i;
        switch (i) {
            case 22:
                {
                    this.first = editText;
                    EmojiTextWatcher watcher = new EmojiTextWatcher(editText);
                    this.second = watcher;
                    // The watcher is added before the editable factory is set. The shared factory
                    // is created once with double-checked locking on its lock.
                    editText.addTextChangedListener(watcher);
                    if (EmojiEditableFactory.instance == null) {
                        synchronized (EmojiEditableFactory.LOCK) {
                            if (EmojiEditableFactory.instance == null) {
                                EmojiEditableFactory factory = new EmojiEditableFactory();
                                try {
                                    // The class lookup may fail on some platform versions. The
                                    // factory is still published, with watcherClass left unset.
                                    EmojiEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                                            EmojiEditableFactory.class.getClassLoader());
                                } catch (Throwable ignored) {
                                    // watcherClass stays unset when the class cannot be loaded
                                }
                                EmojiEditableFactory.instance = factory;
                            }
                        }
                    }
                    editText.setEditableFactory(EmojiEditableFactory.instance);
                    return;
                }
            default:
                this.first = editText;
                this.second = new EditTextEmojiHelper(editText);
                return;
        }
    }

    /**
     * Listeners live in a copy-on-write list, so iteration during dispatch sees a snapshot even if
     * listeners are added or removed meanwhile.
     */
    public ModeSpec(FragmentManager manager) {
        this.kind = 26;
        this.first = new CopyOnWriteArrayList<>();
        this.second = manager;
    }

    public ModeSpec(View view) {
        this.kind = 28;
        this.first = view;
        // LazyThreadSafetyMode.NONE does no locking, so the lazy value must only be read from one
        // thread.
        this.second = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewLazyProvider(this, 4));
    }

    /**
     * Kind 15 caches in a ConcurrentHashMap. Other kinds use a ClassValueCache, which
     * getOrCreateResult reads under kind 13.
     */
    public ModeSpec(int i, Function2 e23) {
        this.kind = i;
        switch (i) {
            case 15:
                this.first = e23;
                this.second = new ConcurrentHashMap<>();
                return;
            default:
                this.first = e23;
                this.second = new ClassValueCache();
                return;
        }
    }

    public ModeSpec(ModelSource source) {
        this.kind = 18;
        this.second = source;
        // The loader runs on first access of the lazy value, not here.
        this.first = LazyKt.lazy(new LazyLoader(source, 3));
    }

    /**
     * Kind 25 holds either an Animation in first or an Animator in second, never both. The other
     * field stays null.
     */
    public ModeSpec(Animation animation) {
        this.kind = 25;
        this.first = animation;
        this.second = null;
    }

    public ModeSpec(Animator animator) {
        this.kind = 25;
        this.first = null;
        this.second = animator;
    }

    public ModeSpec(int i) {
        this.kind = i;
        switch (i) {
            case 6:
                this.first = new Rect();
                this.second = new Rect();
                return;
            case 20:
                this.first = new IndexTracker(0);
                this.second = new IndexTracker(0);
                return;
            case 27:
                this.first = new SparseIntArray();
                this.second = new SparseIntArray();
                return;
            // Choreographer.getInstance throws on a thread without a Looper, so this default kind
            // must be built on a Looper thread. second records that Looper.
            default:
                this.first = Choreographer.getInstance();
                this.second = Looper.myLooper();
                return;
        }
    }

    public ModeSpec(TransitionSource source) {
        this.kind = 3;
        this.second = source;
    }

    public ModeSpec(ObserverHost host) {
        this.kind = 2;
        this.second = host;
        this.first = new HostObserver(host);
    }

    public ModeSpec(RangeBound lower, RangeBound upper) {
        this.kind = 11;
        // Equal bounds are allowed. A lower bound above the upper bound throws before any field is
        // set.
        if (!(lower.value <= upper.value)) {
            throw new IllegalArgumentException();
        }
        this.first = lower;
        this.second = upper;
    }
}
