/*
 * Splits a two-axis scroll delta between edge overscroll effects and a scroll target. The delta
 * arrives as one long, with the X float in the high 32 bits and the Y float in the low 32 bits,
 * and the int argument is kept in the owner as a mode. When the scroller is at either end and an
 * edge handler exists, effects that already hold a pull take their share first, and the wrapped
 * target PointChannel's advance takes the rest. In mode 1, whatever is still left pulls effects,
 * and active effects hit by the motion are released. The return value packs the total that the
 * effects and the target consumed.
 */
package unnamed;

import android.widget.EdgeEffect;

public final class EdgeFlingHelper {
    public final PointChannel owner;

    public EdgeFlingHelper(PointChannel owner) {
        this.owner = owner;
    }

    /**
     * Despite its name, velocity is not a speed here: it is the mode stored in owner.axis.
     * position is the packed delta. Without a handler, or while the scroller is at neither end,
     * the whole delta goes straight to the owner's advance.
     */
    public final long handleEdgeEffect(int velocity, long position) {
        PointChannel ref = this.owner;
        ref.axis = velocity;
        EffectHandler handler = ref.handler;
        if (handler == null || !(ref.scroller.isAtStart() || ref.scroller.isAtEnd())) {
            return ref.advance(ref.origin, position, velocity);
        }
        int axis = ref.axis;
        // The wrapped target receives every share of the delta that the effects leave over.
        PointChannel otherRef = (PointChannel) ref.wrapper.target;
        int remainingVelocity = 0;
        EdgeEffectHandler edgeHandler = (EdgeEffectHandler) handler;
        OverscrollEffects overscrollEffect = edgeHandler.effects;
        // When the handler reports stopped, the effects are bypassed and the target gets the full
        // delta.
        if (VelocityUtils.isStopped(edgeHandler.stopped)) {
            long edgeFling = otherRef.advance(otherRef.origin, position, otherRef.axis);
            return new PackedVelocity(edgeFling).value;
        } else {
            // On the first pass, pull every effect that still holds a pull once with a zero delta
            if (!edgeHandler.initialized) {
                if (OverscrollEffects.hasPullDistance(overscrollEffect.horizontalStartEffect)) {
                    edgeHandler.pullHorizontalStart(0L);
                }
                if (OverscrollEffects.hasPullDistance(overscrollEffect.horizontalEndEffect)) {
                    edgeHandler.pullHorizontalEnd(0L);
                }
                if (OverscrollEffects.hasPullDistance(overscrollEffect.verticalStartEffect)) {
                    edgeHandler.pullVerticalStart(0L);
                }
                if (OverscrollEffects.hasPullDistance(overscrollEffect.verticalEndEffect)) {
                    edgeHandler.pullVerticalEnd(0L);
                }
                // Setting this after the first pass makes the zero-delta pulls happen only once
                // per handler.
                edgeHandler.initialized = true;
            }

            int padding = PaddingDefaults.DEFAULT_PADDING;
            float constantWithPadding;
            // In mode 2 the effects see four times the delta, and what they take is divided by 4
            // to bring it back to delta units.
            if (axis == 2) {
                constantWithPadding = 4.0f;
            } else {
                constantWithPadding = 1.0f;
            }
            long velocityWithPadding = PackedVelocity.scale(position, constantWithPadding);

            // Handle vertical overscroll
            float consumedY;
            // On the vertical axis, a negative Y goes to the start effect and a positive Y to the
            // end effect, each only while that effect still holds a pull; otherwise this axis
            // consumes nothing.
            if (Float.intBitsToFloat((int) (position & 0xffffffffL)) != 0.0f) {
                if (!OverscrollEffects.hasPullDistance(overscrollEffect.verticalStartEffect) || !(Float.intBitsToFloat((int) (position & 0xffffffffL)) < 0.0f)) {
                    if (!OverscrollEffects.hasPullDistance(overscrollEffect.verticalEndEffect) || !(Float.intBitsToFloat((int) (position & 0xffffffffL)) > 0.0f)) {
                        consumedY = 0.0f;
                    } else {
                        consumedY = edgeHandler.pullVerticalEnd(velocityWithPadding);

                        if (!OverscrollEffects.hasPullDistance(overscrollEffect.verticalEndEffect)) {
                            // An effect whose pull has dropped to zero is finished at once rather
                            // than left to animate.
                            overscrollEffect.getVerticalEndEffect().finish();
                        }
                        // When the effect took the whole scaled component, the original value is
                        // used instead of dividing, which avoids rounding error. In mode 2, a Y of
                        // -10 scales to -40: taking -40 consumes exactly -10, while taking -20
                        // consumes -20/4 = -5.
                        if (consumedY != Float.intBitsToFloat((int) (velocityWithPadding & 0xffffffffL))) {
                            consumedY /= constantWithPadding;
                        } else {
                            consumedY = Float.intBitsToFloat((int) (position & 0xffffffffL));
                        }
                    }
                } else {
                    consumedY = edgeHandler.pullVerticalStart(velocityWithPadding);
                    if (!OverscrollEffects.hasPullDistance(overscrollEffect.verticalStartEffect)) {
                        overscrollEffect.getVerticalStartEffect().finish();
                    }
                    if (consumedY != Float.intBitsToFloat((int) (velocityWithPadding & 0xffffffffL))) {
                        consumedY /= constantWithPadding;
                    } else {
                        consumedY = Float.intBitsToFloat((int) (position & 0xffffffffL));
                    }
                }
            } else {
                consumedY = 0.0f;
            }

            // Handle horizontal overscroll
            float consumedX;
            // The horizontal axis works the same way on the high 32 bits.
            if (Float.intBitsToFloat((int) (position >> 32)) != 0.0f) {
                if (!OverscrollEffects.hasPullDistance(overscrollEffect.horizontalStartEffect) || !(Float.intBitsToFloat((int) (position >> 32)) < 0.0f)) {
                    if (!OverscrollEffects.hasPullDistance(overscrollEffect.horizontalEndEffect) || !(Float.intBitsToFloat((int) (position >> 32)) > 0.0f)) {
                        consumedX = 0.0f;
                    } else {
                        consumedX = edgeHandler.pullHorizontalEnd(velocityWithPadding);
                        if (!OverscrollEffects.hasPullDistance(overscrollEffect.horizontalEndEffect)) {
                            overscrollEffect.getHorizontalEndEffect().finish();
                        }
                        if (consumedX != Float.intBitsToFloat((int) (velocityWithPadding >> 32))) {
                            consumedX /= constantWithPadding;
                        } else {
                            consumedX = Float.intBitsToFloat((int) (position >> 32));
                        }
                    }
                } else {
                    consumedX = edgeHandler.pullHorizontalStart(velocityWithPadding);
                    if (!OverscrollEffects.hasPullDistance(overscrollEffect.horizontalStartEffect)) {
                        overscrollEffect.getHorizontalStartEffect().finish();
                    }
                    if (consumedX != Float.intBitsToFloat((int) (velocityWithPadding >> 32))) {
                        consumedX /= constantWithPadding;
                    } else {
                        consumedX = Float.intBitsToFloat((int) (position >> 32));
                    }
                }
            } else {
                consumedX = 0.0f;
            }

            // Check if any velocity was consumed by edge effects
            long consumed = (long) Float.floatToRawIntBits(consumedX) << 32 | Float.floatToRawIntBits(consumedY) & 0xffffffffL;
            if (!PackedVelocity.isEqual(consumed, 0L)) {
                edgeHandler.finishAll();
            }

            // Track remaining velocity after edge effects
            long remainingVelocityAfterEdge = PackedVelocity.subtract(position, consumed);
            long recursiveVelocity = otherRef.advance(otherRef.origin, remainingVelocityAfterEdge, otherRef.axis);
            long consumedResistiveVelocity = new PackedVelocity(recursiveVelocity).value;
            long pullVelocity = PackedVelocity.subtract(remainingVelocityAfterEdge, consumedResistiveVelocity);

            // Something was left after the edge effects, the scroll took part of it and an effect is still pulled
            if ((Float.intBitsToFloat((int) (remainingVelocityAfterEdge >> 32)) != 0.0f ||
                    Float.intBitsToFloat((int) (remainingVelocityAfterEdge & 0xffffffffL)) != 0.0f) &&
                    (Float.intBitsToFloat((int) (consumedResistiveVelocity >> 32)) != 0.0f ||
                            Float.intBitsToFloat((int) (consumedResistiveVelocity & 0xffffffffL)) != 0.0f) &&
                    (OverscrollEffects.hasPullDistance(overscrollEffect.horizontalStartEffect) ||
                            OverscrollEffects.hasPullDistance(overscrollEffect.verticalStartEffect) ||
                            OverscrollEffects.hasPullDistance(overscrollEffect.horizontalEndEffect) ||
                            OverscrollEffects.hasPullDistance(overscrollEffect.verticalEndEffect))) {
                edgeHandler.settleAll();
            }

            boolean velocityApplied;
            // Only mode 1 turns leftover motion into a new pull, and only beyond half a unit on an
            // axis, so rounding remainders do not stretch an effect. A positive leftover pulls the
            // start effect and a negative one the end effect.
            if (axis == 1) {
                boolean vertical_kh = false;
                boolean horizontal_kh = false;
                if (Float.intBitsToFloat((int) (pullVelocity >> 32)) > 0.5f) { // Horizontal pull
                    edgeHandler.pullHorizontalStart(pullVelocity);
                    horizontal_kh = true;
                } else if (Float.intBitsToFloat((int) (pullVelocity >> 32)) < -0.5f) {
                    edgeHandler.pullHorizontalEnd(pullVelocity);
                    horizontal_kh = true;
                }

                if (Float.intBitsToFloat((int) (pullVelocity & 0xffffffffL)) > 0.5f) { // Vertical pull
                    edgeHandler.pullVerticalStart(pullVelocity);
                    vertical_kh = true;
                } else if (Float.intBitsToFloat((int) (pullVelocity & 0xffffffffL)) < -0.5f) {
                    edgeHandler.pullVerticalEnd(pullVelocity);
                    vertical_kh = true;
                }

                velocityApplied = horizontal_kh || vertical_kh;
            } else {
                velocityApplied = false;
            }

            // When the effects left something, each active start effect meets a negative component
            // and each end effect a positive one. A StretchEdgeEffect adds the component to its
            // pull distance and releases only past maxDistance; any other EdgeEffect releases at
            // once.
            if (!PackedVelocity.isEqual(remainingVelocityAfterEdge, 0L)) {
                boolean horizontalEffect;
                if (!OverscrollEffects.isActive(overscrollEffect.horizontalStartEffect) || !(Float.intBitsToFloat((int) (position >> 32)) < 0.0f)) {
                    if (!OverscrollEffects.isActive(overscrollEffect.horizontalEndEffect) || !(Float.intBitsToFloat((int) (position >> 32)) > 0.0f)) {
                        horizontalEffect = remainingVelocity != 0;
                    } else {
                        EdgeEffect horizontalEndEffect = overscrollEffect.getHorizontalEndEffect();
                        float pullDelta = Float.intBitsToFloat((int) (position >> 32));
                        if (horizontalEndEffect instanceof StretchEdgeEffect) {
                            StretchEdgeEffect stretchEffect = (StretchEdgeEffect) horizontalEndEffect;
                            stretchEffect.pullDistance += pullDelta;
                            if (Math.abs(stretchEffect.pullDistance) > stretchEffect.maxDistance) {
                                stretchEffect.onRelease();
                            }
                        } else {
                            horizontalEndEffect.onRelease();
                        }
                        horizontalEffect = remainingVelocity != 0 || OverscrollEffects.isActive(overscrollEffect.horizontalEndEffect);
                    }
                } else {
                    EdgeEffect horizontalStartEffect = overscrollEffect.getHorizontalStartEffect();
                    float pullDelta = Float.intBitsToFloat((int) (position >> 32));
                    if (horizontalStartEffect instanceof StretchEdgeEffect) {
                        StretchEdgeEffect stretchEffect = (StretchEdgeEffect) horizontalStartEffect;
                        stretchEffect.pullDistance += pullDelta;
                        if (Math.abs(stretchEffect.pullDistance) > stretchEffect.maxDistance) {
                            stretchEffect.onRelease();
                        }
                    } else {
                        horizontalStartEffect.onRelease();
                    }
                    horizontalEffect = remainingVelocity != 0 || OverscrollEffects.isActive(overscrollEffect.horizontalStartEffect);
                }

                if (OverscrollEffects.isActive(overscrollEffect.verticalStartEffect) && Float.intBitsToFloat((int) (position & 0xffffffffL)) < 0.0f) {
                    EdgeEffect verticalStartEffect = overscrollEffect.getVerticalStartEffect();
                    float pullDelta = Float.intBitsToFloat((int) (position & 0xffffffffL));
                    if (verticalStartEffect instanceof StretchEdgeEffect) {
                        StretchEdgeEffect stretchEffect = (StretchEdgeEffect) verticalStartEffect;
                        stretchEffect.pullDistance += pullDelta;
                        if (Math.abs(stretchEffect.pullDistance) > stretchEffect.maxDistance) {
                            stretchEffect.onRelease();
                        }
                    } else {
                        verticalStartEffect.onRelease();
                    }
                    horizontalEffect = horizontalEffect || OverscrollEffects.isActive(overscrollEffect.verticalStartEffect);
                }

                if (OverscrollEffects.isActive(overscrollEffect.verticalEndEffect) && Float.intBitsToFloat((int) (position & 0xffffffffL)) > 0.0f) {
                    EdgeEffect verticalEndEffect = overscrollEffect.getVerticalEndEffect();
                    float pullDelta = Float.intBitsToFloat((int) (position & 0xffffffffL));
                    if (verticalEndEffect instanceof StretchEdgeEffect) {
                        StretchEdgeEffect stretchEffect = (StretchEdgeEffect) verticalEndEffect;
                        stretchEffect.pullDistance += pullDelta;
                        if (Math.abs(stretchEffect.pullDistance) > stretchEffect.maxDistance) {
                            stretchEffect.onRelease();
                        }
                    } else {
                        verticalEndEffect.onRelease();
                    }
                    horizontalEffect = horizontalEffect || OverscrollEffects.isActive(overscrollEffect.verticalEndEffect);
                }

                // The flag is set when an effect is still active after these releases or when a
                // new pull was made; either case triggers finishAll below.
                remainingVelocity = horizontalEffect || velocityApplied ? 1 : 0;
            }

            if (remainingVelocity != 0 || velocityApplied) {
                edgeHandler.finishAll();
            }

            // The total consumed is the effects' share plus the target's share, still packed as X
            // high and Y low.
            return PackedVelocity.add(consumed, consumedResistiveVelocity);
        }
    }
}
