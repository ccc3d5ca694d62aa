/*
 * Packs many separate suspend bodies into one coroutine class and picks the body to run with
 * caseId. The constructors store up to three captured values in firstArg, secondArg and thirdArg.
 * create copies those values into a fresh instance bound to a new completion, and for most cases
 * it also puts the call's parameter into firstArg. invoke calls create and then invokeSuspend,
 * which switches first on caseId and then on label, the resume point: label 0 starts a body, and
 * each suspending call is preceded by a label change so that the next resume enters the matching
 * branch. The fields also keep locals alive across a suspension, so a case that suspends must
 * first write back anything it still needs into those fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.jvm.internal.probeCoroutineSuspended

/**
 * Suspend block shared by several call sites; [caseId] selects which body runs.
 */
class MultiStateSuspendLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Holds the first captured value, or the lambda's parameter in the cases whose create copies
     * the value in. Several cases overwrite it to keep state across a suspension: a scope, a
     * channel, or, in case 4, a pending failure.
     */
    @JvmField
    var firstArg: Any? = null

    /**
     * Resume point of the state machine. 0 means the body has not started, and each case sets the
     * field before a suspending call. A value that a case does not handle goes to its
     * illegal-state branch.
     */
    @JvmField
    var label: Int = 0

    /**
     * Holds the second captured value. Case 14 overwrites it to keep its cursor alive between
     * suspensions.
     */
    @JvmField
    var secondArg: Any? = null

    /**
     * Chooses which body create and invokeSuspend run, and is fixed at construction. Any id that
     * is not listed falls into the else branches, and create rebuilds it as 22.
     */
    @JvmField
    val caseId: Int

    /**
     * Holds the third captured value. It is assigned only in the constructors and is read-only
     * after that.
     */
    @JvmField
    val thirdArg: Any?

    /**
     * Case 17: runs the block against the given lifecycle.
     */
    constructor(lifecycle: LifecycleRef, block: Function2<*, *, *>, completion: Continuation<Any?>?) : super(2, completion) {
        // Case 17 keeps the lifecycle in secondArg and the block in thirdArg. firstArg stays free
        // for the scope that create writes in afterwards.
        this.caseId = 17
        val destroyedState = LifecycleStage.DESTROYED
        secondArg = lifecycle
        thirdArg = block
    }

    /**
     * Case 14: drains the given channel.
     */
    constructor(channel: ChannelBuffer, completion: Continuation<Any?>?) : super(2, completion) {
        // Case 14 takes no parameter, and only the channel is stored. invokeSuspend fills firstArg
        // and secondArg itself before each suspension.
        this.caseId = 14
        thirdArg = channel
    }

    /**
     * Stores three captured values for the given case.
     */
    constructor(
        capturedVar1: Any?,
        capturedVar2: Any?,
        capturedVar3: Any?,
        completion: Continuation<Any?>?,
        caseId: Int,
    ) : super(2, completion) {
        // create uses this constructor for the cases that ignore the invocation value (0, 1, 5, 7,
        // 9 and 13), copying all three slots across unchanged.
        this.caseId = caseId
        firstArg = capturedVar1
        secondArg = capturedVar2
        thirdArg = capturedVar3
    }

    /**
     * Stores two captured values for the given case; the first argument slot stays unset.
     */
    constructor(
        capturedVar1: Any?,
        capturedVar2: Any?,
        completion: Continuation<Any?>?,
        caseId: Int,
    ) : super(2, completion) {
        // Used for the cases whose parameter arrives through create, which sets firstArg right
        // after construction. Case 9 also uses it to build a case 8 block, putting the session in
        // secondArg and the block in thirdArg.
        this.caseId = caseId
        secondArg = capturedVar1
        thirdArg = capturedVar2
    }

    /**
     * Gives each call a new instance, so the captured values are shared but label and the saved
     * locals start clean. Cases 0, 1, 5, 7, 9 and 13 copy all three slots and ignore value. Case 4
     * copies slots two and three and also ignores value. Every other case copies slots two and
     * three and stores value in firstArg. For example, case 2 invoked with target T yields
     * firstArg = T, secondArg = handler, thirdArg = owner.
     */
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The completion passed in becomes the new instance's parent continuation. The cast only
        // widens its type parameter.
        val continuation = completion as Continuation<Any?>
        when (caseId) {
            0 -> return MultiStateSuspendLambda(firstArg, secondArg, thirdArg, continuation, 0) as Continuation<Unit>
            1 -> return MultiStateSuspendLambda(firstArg, secondArg, thirdArg, continuation, 1) as Continuation<Unit>
            2 -> {
                val created = MultiStateSuspendLambda(secondArg, thirdArg, continuation, 2)
                created.firstArg = value
                return created as Continuation<Unit>
            }
            3 -> {
                val created = MultiStateSuspendLambda(secondArg, thirdArg, continuation, 3)
                created.firstArg = value
                return created as Continuation<Unit>
            }
            4 -> return MultiStateSuspendLambda(secondArg, thirdArg, continuation, 4) as Continuation<Unit>
            5 -> return MultiStateSuspendLambda(firstArg, secondArg, thirdArg, continuation, 5) as Continuation<Unit>
            6 -> {
                val created = MultiStateSuspendLambda(secondArg, thirdArg, continuation, 6)
                created.firstArg = value
                return created as Continuation<Unit>
            }
            7 -> return MultiStateSuspendLambda(firstArg, secondArg, thirdArg, continuation, 7) as Continuation<Unit>
            8 -> {
                val created = MultiStateSuspendLambda(secondArg, thirdArg, continuation, 8)
                created.firstArg = value
                return created as Continuation<Unit>
            }
            9 -> return MultiStateSuspendLambda(firstArg, secondArg, thirdArg, continuation, 9) as Continuation<Unit>
            10 -> {
                val created = MultiStateSuspendLambda(secondArg, thirdArg, continuation, 10)
                created.firstArg = value
                return created as Continuation<Unit>
            }
            11 -> {
                val created = MultiStateSuspendLambda(secondArg, thirdArg, continuation, 11)
                created.firstArg = value
                return created as Continuation<Unit>
            }
            12 -> {
                val created = MultiStateSuspendLambda(secondArg, thirdArg, continuation, 12)
                created.firstArg = value
                return created as Continuation<Unit>
            }
            13 -> return MultiStateSuspendLambda(firstArg, secondArg, thirdArg, continuation, 13) as Continuation<Unit>
            // Case 14 is rebuilt through its own constructor, which keeps only the channel from
            // thirdArg.
            14 -> return MultiStateSuspendLambda(thirdArg as ChannelBuffer, continuation) as Continuation<Unit>
            15 -> {
                val created = MultiStateSuspendLambda(secondArg, thirdArg, continuation, 15)
                created.firstArg = value
                return created as Continuation<Unit>
            }
            16 -> {
                val created = MultiStateSuspendLambda(secondArg, thirdArg, continuation, 16)
                created.firstArg = value
                return created as Continuation<Unit>
            }
            17 -> {
                // These casts throw ClassCastException if the slots hold other types. The rebuilt
                // instance then gets the scope parameter in firstArg.
                val lifecycle = secondArg as LifecycleRef
                val destroyedState = LifecycleStage.DESTROYED
                val created = MultiStateSuspendLambda(lifecycle, thirdArg as Function2<*, *, *>, continuation)
                created.firstArg = value
                return created as Continuation<Unit>
            }
            18 -> {
                val created = MultiStateSuspendLambda(secondArg, thirdArg, continuation, 18)
                created.firstArg = value
                return created as Continuation<Unit>
            }
            19 -> {
                val created = MultiStateSuspendLambda(secondArg, thirdArg, continuation, 19)
                created.firstArg = value
                return created as Continuation<Unit>
            }
            20 -> {
                val created = MultiStateSuspendLambda(secondArg, thirdArg, continuation, 20)
                created.firstArg = value
                return created as Continuation<Unit>
            }
            21 -> {
                val created = MultiStateSuspendLambda(secondArg, thirdArg, continuation, 21)
                created.firstArg = value
                return created as Continuation<Unit>
            }
            else -> {
                // Any caseId not matched above, including negative ids, is rebuilt as 22. The copy
                // therefore always runs the else body of invokeSuspend.
                val created = MultiStateSuspendLambda(secondArg, thirdArg, continuation, 22)
                created.firstArg = value
                return created as Continuation<Unit>
            }
        }
    }

    /**
     * Entry point used when the lambda is called as a Function2: p1 is the parameter and p2 the
     * completion. It starts a fresh instance at label 0 with a successful Unit result. It returns
     * either the body's result or COROUTINE_SUSPENDED.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as MultiStateSuspendLambda).invokeSuspend(Result.success(Unit))

    /**
     * Runs or resumes the body that caseId selects. Each label-0 branch calls getOrThrow on result
     * first, so a failed start rethrows at once. Resume branches rethrow the failure of the
     * awaited call unless the case catches it. A label that a case does not expect is reported
     * through Failures.illegalState, and the method returns null.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Compared by identity with each suspending call's return value. A match means the callee
        // kept this instance as its continuation and will resume it later, so the method must
        // return at once.
        val suspended = COROUTINE_SUSPENDED

        when (caseId) {
            // Emits the pending interaction to the sink and calls the optional callback once the
            // emit finishes, whether that happens directly or on a later resume.
            0 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val sink = firstArg as InteractionSink
                        val interaction = secondArg as PendingInteraction
                        // Set before emit so that a resume lands in branch 1 and then goes
                        // straight on to the callback.
                        label = 1
                        if (sink.emit(interaction, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The callback runs at most once per call. If emit throws, the exception leaves
                // before this point and the callback is never called.
                val callback = thirdArg as DoneCallback?
                if (callback != null) {
                    callback.onDone()
                }
                return Unit
            }

            // Runs the captured block with its argument, then cancels the scope in thirdArg with a
            // ScopeClosedException. A failure from the block propagates through getOrThrow and
            // skips the cancel.
            1 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val block = firstArg as Function2<Any?, Any?, Any?>
                        val argument = secondArg
                        label = 1
                        if (block.invoke(argument, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                Scopes.cancel(thirdArg as ScopeRef, ScopeClosedException())
                return Unit
            }

            // Calls the three-argument handler with the owner's scope, the event target received
            // as the parameter, and this instance as the continuation.
            2 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val target = firstArg as EventTarget
                        val handler = secondArg as Function3<Any?, Any?, Any?, Any?>
                        // The scope is read from the owner when the body starts, not when the
                        // lambda is constructed.
                        val scope = (thirdArg as HandlerOwner).scope
                        label = 1
                        if (handler.invoke(scope, target, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            // Works like case 2, except that the parameter is a Pair. Its first element is the
            // target and its second is an extra argument for the four-argument handler.
            3 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val pair = firstArg as Pair<*, *>
                        val target = pair.component1() as EventTarget
                        val argument = pair.component2()
                        val handler = secondArg as Function4<Any?, Any?, Any?, Any?, Any?>
                        val scope = (thirdArg as HandlerOwner).scope
                        label = 1
                        if (handler.invoke(scope, target, argument, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            // Marks the state as active and runs the controller's exclusive section with
            // PreventUserInput priority. If the controller then needs settling, it runs a
            // SettleBlock through CoroutineSupport.runIn. Label 1 resumes after the exclusive run,
            // label 2 after a normal settle, and label 3 after a settle that follows a failure.
            4 -> {
                val state = secondArg as StateHolder
                val controller = thirdArg as GestureController
                // Collects a throwable from the exclusive section instead of letting it escape, so
                // the settle step can still run before the failure is rethrown.
                var failure: Throwable? = null
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        try {
                            (state as MutableStateHolder).update(true)
                            val priority = MutationPriority.PreventUserInput
                            label = 1
                            if (controller.runExclusive(priority, this) === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    // On resume, a failure of the exclusive run is captured rather than thrown, so
                    // the settle path below still runs.
                    1 -> {
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    // Label 3 means the exclusive run failed and settling has finished, so the
                    // saved failure is rethrown. If the settle itself failed, getOrThrow throws
                    // that failure instead.
                    3 -> {
                        val pending = firstArg as Throwable
                        result.getOrThrow()
                        throw pending
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Example: runExclusive throws E and needsSettle is true. E is saved in firstArg
                // and label becomes 3. If runIn suspends, the resume reaches branch 3, which
                // throws E. If runIn returns directly, execution falls through to throw failure.
                if (failure != null) {
                    if (controller.needsSettle()) {
                        val settleBlock = SettleBlock(controller, null)
                        // firstArg is the only field that survives the suspension, so the failure
                        // is stored there. Case 4 never reads firstArg before this write.
                        firstArg = failure
                        label = 3
                        if (CoroutineSupport.runIn(state, settleBlock, this) === suspended) {
                            return suspended
                        }
                    }
                    throw failure
                }
                // After a normal completion the settle step runs too. Label 2 makes a resume after
                // it return Unit.
                if (controller.needsSettle()) {
                    val settleBlock = SettleBlock(controller, null)
                    label = 2
                    if (CoroutineSupport.runIn(state, settleBlock, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }

            // Brings a target rectangle into view. If the bounds are null or already visible, it
            // finishes at once. Otherwise it suspends on a cancellable resume that is queued in
            // the scroller's request queue, until that resume completes or is cancelled.
            5 -> {
                val node = firstArg as ViewRequestNode
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scroller = node.scroller
                        val coordinates = secondArg as TargetCoordinates
                        val rectSource = thirdArg as RectSource
                        val bounds = TargetBounds(node, coordinates, rectSource)
                        // label is set before any suspension can happen, so a resume goes to
                        // branch 1, which only checks the result.
                        label = 1
                        val initial = bounds.invoke() as RectBounds?
                        var outcome: Any?
                        if (initial != null && !ContentScroller.isRectVisibleDefault(scroller, initial, 0L, 0L, 3)) {
                            // Wraps the intercepted continuation, so the coroutine resumes through
                            // the context's interceptor.
                            val resume = CancellableResume(1, this.intercepted())
                            resume.initCancellability()
                            val request = ViewRequest(bounds, resume)
                            val queue = scroller.requestQueue
                            val requests = queue.requests as ObjectVector
                            val requestBounds = bounds.invoke() as RectBounds?
                            if (requestBounds == null) {
                                resume.resumeWith(Result.success(Unit))
                            } else {
                                // The cancellation callback is registered before the request is
                                // queued.
                                resume.invokeOnCancellation(IndexedCallback(3, queue, request))
                                // Scans the queued requests from the last index down. If the new
                                // bounds lie inside an existing request's bounds, the new request
                                // is inserted right after it and the scan stops. If neither
                                // rectangle contains the other, every request from that index to
                                // the end is cancelled. If no container is found, the request goes
                                // to index 0.
                                run enqueue@{
                                    val indices = 0 until requests.size
                                    val first = indices.first
                                    var index = indices.last
                                    // An empty queue gives the range 0..-1, so the scan is skipped
                                    // and the request is inserted at index 0.
                                    if (first <= index) {
                                        while (true) {
                                            val existing =
                                                (requests.content[index] as ViewRequest).currentBounds.invoke() as RectBounds?
                                            if (existing != null) {
                                                val overlap = requestBounds.intersect(existing)
                                                // An intersection equal to the new bounds means the
                                                // new rectangle lies within the existing one.
                                                // Example: queue [A, B] with R inside B inserts R at
                                                // index 2.
                                                if (overlap == requestBounds) {
                                                    requests.insert(index + 1, request)
                                                    return@enqueue
                                                }
                                                // An intersection equal to existing means the
                                                // existing rectangle lies inside the new one;
                                                // nothing is cancelled and the scan moves on.
                                                // Example: queue [A, B] with R disjoint from B but
                                                // inside A cancels B, then inserts R at index 1.
                                                if (overlap != existing) {
                                                    val cause =
                                                        CancellationException(
                                                            "bringIntoView call interrupted by a newer, non-overlapping call",
                                                        )
                                                    // Cancels from the last request back to index,
                                                    // inclusive, so newer requests are cancelled first.
                                                    var cancelIndex = requests.size - 1
                                                    if (index <= cancelIndex) {
                                                        while (true) {
                                                            (requests.content[cancelIndex] as ViewRequest).continuation.cancel(cause)
                                                            if (cancelIndex == index) {
                                                                break
                                                            }
                                                            cancelIndex--
                                                        }
                                                    }
                                                }
                                            }
                                            if (index == first) {
                                                break
                                            }
                                            index--
                                        }
                                    }
                                    requests.insert(0, request)
                                }
                                // Starts the animation only when none is running, so queued
                                // requests share a single animation.
                                if (!scroller.isAnimationRunning) {
                                    scroller.startAnimation(0L)
                                }
                            }
                            // getResult yields COROUTINE_SUSPENDED while the resume is still
                            // pending. Any other returned value is replaced by Unit below.
                            outcome = resume.getResult()
                            if (outcome === COROUTINE_SUSPENDED) {
                                // Notifies the coroutine debug probes that this coroutine has
                                // suspended.
                                probeCoroutineSuspended(this)
                            }
                            if (outcome !== COROUTINE_SUSPENDED) {
                                outcome = Unit
                            }
                        } else {
                            outcome = Unit
                        }
                        if (outcome === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            // Builds and starts a producer for the channel flow spec, then forwards everything it
            // emits to the sink through FlowSupport.emitAll.
            6 -> {
                val scope = firstArg as ScopeRef
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val sink = secondArg as FlowSink
                        val spec = thirdArg as ChannelFlowSpec
                        val context = spec.context
                        val requested = spec.capacity
                        // A requested capacity of -3 is passed on as -2, and every other value
                        // passes unchanged.
                        val capacity = if (requested == -3) -2 else requested
                        val overflow = spec.overflow
                        val startMode = StartMode.ATOMIC
                        val producerBlock = IndexedBlock(spec, null, 7)
                        // The channel gets the adjusted capacity and the spec's overflow setting.
                        // The producer block wraps the spec itself.
                        val channel = ChannelFactory.create(capacity, 4, overflow)
                        // The producer context combines the scope with the spec's context. The job
                        // is then started in ATOMIC mode.
                        val producerContext = ContextSupport.newContext(scope, context)
                        val producer = ProducerJob(producerContext, channel)
                        producer.start(startMode, producer, producerBlock)
                        // Stores the scope again so it stays reachable across the emitAll
                        // suspension. Branch 1 only checks the result.
                        firstArg = scope
                        label = 1
                        val emitted = FlowSupport.emitAll(sink, producer, true, this)
                        // Any value from emitAll other than COROUTINE_SUSPENDED counts as Unit, so
                        // only a real suspension returns early.
                        if ((if (emitted !== COROUTINE_SUSPENDED) Unit else emitted) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            // Calls the flow transform's function with the sink and the captured argument, and
            // waits for it to finish.
            7 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val transform = (firstArg as FlowTransform).transform
                        val sink = secondArg as FlowSink
                        val argument = thirdArg
                        label = 1
                        if (transform.invoke(sink, argument, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            // Sets the session's inProgress flag, runs the nested block with the scroll scope, and
            // then clears the flag. The flag is cleared after both normal and failing completion,
            // before any failure is rethrown.
            8 -> {
                // Read again on every entry, so the start and the resume both clear the same state
                // object.
                val inProgress = (secondArg as ScrollSession).inProgress as StateRef
                var failure: Throwable? = null
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val target = firstArg as ScrollScopeRef
                        (inProgress as MutableValueState).setValue(true)
                        try {
                            // This is the block that case 9 passed in. Calling invoke on it goes
                            // through create, which starts a new copy with target as its
                            // parameter.
                            val block = thirdArg as MultiStateSuspendLambda
                            label = 1
                            if (block.invoke(target, this) === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    // A failure delivered on resume is caught, so the flag is still cleared before
                    // the failure is rethrown.
                    1 -> {
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                (inProgress as MutableValueState).setValue(false)
                if (failure != null) {
                    throw failure
                }
                return Unit
            }

            // Wraps the given block in a case 8 lambda bound to the session. It runs that lambda
            // through a MutateBlock with the priority and the session's mutex and receiver, inside
            // Scopes.runScoped.
            9 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val session = firstArg as ScrollSession
                        val mutex = session.mutex as PriorityMutex
                        val receiver = session.receiver as ScrollReceiver
                        val priority = secondArg as MutationPriority
                        val block = thirdArg as MultiStateSuspendLambda
                        // The case 8 instance is built with a null completion and no parameter. It
                        // only gets its scroll scope when it is invoked through create.
                        val scrollBlock = MultiStateSuspendLambda(session, block, null, 8)
                        label = 1
                        if (Scopes.runScoped(MutateBlock(priority, mutex, scrollBlock, receiver, null), this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            // Copies the input channel into the writer scope's channel with Long.MAX_VALUE as the
            // limit, then rethrows the input's closed cause if there is one. Every failure first
            // cancels the job in thirdArg: a CancellationException is passed as is, and any other
            // throwable is wrapped as a "Receive failed" cancellation. The original exception is
            // then rethrown.
            10 -> {
                val job = thirdArg as WriterJob
                val source = secondArg
                val scope = firstArg as WriterScope
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        try {
                            val input = source as InputChannel
                            val output = scope.channel
                            // firstArg keeps the scope alive across the copy's suspension.
                            firstArg = scope
                            label = 1
                            if (ChannelCopy.copyTo(input, output, Long.MAX_VALUE, this) === suspended) {
                                return suspended
                            }
                        } catch (e: CancellationException) {
                            Scopes.cancel(job, e)
                            throw e
                        } catch (e: Throwable) {
                            Scopes.cancel(job, CoroutineSupport.cancellation("Receive failed", e))
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            result.getOrThrow()
                        } catch (e: CancellationException) {
                            Scopes.cancel(job, e)
                            throw e
                        } catch (e: Throwable) {
                            Scopes.cancel(job, CoroutineSupport.cancellation("Receive failed", e))
                            throw e
                        }
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A closed cause on the input after the copy is treated like a failed receive and
                // takes the same cancel-then-rethrow path.
                try {
                    val input = source as InputChannel
                    val cause = input.closedCause()
                    if (cause != null) {
                        throw cause
                    }
                } catch (e: CancellationException) {
                    Scopes.cancel(job, e)
                    throw e
                } catch (e: Throwable) {
                    Scopes.cancel(job, CoroutineSupport.cancellation("Receive failed", e))
                    throw e
                }
                return Unit
            }

            // Invokes the block with an IndexedCallback built from the drag scope and the node,
            // then waits for the block to finish.
            11 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = firstArg as DragScopeRef
                        val block = secondArg as SuspendBlock
                        val node = thirdArg as DragNode
                        val callback = IndexedCallback(7, scope, node)
                        label = 1
                        if (block.invoke(callback, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            // Passes the drag-stop velocity to the node's onDragStopped together with the scope
            // parameter. Only the component along the node's orientation is passed: y for
            // Vertical, x otherwise.
            12 -> {
                val node = secondArg as DragNode
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = firstArg as ScopeRef
                        val onStopped = node.onDragStopped
                        // Multiplying by 1.0F leaves the velocity's value unchanged.
                        val velocity = VelocityMath.times((thirdArg as DragStopped).velocity, 1.0F)
                        val axis = node.orientation
                        val defaults = DragDefaults.instance
                        // Example: a node that is not Vertical, with velocity (3, 5), passes 3.
                        val component = if (axis == Axis.Vertical) VelocityMath.yOf(velocity) else VelocityMath.xOf(velocity)
                        label = 1
                        if (onStopped.invoke(scope, component, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            // Follows the same pattern as case 0, but for a settled interaction: it emits the
            // interaction, then calls the optional callback once the emit has finished.
            13 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val sink = firstArg as InteractionSink
                        val interaction = secondArg as SettledInteraction
                        label = 1
                        if (sink.emit(interaction, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val callback = thirdArg as DoneCallback?
                if (callback != null) {
                    callback.onDone()
                }
                return Unit
            }

            // Drains a channel. Each time the cursor reports another element, it takes the
            // element, clears the scheduled flag, and advances the global snapshot if it has
            // modified state. The loop stops when hasNext returns false, and the channel is then
            // cancelled with null. Any failure cancels the channel with a cause and is rethrown.
            14 -> {
                // These locals do not survive a suspension. They are saved in firstArg and
                // secondArg before every hasNext call and read back in branch 1.
                lateinit var channel: ConsumableChannel
                lateinit var cursor: ChannelCursor
                var value: Any? = null
                var failure: Throwable? = null
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val buffer = thirdArg as ChannelBuffer
                        channel = buffer
                        try {
                            cursor = ChannelCursor(buffer)
                            firstArg = channel
                            secondArg = cursor
                            label = 1
                            // Receives the Boolean from hasNext, or COROUTINE_SUSPENDED if the
                            // cursor must wait.
                            value = cursor.hasNext(this)
                            if (value === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    1 -> {
                        cursor = secondArg as ChannelCursor
                        channel = firstArg as ConsumableChannel
                        try {
                            // On resume, the result is the pending hasNext outcome, and the loop
                            // below carries on from that check.
                            value = result.getOrThrow()
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                if (failure == null) {
                    while (true) {
                        var modified = false
                        try {
                            // false means the channel has no more elements, so the loop exits and
                            // the channel is cancelled normally.
                            if (!(value as Boolean)) {
                                break
                            }
                            // The element's value is not kept; only its arrival triggers the
                            // snapshot check below.
                            cursor.next()
                            ApplyScheduler.scheduled.set(false)
                            modified =
                                synchronized(SnapshotState.lock) {
                                    val changes = SnapshotState.global.modified
                                    changes != null && changes.isNotEmpty()
                                }
                        } catch (e: Throwable) {
                            failure = e
                            break
                        }
                        if (modified) {
                            try {
                                // advanceGlobal runs outside the lock. A failure from it ends the
                                // loop in the same way as any other failure.
                                SnapshotState.advanceGlobal()
                            } catch (e: Throwable) {
                                failure = e
                                break
                            }
                        }
                        // Saves channel and cursor before asking for the next element, because
                        // hasNext may suspend and branch 1 restores both from these fields.
                        try {
                            firstArg = channel
                            secondArg = cursor
                            label = 1
                            value = cursor.hasNext(this)
                            if (value === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            failure = e
                            break
                        }
                    }
                    if (failure == null) {
                        channel.cancel(null)
                        return Unit
                    }
                }
                // The channel is cancelled with the consumer's failure before it is rethrown.
                val cause =
                    if (failure is CancellationException) {
                        failure
                    } else {
                        // Any failure other than a CancellationException is wrapped in a
                        // cancellation that carries it as its cause. The original failure is still
                        // the one rethrown.
                        CoroutineSupport.cancellation("Channel was consumed, consumer had failed", failure)
                    }
                channel.cancel(cause)
                throw failure
            }

            // Pumps the byte source into the writer scope's channel through a StreamPump with the
            // pump context and the value 8193L, then finishes the output channel. Label 1 resumes
            // after the pump, and label 2 after the finish.
            15 -> {
                val scope = firstArg as WriterScope
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val source = secondArg as ByteSource
                        val context = thirdArg as PumpContext
                        val output = scope.channel
                        firstArg = scope
                        label = 1
                        val empty = ByteSources.empty
                        if (StreamPump(context, source, output, 8193L).run(true, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The finish step runs after every successful pump, whether the pump suspended or
                // not. A failed pump throws before it reaches this point.
                val output = scope.channel
                firstArg = scope
                label = 2
                // Label 2 makes a resume after finish return Unit directly.
                if (output.finish(this) === suspended) {
                    return suspended
                }
                return Unit
            }

            // Calls the scoped handler with the scope parameter and the captured input, then waits
            // for it to finish.
            16 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = firstArg as ScopeRef
                        val handler = secondArg as ScopedHandler
                        val input = thirdArg as HandlerInput
                        label = 1
                        if (handler.invoke(scope, input, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            // Builds a LifecycleBlock from the lifecycle, the scope parameter and the block. It
            // runs that block through ContextRunner.runWith on the immediate variant of the main
            // dispatcher.
            17 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = firstArg as ScopeRef
                        val dispatcher = DispatcherHolder.defaultDispatcher
                        // The immediate dispatcher is taken from MainDispatcherHolder.instance
                        // each time the body starts.
                        val immediate = MainDispatcherHolder.instance.immediate
                        val lifecycle = secondArg as LifecycleRef
                        val destroyedState = LifecycleStage.DESTROYED
                        val block = thirdArg as Function2<*, *, *>
                        val lifecycleBlock = LifecycleBlock(lifecycle, scope, block, null)
                        label = 1
                        if (ContextRunner.runWith(immediate, lifecycleBlock, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            // Invokes the block with an IndexedCallback built from the handler scope and the
            // pointer session, then waits for it.
            18 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = firstArg as HandlerScope
                        val block = secondArg as SuspendBlock
                        val session = thirdArg as PointerSession
                        val callback = IndexedCallback(19, scope, session)
                        label = 1
                        if (block.invoke(callback, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            // Records the scroll scope as the session's target before running the block with the
            // session's handler scope. The block therefore sees the updated target.
            19 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val target = firstArg as ScrollScopeRef
                        val session = secondArg as PointerSession
                        session.target = target
                        val block = thirdArg as Function2<Any?, Any?, Any?>
                        val handlerScope = session.handlerScope
                        label = 1
                        if (block.invoke(handlerScope, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            // Wraps the state and the scope's coroutine context in a ProducerScopeRef, then runs
            // the block with that wrapper.
            20 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = firstArg as ScopeRef
                        val block = secondArg as Function2<Any?, Any?, Any?>
                        val state = thirdArg as StateRef
                        val coroutineContext = scope.coroutineContext
                        val producerScope = ProducerScopeRef(state, coroutineContext)
                        label = 1
                        if (block.invoke(producerScope, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            // Collects the flow into the producer scope. With an empty context it collects
            // directly through a ForwardingCollector. With any other context it runs an
            // IndexedBlock under that context through ContextRunner.runWith. Labels 1 and 2 mark
            // the two paths, and on resume both only check the result.
            21 -> {
                val flow = thirdArg as ValueFlow
                val context = secondArg as CoroutineContext
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val producerScope = firstArg as ProducerScopeRef
                        // Only a context equal to EmptyCoroutineContext takes the direct path;
                        // every other context switches before collecting.
                        if (context == EmptyCoroutineContext) {
                            val collector = ForwardingCollector(producerScope, 0)
                            label = 1
                            if (flow.collectTo(collector, this) === suspended) {
                                return suspended
                            }
                        } else {
                            val collectBlock = IndexedBlock(flow, producerScope, null, 18)
                            label = 2
                            if (ContextRunner.runWith(context, collectBlock, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                    1, 2 -> result.getOrThrow()
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            else -> {
                // Waits for the ready signal, then runs the block with the scope. Label 1 resumes
                // after the wait, and label 2 after the block.
                val scope: ScopeRef
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        scope = firstArg as ScopeRef
                        val signal = secondArg as ReadySignal
                        // The scope is kept in firstArg over the await and read back from it in
                        // branch 1.
                        firstArg = scope
                        label = 1
                        if (signal.await(this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        scope = firstArg as ScopeRef
                        result.getOrThrow()
                    }
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val block = thirdArg as Function2<Any?, Any?, Any?>
                // The scope is already held in a local, so firstArg is cleared before the block
                // runs. Label 2 makes a resume return Unit.
                firstArg = null
                label = 2
                if (block.invoke(scope, this) === suspended) {
                    return suspended
                }
                return Unit
            }
        }
    }
}
