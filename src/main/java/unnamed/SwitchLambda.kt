/*
 * Packs several unrelated lambda bodies into one function object: three operands and a case index
 * are fixed at construction, and invoke casts the operands and its argument to the types that case
 * expects before running it. Cases build an HTTP response from a connection, propagate a
 * transformed state value, install a labeled action, drive a scroll step, place a dragged element,
 * resolve request headers, launch an animation, or delegate request configuration. If the index
 * and the operand types don't match, the casts throw ClassCastException.
 */
package unnamed

import com.dravevel.data.vo.Request
import com.dravevel.service.api.WechatService
import java.io.BufferedInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt

// Several lambda bodies share this class; caseIndex selects which one runs.
class SwitchLambda(val operand1: Any?, val operand2: Any?, val operand3: Any?, val caseIndex: Int) : (Any?) -> Any? {
    /**
     * Drops the handle and selects case 3, so the scroll step sees only controller, cancellable
     * and session.
     */
    constructor(controller: ScrollController, handle: ScrollHandle, cancellable: Cancellable, session: ScrollSession) : this(controller, cancellable, session, 3)
    /**
     * Drops the content and selects case 0, storing the request time as the third operand.
     */
    constructor(context: CoroutineContext, requestData: RequestData, content: RequestContent, requestTime: Timestamp) : this(context, requestData, requestTime, 0)

