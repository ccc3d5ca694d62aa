/*
 * Node of a trie keyed by codepoints, with children held in a SparseArray and an optional item
 * stored at the node where a path ends.
 */
package unnamed;

import android.util.SparseArray;

public final class KeyTrieNode {
    public MatchResult2 item;
    public final SparseArray<KeyTrieNode> children;

    public KeyTrieNode(int size) {
        this.children = new SparseArray<>(size);
    }

    /**
     * Walks codepoints index through size inclusive, creating missing children, and stores item on
     * the last node; e.g. index 0, size 1 stores it at root, then cp0, then cp1.
     */
    public final void addPath(MatchResult2 item, int index, int size) {
        int mapIndex = item.codepointAt(index);
        SparseArray<KeyTrieNode> sparseArray = this.children;
        KeyTrieNode child = sparseArray.get(mapIndex);
        if (child == null) {
            child = new KeyTrieNode(1);
            sparseArray.put(item.codepointAt(index), child);
        }
        if (size > index) {
            child.addPath(item, index + 1, size);
        } else {
            child.item = item;
        }
    }
}
