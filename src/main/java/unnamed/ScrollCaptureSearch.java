/*
 * Finds a scroll capture target for a Compose view. Candidates from the autofill tree are
 * collected into a list and compared by two selectors. The last one is wrapped in a
 * CaptureCallback and given to the consumer as a ScrollCaptureTarget. The capturing state starts
 * as false.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ScrollCaptureTarget;

import androidx.compose.runtime.e;
import androidx.compose.ui.platform.AndroidComposeView;

import java.util.Comparator;
import java.util.function.Consumer;

import kotlin.collections.ArraysKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.coroutines.CoroutineContext;

public final class ScrollCaptureSearch {
    public final BooleanState capturing = e.e(Boolean.FALSE);

    public final void searchScrollCaptureTarget(AndroidComposeView view, AutofillSyncer autofillManager, CoroutineContext coroutineContext, Consumer consumer) {
        ObserverList observerList = new ObserverList(new ScrollCaptureCandidate[16]);
        BaseUtils.visitCandidates(autofillManager.createAutofillTree(), 0, new BoundMethodRef(1, observerList, ObserverList.class, "add", "add(Ljava/lang/Object;)Z", 8, 0));
        Comparator comparator = ComparisonsKt.compareBy(CandidateSelectors.primary, CandidateSelectors.secondary);
        ArraysKt.G(observerList.items, comparator, observerList.size);
        int i = observerList.size;
        // The last item is taken after ArraysKt.G is applied with the comparator to the first size
        // items. With no candidates, nothing is passed to the consumer.
        ScrollCaptureCandidate scrollCaptureCandidate = (ScrollCaptureCandidate) (i == 0 ? null : observerList.items[i - 1]);
        if (scrollCaptureCandidate == null) {
            return;
        }
        IntBounds viewportBounds = scrollCaptureCandidate.viewportBoundsInWindow;
        CaptureCallback captureCallback = new CaptureCallback(scrollCaptureCandidate.node, viewportBounds, ScopeFactory.create(coroutineContext), this, view);
        LayoutNodeRef layoutNodeRef = scrollCaptureCandidate.coordinates;
        FloatRect boundsInRoot = BaseUtils.findRootCoordinates(layoutNodeRef).localBoundingBoxOf(layoutNodeRef, true);
        // packs the top-left corner of the viewport into one long (left in the high word)
        long packedPosition = viewportBounds.top & 0xffffffffL | (long) viewportBounds.left << 32;
        Rect rect = AppConfig.toAndroidRect(StringUtils.toIntBounds(boundsInRoot));
        // For example, a viewport left of 10 and top of 20 pack to (10 << 32) | 20 and unpack to
        // Point(10, 20). Masking top keeps a negative top from overwriting the left half.
        Point point = new Point((int) (packedPosition >> 32), (int) (packedPosition & 0xffffffffL));
        ScrollCaptureTarget scrollCaptureTarget = new ScrollCaptureTarget(view, rect, point, captureCallback);
        // The rect from boundsInRoot is the target's visible area, while the scroll bounds come
        // from viewportBounds.
        scrollCaptureTarget.setScrollBounds(AppConfig.toAndroidRect(viewportBounds));
        consumer.accept(scrollCaptureTarget);
    }
}
