/*
 * Sets a StaticLayout builder's text direction from the TextView being laid out, so the layout
 * follows the same direction rules as the view.
 */
package unnamed;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

public class TextDirectionPatch extends StaticLayoutConfigurer {
    @Override
    public void applyDirection(StaticLayout.Builder builder, TextView tv) {
        // Reads the view's direction heuristic reflectively, falling back to FIRSTSTRONG_LTR
        TextDirectionHeuristic direction = (TextDirectionHeuristic)
                ReflectionUtils.invokeOrDefault(tv, TextDirectionHeuristics.FIRSTSTRONG_LTR, "getTextDirectionHeuristic");
        // The heuristic picks paragraph direction for mixed text; under FIRSTSTRONG_LTR, a line
        // whose first strong character is Hebrew lays out right to left.
        builder.setTextDirection(direction);
    }
}
