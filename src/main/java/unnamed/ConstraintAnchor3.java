/*
 * Writes anchor constraints into a LayoutWriter. Each anchor fixes its own side name when it is
 * built. The static setters build a four-entry struct (target id, target side name and two floats)
 * and store it on the owner under that side name. An unknown index is logged under the CCL tag and
 * falls back to start or top.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Objects;

public final class ConstraintAnchor3 {
    public final LayoutWriter owner;
    public final String anchorName;

    /**
     * With orientation 1, index -2 maps to start, -1 to end, 0 to left and 1 to right. With any
     * other orientation, 0 maps to top and 1 to bottom. An unknown index is logged and keeps the
     * default name, start or top.
     */
    public ConstraintAnchor3(int index, LayoutWriter owner, int orientation) {
        switch (orientation) {
            case 1:
                this.owner = owner;
                String name = "start";
                if (index != -2) {
                    if (index == -1) {
                        name = "end";
                    } else if (index != 0) {
                        if (index == 1) {
                            name = "right";
                        } else {
                            Log.e("CCL", "verticalAnchorIndexToAnchorName: Unknown vertical index");
                        }
                    } else {
                        name = "left";
                    }
                }
                anchorName = name;
                break;
            default:
                this.owner = owner;
                String name2 = "top";
                if (index != 0) {
                    if (index == 1) {
                        name2 = "bottom";
                    } else {
                        Log.e("CCL", "horizontalAnchorIndexToAnchorName: Unknown horizontal index");
                    }
                }
                anchorName = name2;
                break;
        }
    }

    /**
     * The spec index picks the target side: 1 gives bottom, and 0 or any other value gives top.
     * For example, index 1 with target a stores [a, bottom, 0.0, 0.0] under this anchor's own
     * name.
     */
    public static void setHorizontalAnchor(ConstraintAnchor3 anchor, HorizontalAnchorSpec spec) {
        // These getClass calls throw NullPointerException for a null anchor or spec before
        // anything is built.
        anchor.getClass();
        spec.getClass();
        int index = spec.index;
        String name;
        if (index != 0) {
            if (index == 1) {
                name = "bottom";
            } else {
                Log.e("CCL", "horizontalAnchorIndexToAnchorName: Unknown horizontal index");
                name = "top";
            }
        } else {
            name = "top";
        }

        // Construct the anchor expression entry
        NodeContainer builder = new StructBuilder(new char[0]);
        String targetId = spec.target.toString();
        targetId.getClass();

        // Each string node spans its whole text, from 0 to the last character index, so an id of
        // length 3 ends at 2.
        StringNode targetIdNode = new CharArrayNode(Objects.requireNonNull(targetId.toCharArray()));
        targetIdNode.start = 0;
        targetIdNode.setEnd(targetId.length() - 1);
        ArrayList entries = builder.children;
        entries.add(targetIdNode);

        StringNode anchorNameNode = new CharArrayNode(Objects.requireNonNull(name.toCharArray()));
        anchorNameNode.start = 0;
        anchorNameNode.setEnd(name.length() - 1);
        entries.add(anchorNameNode);

        entries.add(new FloatNode(0.0f));
        entries.add(new FloatNode(0.0f));

        // The key comes from this anchor's side, while the spec decides only the target side
        // inside the struct.
        anchor.owner.putValue(anchor.anchorName, builder);
    }

    /**
     * Same layout as setHorizontalAnchor, but the side maps -2 to start, -1 to end, 0 to left and 1
     * to right. Any other index is logged and becomes start, as in the constructor's mapping.
     */
    public static void setVerticalAnchor(ConstraintAnchor3 anchor, VerticalAnchorSpec spec, int delta) {
        // The bit with value 2 in delta picks the first float: when it is set the float is 0.0,
        // when it is clear the float is 16.0. For example, delta 3 gives 0.0 and delta 1 gives
        // 16.0.
        float defaultMargin = (delta & 2) != 0 ? 0.0f : 16.0f;

        anchor.getClass();
        spec.getClass();

        int index = spec.index;
        String name;
        if (index != -2) {
            if (index == -1) {
                name = "end";
            } else if (index == 0) {
                name = "left";
            } else if (index != 1) {
                Log.e("CCL", "verticalAnchorIndexToAnchorName: Unknown vertical index");
                name = "start";
            } else {
                name = "right";
            }
        } else {
            name = "start";
        }

        // Construct the anchor expression entry
        NodeContainer builder = new StructBuilder(new char[0]);
        String targetId = spec.target.toString();
        targetId.getClass();

        StringNode targetIdNode = new CharArrayNode(Objects.requireNonNull(targetId.toCharArray()));
        targetIdNode.start = 0;
        targetIdNode.setEnd(targetId.length() - 1);
        ArrayList entries = builder.children;
        entries.add(targetIdNode);

        StringNode anchorNameNode = new CharArrayNode(Objects.requireNonNull(name.toCharArray()));
        anchorNameNode.start = 0;
        anchorNameNode.setEnd(name.length() - 1);
        entries.add(anchorNameNode);

        entries.add(new FloatNode(defaultMargin));
        entries.add(new FloatNode(0.0f));

        anchor.owner.putValue(anchor.anchorName, builder);
    }
}
