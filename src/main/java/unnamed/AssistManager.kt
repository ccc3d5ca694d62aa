/*
 * Implements several unrelated callback and plugin interfaces in one class whose Int key selects
 * behaviour. The companion holds shared keyed instances, alignment constants, a lazily created
 * singleton and a status reporter. getWindowRect reads an activity's bounds through hidden
 * platform members, then widens edges covered only by the navigation bar or display cutout out to
 * the real display size. install uses the key to pick which client pipeline phase, or the
 * HttpSendConfig interceptor list, receives a handler. The autofill content types declared here
 * are compared against node configurations in AutofillSyncer.
 */
package unnamed

import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.util.Log
import android.view.DisplayCutout
import org.json.JSONObject
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class AssistManager(val key: Int) : CommandHandler, WindowRectProvider, ResetListener,
    CharMatcher, MenuPresenterCallback,
    ClientHook,
    HorizontalArrangement {

    /**
     * Uses key 20, which matches no branch in install or toString, so such an instance takes the
     * install fallback on the Before phase.
     */
    constructor() : this(20) {
        DefaultConfig()
    }

    companion object {
        @Volatile
        private var INSTANCE: AssistManager? = null

        /**
         * Double-checked locking: the volatile read skips the lock once set, and the second check
         * inside the lock stops two threads that both saw null from each creating an instance. The
         * singleton carries key 22, not the default constructor's 20.
         */
        fun getInstance(): AssistManager =
            INSTANCE ?: synchronized(BannedTypeLambda) {
                INSTANCE ?: AssistManager(22).also { INSTANCE = it }
            }

        /**
         * Does nothing unless StringUtils.statusListener is set. Otherwise it puts the status
         * number as text in ext, wraps that under sdkRequestInfo, and sends it with tag CT3 and
         * both long values -1; for example, n = 7 gives ext "7". Any exception while building or
         * sending is swallowed.
         */
        fun reportStatus(n: Int) {
            if (StringUtils.statusListener == null) {
                return
            }

            try {
                val jSONObject = JSONObject()
                jSONObject.put("requestType", 0)
                jSONObject.put("requestID", System.currentTimeMillis().toString())
                jSONObject.put("linkType", -1)
                jSONObject.put("ext", n.toString())
                val jSONObject2 = JSONObject()
                jSONObject2.put("sdkRequestInfo", jSONObject)
                val jSONObject3 = JSONObject()
                // The value stored is the serialized text of jSONObject2, not a nested JSON
                // object.
                jSONObject3.put("Links", jSONObject2.toString())
                StringUtils.statusListener!!.onStatusChanged("CT3", -1L, -1L, jSONObject3)
            } catch (e: Exception) {
                // ignored
            }

        }

        /**
         * Shared keyed instances: key 1 makes install add the AfterRender phase, and keys 13 to 17
         * select the other specific install branches.
         */
        val instance1: AssistManager = AssistManager(1)
        val DatePatternAfterRender: DatePattern = DatePattern("AfterRender", 5)
        /**
         * The nine pairs cover every mix of -1, 0 and 1. The first value follows Start, Center,
         * End in the names, and the second follows Top, Center, Bottom.
         */
        val TopStart: BiasAlignment = BiasAlignment(-1f, -1f)
        val TopCenter: BiasAlignment = BiasAlignment(0f, -1f)
        val TopEnd: BiasAlignment = BiasAlignment(1f, -1f)
        val CenterStart: BiasAlignment = BiasAlignment(-1f, 0f)
        val Center: BiasAlignment = BiasAlignment(0f, 0f)
        val CenterEnd: BiasAlignment = BiasAlignment(1f, 0f)
        val BottomStart: BiasAlignment = BiasAlignment(-1f, 1f)
        val BottomCenter: BiasAlignment = BiasAlignment(0f, 1f)
        val BottomEnd: BiasAlignment = BiasAlignment(1f, 1f)
        val TopAlignment: VerticalBiasAlignment = VerticalBiasAlignment(-1f)
        val CenterVerticalAlignment: VerticalBiasAlignment = VerticalBiasAlignment(0f)
        val StartAlignment: HorizontalBiasAlignment = HorizontalBiasAlignment(-1f)
        val CenterHorizontalAlignment: HorizontalBiasAlignment = HorizontalBiasAlignment(0f)
        val instance3: AssistManager = AssistManager(3)
        /**
         * AutofillSyncer matches these: type 1 gates text value updates and type 2 gates toggle
         * value updates.
         */
        val autofillType: AndroidContentDataType = AndroidContentDataType(1)
        val autofillTypeTwo: AndroidContentDataType = AndroidContentDataType(2)
        val instance6: AssistManager = AssistManager(6)
        val instance7: AssistManager = AssistManager(7)
        val instance8: AssistManager = AssistManager(8)
        val instance9: AssistManager = AssistManager(9)
        val instance10: AssistManager = AssistManager(10)
        val instance11: AssistManager = AssistManager(11)
        val instance12: AssistManager = AssistManager(12)
        val instance13: AssistManager = AssistManager(13)
        val instance14: AssistManager = AssistManager(14)
        val instance15: AssistManager = AssistManager(15)
        val instance16: AssistManager = AssistManager(16)
        val instance17: AssistManager = AssistManager(17)
        val instance18: AssistManager = AssistManager(18)
        val instance19: AssistManager = AssistManager(19)
        val TopLevel: TopLevelHolder = TopLevelHolder()
        private val BannedTypeLambda: Any = Any()

        /**
         * Appends a KeyModifierElement holding PropertyKeysDefaults.DEFAULT after the given
         * modifier chain.
         */
        fun withDefaultKey(modifier: ComposeModifier): ComposeModifier =
            modifier.then(KeyModifierElement(PropertyKeysDefaults.DEFAULT))

    }

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
    }

    override fun describeExpected(): String {
        return "expected an Int value"
    }

    /**
     * Only the layout direction picks the flag. Ltr passes false to PermissionUtils.placeInOrder
     * and every other direction passes true; the other arguments go through unchanged.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: IntArray,
        layoutDirection: LayoutDirection,
        grantResults: IntArray
    ) {
        if (layoutDirection == LayoutDirection.Ltr) {
            PermissionUtils.placeInOrder(requestCode, permissions, grantResults, false)
        } else {
            PermissionUtils.placeInOrder(requestCode, permissions, grantResults, true)
        }
    }

    /**
     * In multi-window mode only the reflective bounds read runs. Full-screen windows also get the
     * navigation bar and cutout corrections.
     */
    override fun getWindowRect(activity: Activity): Rect {
        val windowRect = Rect()
        val configuration: Configuration = activity.resources.configuration

        var displayCutout: DisplayCutout? = null
        try {
            // Reads the hidden windowConfiguration field. Multi-window mode takes its getBounds,
            // and any other mode takes getAppBounds.
            val windowConfigField: Field = Configuration::class.java.getDeclaredField("windowConfiguration")
            windowConfigField.isAccessible = true
            val windowConfiguration: Any? = windowConfigField.get(configuration)
            if (activity.isInMultiWindowMode) {
                val getBounds: Method = windowConfiguration!!.javaClass.getDeclaredMethod("getBounds")
                val bounds: Any = getBounds.invoke(windowConfiguration)
                windowRect.set(bounds as Rect)
            } else {
                val getAppBounds: Method = windowConfiguration!!.javaClass.getDeclaredMethod("getAppBounds")
                val bounds: Any = getAppBounds.invoke(windowConfiguration)
                windowRect.set(bounds as Rect)
            }
        } catch (e: Exception) {
            // Only the four reflection failures are logged and fall back to the display's rect
            // size. Any other exception is rethrown, such as the NullPointerException from a null
            // windowConfiguration or a ClassCastException from bounds that are not a Rect.
            when (e) {
                is NoSuchFieldException,
                is NoSuchMethodException,
                is IllegalAccessException,
                is InvocationTargetException -> {
                    Log.w(WindowRectProvider.TAG, e)
                    @Suppress("DEPRECATION")
                    activity.windowManager.defaultDisplay.getRectSize(windowRect)
                }

                else -> throw e
            }
        }

        val display = activity.windowManager.defaultDisplay
        val realSize = Point()
        display.getRealSize(realSize)

        if (!activity.isInMultiWindowMode) {
            val resources: Resources = activity.resources
            // Looks up the platform navigation bar height. When the resource is absent the height
            // is 0, so the checks below change nothing.
            val navigationMode: Int =
                resources.getIdentifier("navigation_bar_height", "dimen", "android")
            val res: Int =
                if (navigationMode > 0) resources.getDimensionPixelSize(navigationMode) else 0
            // At most one edge is adjusted, tested bottom, then right, then left. Example: real
            // height 2400, bottom 2274 and bar height 126 sum to 2400, so bottom becomes 2400. A
            // left edge equal to the bar height is reset to 0.
            if (res + windowRect.bottom == realSize.y) {
                windowRect.bottom += res
            } else if (res + windowRect.right == realSize.x) {
                windowRect.right += res
            } else if (windowRect.left == res) {
                windowRect.left = 0
            }
        }

        // The cutout pass runs only for a full-screen activity whose rect is still smaller than
        // the real display in either dimension.
        if ((windowRect.width() < realSize.x || windowRect.height() < realSize.y) && !activity.isInMultiWindowMode) {
            try {
                // Reads the display's hidden DisplayInfo reflectively to get its displayCutout
                // field. A value of any other type leaves displayCutout null.
                val displayInfoConstructor: Constructor<*> =
                    Class.forName("android.view.DisplayInfo").getConstructor()
                displayInfoConstructor.isAccessible = true
                val displayInfo: Any = displayInfoConstructor.newInstance()

                var method: Method =
                    display.javaClass.getDeclaredMethod("getDisplayInfo", displayInfo.javaClass)
                method.isAccessible = true
                method.invoke(display, displayInfo)

                val cutoutField = displayInfo.javaClass.getDeclaredField("displayCutout")
                cutoutField.run { isAccessible = true }
                val cutout = cutoutField.get(displayInfo)

                if (cutout is DisplayCutout) {
                    displayCutout = cutout
                }
            } catch (e: Exception) {
                // The listed reflection failures are logged and leave displayCutout null, which
                // skips the edge adjustment. Other exceptions propagate.
                when (e) {
                    is ClassNotFoundException,
                    is NoSuchMethodException,
                    is NoSuchFieldException,
                    is IllegalAccessException,
                    is InvocationTargetException,
                    is InstantiationException,
                    -> {
                        Log.w(WindowRectProvider.TAG, e)
                    }

                    else -> throw e
                }
            }

            // Each edge whose gap to the screen equals the cutout's safe inset is moved out to the
            // screen edge. Example: top 80 with safeInsetTop 80 becomes 0; right 1000 on a
            // 1080-wide display with safeInsetRight 80 becomes 1080.
            if (displayCutout != null) {
                if (windowRect.left == displayCutout.safeInsetLeft) {
                    windowRect.left = 0
                }
                if (realSize.x - windowRect.right == displayCutout.safeInsetRight) {
                    windowRect.right += displayCutout.safeInsetRight
                }
                if (windowRect.top == displayCutout.safeInsetTop) {
                    windowRect.top = 0
                }
                if (realSize.y - windowRect.bottom == displayCutout.safeInsetBottom) {
                    windowRect.bottom += displayCutout.safeInsetBottom
                }
            }
        }

        return windowRect
    }

    /**
     * Each branch first casts the handler to a fixed function arity, so a handler of another arity
     * throws ClassCastException. Keys other than 1 and 13 to 17 intercept the request pipeline's
     * Before phase with a five-argument handler.
     */
    override fun install(scope: PluginScope, handler: Any) {
        when (key) {
            1 -> {
                handler as Function3<*, *, *, *>
                val pipeline = scope.requestPipeline
                val phase = PipelinePhases.Render
                val relativePhase = DatePatternAfterRender
                // The phase is inserted after Render before intercepting, so the handler attaches
                // to the new AfterRender phase rather than to Render.
                pipeline.insertPhaseAfter(phase, relativePhase)
                val phaseLambda = PhaseLambda1(handler, null, 0)
                pipeline.intercept(relativePhase, phaseLambda)
            }

            13 -> {
                handler as Function2<*, *, *>
                val pipeline = scope.responsePipeline
                val phase = PipelinePhases.Receive
                val phaseLambda = PhaseLambda2(handler, null, 1)
                pipeline.intercept(phase, phaseLambda)
            }

            14 -> {
                handler as Function3<*, *, *, *>
                val pipeline = scope.requestPipeline
                val phase = PipelinePhases.Render
                val phaseLambda = PhaseLambda3(handler, null, 1)
                pipeline.intercept(phase, phaseLambda)
            }

            15 -> {
                handler as Function4<*, *, *, *, *>
                val pipeline = scope.requestPipeline
                val phase = PipelinePhases.Transform
                val phaseLambda = PhaseLambda4(handler, null, 2)
                pipeline.intercept(phase, phaseLambda)
            }

            16 -> {
                handler as Function3<*, *, *, *>
                val plugin = HttpSendConfig.plugin
                // Throws IllegalStateException with the message below when the scope has no
                // registry attribute or HttpSendConfig is not in it. Otherwise the handler is
                // wrapped with the scope and appended to that plugin's interceptor list.
                val registry = scope.attributes.getOrNull(PluginKeys.REGISTRY) as PluginRegistry?
                val installed = registry?.getOrNull(HttpSendConfig.key) ?: error(
                    "Plugin $plugin is not installed. Consider using `install(${HttpSendConfig.key})` in client config first."
                )
                val xw = installed as HttpSendConfig

                val interceptor = HttpInterceptor(handler, scope, null)
                xw.interceptors.add(interceptor)
            }

            17 -> {
                handler as Function3<*, *, *, *>
                val pipeline = scope.requestPipeline
                val phase = PipelinePhases.State
                val phaseLambda = PhaseLambda4(handler, null, 4)
                pipeline.intercept(phase, phaseLambda)
            }

            else -> {
                handler as Function5<*, *, *, *, *, *>
                val pipeline = scope.requestPipeline
                val phase = PipelinePhases.Before
                val phaseLambda = PhaseLambda1(handler, null, 3)
                pipeline.intercept(phase, phaseLambda)
            }
        }
    }

    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        return false
    }

    /**
     * Keys 27 and 28 print fixed Arrangement labels. Every other key uses the default Object
     * string.
     */
    override fun toString(): String {
        return when (this.key) {
            27 -> "Arrangement#SpaceEvenly"
            28 -> "Arrangement#Top"
            else -> super.toString()
        }
    }


}
