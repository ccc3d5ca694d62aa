package unnamed

/** Pairs the content with the encoder set on the request, or yields null when none is set. */
val encodeContentLambda: suspend (RequestData, OutgoingContent) -> EncodedContent? = { request, content ->
    val encoder = request.attributes.getOrNull(EncoderKeys.KEY) as ContentEncoder?
    if (encoder != null) EncodedContent(content, request.executionContext, encoder) else null
}

/** Handler that ignores its arguments and yields no result. */
@Suppress("UNUSED_PARAMETER")
fun emptyContentLambda(
    context: HandlerContext,
    target: HandlerTarget
): suspend (RequestData, OutgoingContent) -> EncodedContent? = { _, _ -> null }
