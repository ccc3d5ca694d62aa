/*
 * Builds ShapeAppearance objects, optionally with alpha, colors or shape type, and reports
 * readiness.
 */
package unnamed;

public interface ShapeFactory {
    ShapeAppearance build();
    ShapeAppearance withAlpha(float alpha);
    ShapeAppearance withColors(int[] colors);
    ShapeAppearance withShape(ShapeType shapeType);
    boolean isReady();
}
