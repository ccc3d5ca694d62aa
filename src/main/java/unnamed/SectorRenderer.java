/*
 * Draws a sector whose radius is segmentLength times angle. It calls drawArc with that radius,
 * then draws a line to (radius, 0), since sin 90° is 1 and sin 0° is 0.
 */
package unnamed;

public final class SectorRenderer extends AppComponents {
    @Override
    public final void drawSector(Canvas2 canvas, float angle, float segmentLength) {
        float endX = segmentLength * angle;
        canvas.drawArc(0.0f, endX, 180.0f, 90.0f);
        double radA = Math.toRadians(90.0d);
        double endXDouble = endX;
        canvas.lineTo((float) (Math.sin(radA) * endXDouble), (float) (Math.sin(Math.toRadians(0.0d)) * endXDouble));
    }
}