    override fun invoke(p: Any?): Any? {
        val empty = ""
        when (caseIndex) {
            0 -> {
                val context = operand1 as CoroutineContext
                val requestData = operand2 as RequestData
                val requestTime = operand3 as Timestamp
                val connection = p as HttpURLConnection
                return run {
                    val statusCode = connection.responseCode
                    val statusMessage = connection.responseMessage
                    // A non-null reason phrase is kept as sent; otherwise the code is looked up in
                    // StatusCode.byCode, falling back to a generic description for unknown codes.
                    val status: StatusCode = when {
                        statusMessage != null -> {
                            StatusCode(statusCode, statusMessage)
                        }
                        else -> {
                            StatusCode.byCode.get(statusCode) ?: StatusCode(statusCode, "Unknown Status Code")
                        }
                    }
                    // These statuses never carry a body.
                    val body: ReadChannel = when (statusCode) {
                        in setOf(StatusCode.firstEmptyBodyStatus.value, StatusCode.secondEmptyBodyStatus.value) -> {
                            ReadChannelDefaults.empty
                        }
                        else               -> {
                            // HttpURLConnection throws IOException from inputStream for error
                            // responses, so the error stream is read instead; either stream is
                            // wrapped in an 8 KiB buffer unless it is already buffered.
                            var stream =
                                try {
                                    connection.inputStream?.let { input ->
                                        input as? BufferedInputStream ?: BufferedInputStream(input, 8 * 1024)
                                    }
                                }
                                catch (e: IOException) {
                                    connection.errorStream?.let { error ->
                                        error as? BufferedInputStream ?: BufferedInputStream(error, 8 * 1024)
                                    }
                                }
                            // With no stream, the body is the empty channel; otherwise it is read
                            // within the caller's coroutine context.
                            stream?.let { inputStream ->
                                val source = InputStreamSource(inputStream)
                                StreamReadChannel(source, context)
                            }
                                    ?: ReadChannelDefaults.empty
                        }
                    }
                    // Names are lowercased with the default locale; the status-line entry has a
                    // null key, becomes empty and is dropped by the blank filter, so only named
                    // headers such as "content-type" remain.
                    val headers = ResponseHeaders(connection.headerFields.map { (key, values) ->
                        (key?.lowercase(Locale.getDefault())
                                ?: empty) to values
                    }.filterNot { (key, _) ->
                        key.isBlank()
                    }.toMap(mutableMapOf()), true)
                    // A request carrying the marker attribute gets no response: Failures.raise is
                    // called and the case yields null.
                    when (requestData.attributes.getOrNull(RequestAttributeKeys.markerKey)) {
                        null -> {
                            ResponseData(status, requestTime, headers, ProtocolVersion.standard, body, context)
                        }
                        else -> {
                            Failures.raise()
                            null
                        }
                    }
                }
            }
            1 -> {
                val adapter = operand1 as ValueAdapter
                val holder = operand2 as ValueHolder
                val ref = operand3 as Ref.BooleanRef
                val scope = p as ChangeScope
                return run {
                    // The scope is bound to the adapter's target before its current state is read.
                    StateBinding.bind(
                            scope, adapter.target
                    )
                    val currentState = scope.current as ObservableState
                    val newValue = adapter.transform(currentState.value)

                    // Only a changed value is written: target and holder receive it, the scope is
                    // marked inactive and notified, and ref tells the caller a change happened; an
                    // equal value leaves everything untouched.
                    if (newValue != currentState.value) {
                        (adapter.target.state as ObservableState).setValue(newValue)
                        (holder.state as ObservableState).setValue(newValue)
                        (scope.active as ObservableState).setValue(false)
                        scope.onChange()
                        ref.element = true
                    }
                    Unit
                }
            }
            2 -> {
                val label = operand1 as String
                val scope = operand2 as TaskScope
                val controlState = operand3 as ControlState
                val receiver = p as PropertyReceiver
                return run {
                    // The action wraps the task scope and control state in case 2 of ActionLambda
                    // and is stored under the primary action key with the label.
                    val action = ActionLambda(2, scope, controlState)
                    receiver.set(ActionKeys.primaryAction, LabeledAction(label, action))
                    Unit
                }
            }
            3 -> {
                val controller = operand1 as ScrollController
                val cancellable = operand2 as Cancellable
                val session = operand3 as ScrollSession
                val floatValue = p as Float
                return run {
                    val direction: Float = when {
                        controller.positiveSign -> {
                            +1f
                        }
                        else    -> {
                            -1f
                        }
                    }
                    val delta = direction * floatValue
                    val logic = controller.logic
                    val offset = logic.reverseIfNeeded(logic.toOffset(delta))
                    val sessionLogic = session.logic
                    // The consumed offset is converted back to an axis value and multiplied by
                    // direction again, so it has the same sign convention as the requested amount.
                    val consumed = direction * logic.axisValue(logic.reverseIfNeeded(sessionLogic.performScroll(sessionLogic.scrollScope, offset, 1)))
                    // Example: positiveSign false and 10 requested give delta -10; if the session
                    // consumes -4, consumed is 4, and since 4 < 10 the animation is cancelled with
                    // a message naming both values.
                    if (abs(consumed) < abs(floatValue)) {
                        cancellable.cancel(
                                CancellationErrors.create(
                                        "Scroll animation cancelled because scroll was not consumed ($consumed < $floatValue)",
                                        null
                                )
                        )
                    }
                    Unit
                }
            }
            4 -> {
                val measureContext = operand1 as MeasureContext
                val node = operand2 as DragNode
                val placeable = operand3 as Placeable
                val placementScope = p as PlacementScope
                return run {
                    val ahead: Boolean = measureContext.isMeasuringAhead()
                    val anchorState = node.anchorState
                    // While measuring ahead, the position of the anchor state's target value is
                    // used rather than the current offset from requireOffset.
                    val offset: Float = when {
                        ahead  -> {
                            anchorState.anchors().positionOf(node.anchorState.targetValue.value)
                        }
                        else -> {
                            anchorState.requireOffset()
                        }
                    }
                    // Only the axis matching the orientation receives the offset and the other
                    // stays 0, so a horizontal offset of 12.6 places the element at (13, 0) after
                    // rounding.
                    val offsetX: Float = when {
                        node.orientation == Orientation.Horizontal -> {
                            offset
                        }
                        else               -> {
                            0f
                        }
                    }
                    val offsetY: Float = when {
                        node.orientation == Orientation.Vertical -> {
                            offset
                        }
                        else             -> {
                            0f
                        }
                    }
                    // The placing flag is set only for the duration of the place call and cleared
                    // afterwards.
                    placementScope.placing = true
                    PlacementScope.place(
                            placementScope, placeable, offsetX.roundToInt(), offsetY.roundToInt()
                    )
                    placementScope.placing = false
                    Unit
                }
            }
            5 -> {
                val content = operand1 as RequestContent
                val headerLookup = operand2 as (String) -> String?
                val headerValuesLookup = operand3 as (String) -> List<String>?
                val name = p as String
                return run {
                    // User-Agent comes from the content's headers, then the header lookup, then a
                    // fixed default; any other name joins all values from the content's headers,
                    // else from the values lookup, with commas, so ["a", "b"] yields "a,b".
                    when (name) {
                        "User-Agent" -> {
                            content.headers()
                                .get("User-Agent")
                                    ?: headerLookup.invoke("User-Agent")
                                    ?: "ktor-client"
                        }

                        "Content-Type" -> {
                            // Content type and length come from the content itself, with an empty
                            // string when either is unset.
                            content.contentType()?.toString()
                                    ?: empty
                        }

                        "Content-Length" -> {
                            content.contentLength()?.toLong()?.toString()
                                    ?: empty
                        }

                        else -> (content.headers()
                                .getAll(name)
                                ?: headerValuesLookup.invoke(name))
                                ?.joinToString(",")
                                ?: empty
                    }
                }
            }
            6 -> {
                val scope = operand1 as TaskScope
                val animatedValue = operand2 as AnimatedValue
                val onFinished = operand3 as () -> Unit
                val floatValue = p as Float
                return run {
                    // Launches AnimateLambda toward the given value on the task scope and attaches
                    // a completion handler built from the animated value and onFinished.
                    Launcher.launch(scope, null, AnimateLambda(animatedValue, floatValue, null), 3).onCompletion(CompletionLambda(animatedValue, onFinished, 1))
                    Unit
                }
            }
            else -> {
                // Every other index passes the three operands as strings and the argument as a
                // Request to the service's configureRequest and returns its result.
                return WechatService.configureRequest(operand1 as String, operand2 as String, operand3 as String, p as Request)
            }
        }
    }
}
