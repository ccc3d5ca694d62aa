/*
 * Puts semantic nodes into reading order. collectMatching walks a node tree and keeps the nodes
 * that pass the filters; for each group node it orders that subtree separately with orderNodes and
 * stores the result under the group's id. orderNodes gathers the kept nodes into rows by vertical
 * overlap, sorts rows top to bottom and the nodes in each row by layout direction, sorts the whole
 * list once more, then splices each group's ordered children in at the group's place.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public abstract class NodeOrdering
{
    /**
     * Index 0 holds the right-to-left comparator and index 1 the left-to-right one; orderNodes
     * picks between them with isRtl ^ 1.
     */
    public static final Comparator[] comparators;
    public static final NodeComparator defaultComparator;

    static
    {
        int i = 2;
        Comparator[] built = new Comparator[i];
        int j = 0;
        while (j < i)
        {
            ScanCache order;
            if (j == 0)
            {
                order = ScanCache.RIGHT_TO_LEFT;
            } else {
                order = ScanCache.LEFT_TO_RIGHT;
            }
            OrderSelector selector = OrderSelectors.DEFAULT;
            EstimatorComparator rareFilter = new EstimatorComparator(order);
            EstimatorComparator columnAccumulator = new EstimatorComparator(rareFilter, 3);
            built[j] = columnAccumulator;
            ++j;
        }
        comparators = built;
        defaultComparator = NodeComparator.DEFAULT;
    }

    /**
     * A node is kept when predicate passes and it is either a group or passes predicate2. A
     * group's descendants are not walked here; they go through orderNodes instead.
     */
    public static final void collectMatching(SemanticNode node, ArrayList list, NodeFilter predicate, NodeFilter predicate2, MutableIntMap groups)
    {
        final NodeConfig n = node.config;
        final PropertyKey key = NodeProperties.IS_GROUP;
        final DefaultValues objectTransform = DefaultValues.FALSE_VALUE;
        Object property = n.props.get(key);
        // A missing IS_GROUP property counts as false.
        if (property == null)
        {
            objectTransform.getClass();
            property = Boolean.FALSE;
        }
        final boolean booleanValue = (Boolean)property;
        if ((booleanValue || (Boolean) predicate2.invoke(node)) && (Boolean) predicate.invoke(node))
        {
            list.add(node);
        }
        // A group's children are ordered on their own and stored under the group's id.
        if (booleanValue)
        {
            groups.set(node.id, orderNodes(node, predicate, predicate2, SemanticNode.getChildren(7, node)));
            return;
        }
        final List j = SemanticNode.getChildren(7, node);
        for (int i = 0, size = ((Collection)j).size(); i < size; ++i)
        {
            collectMatching((SemanticNode) j.get(i), list, predicate, predicate2, groups);
        }
    }

    /**
     * collectMatching fills blockReportCollection in the first loop, and the splicing step at the
     * end reads it back, so both steps must use the same map.
     */
    public static final ArrayList orderNodes(SemanticNode layout, NodeFilter predicate, NodeFilter predicate2, List childNodes)
    {
        final MutableIntMap childToParent = IntMaps.EMPTY;
        final MutableIntMap blockReportCollection = new MutableIntMap();
        final ArrayList<SemanticNode> list2 = new ArrayList<SemanticNode>();
        for (int k = 0, size = ((Collection)childNodes).size(); k < size; ++k)
        {
            collectMatching((SemanticNode) childNodes.get(k), list2, predicate, predicate2, blockReportCollection);
        }
        int isRtl = 0;
        if (layout.layoutNode.layoutDirection == LayoutDirection.Rtl)
        {
            isRtl = 1;
        }

        // Nodes whose vertical ranges overlap are gathered into one row.
        final ArrayList list4 = new ArrayList(list2.size() / 2);
        int m = CollectionsKt.getLastIndex(list2);
        int l = 0;
        if (m >= 0)
        {
            while (true)
            {
                final SemanticNode node = list2.get(l);
                row:
                {
                    // The first node always opens a new row, since no rows exist yet.
                    if (l != 0)
                    {
                        final float b = node.getBounds().top;
                        final float d = node.getBounds().bottom;
                        // A node whose top is not above its bottom counts as empty and never joins
                        // an existing row; it gets a row of its own.
                        final int n = (b >= d) ? 1 : 0;
                        final int lastIndex = CollectionsKt.getLastIndex(list4);
                        if (lastIndex >= 0)
                        {
                            int n2 = 0;
                            while (true)
                            {
                                final NodeRect h2 = (NodeRect)((Pair)list4.get(n2)).getFirst();
                                final float b2 = h2.top;
                                final float d2 = h2.bottom;
                                final int n3 = (b2 >= d2) ? 1 : 0;
                                // Half-open overlap test. Node 0..50 then node 20..70:
                                // max(0,20)=20 < min(50,70)=50, so they share a row whose range
                                // becomes 20..50. A later node 60..90 then fails, because 60 is
                                // not below 50.
                                if (n == 0 && n3 == 0 && Math.max(b, b2) < Math.min(d, d2))
                                {
                                    // The row keeps its horizontal extent, with left clamped to at
                                    // least 0, but its vertical range shrinks to the shared band,
                                    // so later nodes must overlap that narrower band.
                                    final float max = Math.max(h2.left, 0.0f);
                                    final float max2 = Math.max(h2.top, b);
                                    final float min = Math.min(h2.right, Float.POSITIVE_INFINITY);
                                    final float min2 = Math.min(d2, d);
                                    final NodeRect merged = new NodeRect(max, max2, min, min2);
                                    list4.set(n2, new Pair(merged, ((Pair)list4.get(n2)).getSecond()));
                                    ((List)((Pair)list4.get(n2)).getSecond()).add(node);
                                    break row;
                                }
                                if (n2 == lastIndex)
                                {
                                    break;
                                }
                                ++n2;
                            }
                        }
                    }
                    // No row overlapped, so the node starts a new row with its own bounds.
                    final NodeRect h3 = node.getBounds();
                    list4.add(new Pair(h3, CollectionsKt.mutableListOf(new SemanticNode[] { node })));
                }
                if (l == m)
                {
                    break;
                }
                ++l;
            }
        }
        CollectionsKt.sortWith(list4, (Comparator)ScanCache.TOP_TO_BOTTOM);
        final ArrayList list5 = new ArrayList();
        final NodeComparator defaultComparator = NodeOrdering.defaultComparator;
        // Left-to-right layout (0) becomes index 1 and right-to-left (1) becomes index 0.
        l = (isRtl ^ 0x1);
        final Comparator comparator = NodeOrdering.comparators[l];
        for (int size2 = list4.size(), n5 = 0; n5 < size2; ++n5)
        {
            final Pair pair2 = (Pair)list4.get(n5);
            // Each row is sorted on its own before being appended, so list5 holds rows in
            // top-to-bottom order.
            CollectionsKt.sortWith((List)pair2.getSecond(), comparator);
            list5.addAll((Collection)pair2.getSecond());
        }
        // One more sort runs over the joined list with the default comparator; the sort is stable,
        // so nodes it ranks equal keep their row order.
        CollectionsKt.sortWith(list5, (Comparator)new ElementComparator(defaultComparator, 2));
        l = 0;
        while (true)
        {
            // The last index is read on every pass because removals and insertions change the
            // list's length.
            final int lastIndex2 = CollectionsKt.getLastIndex(list5);
            if (l > lastIndex2)
            {
                break;
            }
            final SemanticNode current = (SemanticNode)list5.get(l);
            final List list6 = (List)blockReportCollection.get(current.id);
            if (list6 != null)
            {
                // A group failing predicate2 is removed and its children take its place; otherwise
                // it stays and its children follow it. E.g. [A, G, B] with children [c1, c2] gives
                // [A, G, c1, c2, B] when G is kept, or [A, c1, c2, B] when it is removed.
                if (!(Boolean) predicate2.invoke(list5.get(l)))
                {
                    list5.remove(l);
                }
                else
                {
                    ++l;
                }
                list5.addAll(l, (Collection)list6);
                // The index moves past the inserted children, because any groups among them were
                // already spliced within their own orderNodes call.
                l += list6.size();
            }
            else
            {
                ++l;
            }
        }
        return list5;
    }
}
