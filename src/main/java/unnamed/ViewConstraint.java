/*
 * Holds one view's constraint description in four parts (layout, properties, motion and
 * transform), plus a view id and an extras map. The constructor fills every part with defaults.
 * loadFrom and loadFromConstraints read values from layout params into this object, applyTo writes
 * the layout part back into params, and clone makes a separate copy. Among these methods, only the
 * layout part moves both ways between this object and ConstraintParams. Alpha and transform values
 * arrive only through loadFromConstraints, and motion is set only by the constructor and clone.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

public final class ViewConstraint {
    /**
     * Starts as a new empty map. clone does not carry these entries over, because the copy keeps
     * the map its own constructor made.
     */
    public HashMap extras;
    /**
     * The four parts are created with the object and are final, so methods change their fields in
     * place rather than replacing them. clone fills the copy's own parts field by field.
     */
    public final LayoutSpec layout = new LayoutSpec();
    public final PropertySpec propertySet = new PropertySpec();
    public final MotionSpec motion = new MotionSpec();
    public final TransformSpec transform = new TransformSpec();
    /**
     * Stays 0 until loadFrom or clone sets it.
     */
    public int viewId;

    /**
     * Sets every default explicitly, so a new instance, and therefore the base that clone copies
     * onto, starts from a known state. Fields not named here, such as width, height, constraintTag
     * and the reference ids, keep whatever LayoutSpec gives them.
     */
    public ViewConstraint() {
        LayoutSpec layout = this.layout;
        layout.isGuideline = false;
        // Guideline begin, end and percent positions start at -1, the same default used below for
        // every view link.
        layout.guideBegin = -1;
        layout.guideEnd = -1;
        layout.guidePercent = -1.0f;
        layout.guidelineUseRtl = true;
        // All fifteen edge links start at -1. applyTo, loadFrom and clone each copy them one for
        // one.
        layout.leftToLeft = -1;
        layout.leftToRight = -1;
        layout.rightToLeft = -1;
        layout.rightToRight = -1;
        layout.topToTop = -1;
        layout.topToBottom = -1;
        layout.bottomToTop = -1;
        layout.bottomToBottom = -1;
        layout.baselineToBaseline = -1;
        layout.baselineToTop = -1;
        layout.baselineToBottom = -1;
        layout.startToEnd = -1;
        layout.startToStart = -1;
        layout.endToStart = -1;
        layout.endToEnd = -1;
        // Both biases start at 0.5, the midpoint.
        layout.horizontalBias = 0.5f;
        layout.verticalBias = 0.5f;
        layout.dimensionRatio = null;
        // The circle link starts at -1, with radius 0 and angle 0.
        layout.circleConstraint = -1;
        layout.circleRadius = 0;
        layout.circleAngle = 0.0f;
        layout.editorAbsoluteX = -1;
        layout.editorAbsoluteY = -1;
        layout.orientation = -1;
        layout.leftMargin = 0;
        layout.rightMargin = 0;
        layout.topMargin = 0;
        layout.bottomMargin = 0;
        layout.endMargin = 0;
        layout.startMargin = 0;
        layout.baselineMargin = 0;
        // Gone margins start at Integer.MIN_VALUE while ordinary margins start at 0, so code
        // reading them can tell an untouched gone margin from one set to 0.
        layout.goneLeftMargin = Integer.MIN_VALUE;
        layout.goneTopMargin = Integer.MIN_VALUE;
        layout.goneRightMargin = Integer.MIN_VALUE;
        layout.goneBottomMargin = Integer.MIN_VALUE;
        layout.goneEndMargin = Integer.MIN_VALUE;
        layout.goneStartMargin = Integer.MIN_VALUE;
        layout.goneBaselineMargin = Integer.MIN_VALUE;
        // Weights start at -1.0 and both chain styles at 0.
        layout.verticalWeight = -1.0f;
        layout.horizontalWeight = -1.0f;
        layout.horizontalChainStyle = 0;
        layout.verticalChainStyle = 0;
        // Match-constraint defaults, maximums and minimums start at 0, and the width and height
        // percents start at 1.0.
        layout.widthDefault = 0;
        layout.heightDefault = 0;
        layout.widthMax = 0;
        layout.heightMax = 0;
        layout.widthMin = 0;
        layout.heightMin = 0;
        layout.widthPercent = 1.0f;
        layout.heightPercent = 1.0f;
        // Barrier direction and helper type start at -1 and barrier margin at 0. applyTo and
        // loadFrom don't move these to or from ConstraintParams, so only clone carries them.
        layout.barrierDirection = -1;
        layout.barrierMargin = 0;
        layout.helperType = -1;
        layout.constrainedWidth = false;
        layout.constrainedHeight = false;
        layout.barrierAllowsGoneWidgets = true;
        layout.wrapBehavior = 0;
        PropertySpec propertySet = this.propertySet;
        // loadFromConstraints later replaces only alpha among these property defaults; clone
        // copies all four.
        propertySet.visibility = 0;
        propertySet.visibilityMode = 0;
        propertySet.alpha = 1.0f;
        propertySet.progress = Float.NaN;
        MotionSpec motion = this.motion;
        motion.animateRelativeTo = -1;
        motion.animateCircleAngleTo = 0;
        motion.pathMotionArc = -1;
        motion.motionStagger = Float.NaN;
        motion.pathRotate = Float.NaN;
        motion.quantizeMotionPhase = Float.NaN;
        motion.quantizeMotionSteps = -1;
        motion.quantizeInterpolatorString = null;
        motion.quantizeInterpolatorId = -1;
        TransformSpec transform = this.transform;
        // The transform starts as the identity: no rotation or translation, scale 1.0, elevation
        // off, NaN pivots and pivotTarget -1.
        transform.rotation = 0.0f;
        transform.rotationX = 0.0f;
        transform.rotationY = 0.0f;
        transform.scaleX = 1.0f;
        transform.scaleY = 1.0f;
        transform.pivotX = Float.NaN;
        transform.pivotY = Float.NaN;
        transform.pivotTarget = -1;
        transform.translationX = 0.0f;
        transform.translationY = 0.0f;
        transform.translationZ = 0.0f;
        transform.applyElevation = false;
        transform.elevation = 0.0f;
        this.extras = new HashMap();
    }

    /**
     * Writes only the layout part into the given params, then has the params validate themselves.
     * Some layout fields are not written: baselineMargin, the left, right and baseline gone
     * margins, the guideline flag and the barrier settings. The params keep their own values for
     * those.
     */
    public final void applyTo(ConstraintParams constraintParams) {
        LayoutSpec layout = this.layout;
        constraintParams.leftToLeft = layout.leftToLeft;
        constraintParams.leftToRight = layout.leftToRight;
        constraintParams.rightToLeft = layout.rightToLeft;
        constraintParams.rightToRight = layout.rightToRight;
        constraintParams.topToTop = layout.topToTop;
        constraintParams.topToBottom = layout.topToBottom;
        constraintParams.bottomToTop = layout.bottomToTop;
        constraintParams.bottomToBottom = layout.bottomToBottom;
        constraintParams.baselineToBaseline = layout.baselineToBaseline;
        constraintParams.baselineToTop = layout.baselineToTop;
        constraintParams.baselineToBottom = layout.baselineToBottom;
        constraintParams.startToEnd = layout.startToEnd;
        constraintParams.startToStart = layout.startToStart;
        constraintParams.endToStart = layout.endToStart;
        constraintParams.endToEnd = layout.endToEnd;
        // Left and right margins go in as plain fields; start and end margins follow through
        // setters at the end.
        constraintParams.leftMargin = layout.leftMargin;
        constraintParams.rightMargin = layout.rightMargin;
        constraintParams.topMargin = layout.topMargin;
        constraintParams.bottomMargin = layout.bottomMargin;
        // Only the start, end, top and bottom gone margins are written here, while loadFrom reads
        // all seven.
        constraintParams.goneStartMargin = layout.goneStartMargin;
        constraintParams.goneEndMargin = layout.goneEndMargin;
        constraintParams.goneTopMargin = layout.goneTopMargin;
        constraintParams.goneBottomMargin = layout.goneBottomMargin;
        constraintParams.horizontalBias = layout.horizontalBias;
        constraintParams.verticalBias = layout.verticalBias;
        constraintParams.circleConstraint = layout.circleConstraint;
        constraintParams.circleRadius = layout.circleRadius;
        constraintParams.circleAngle = layout.circleAngle;
        constraintParams.dimensionRatio = layout.dimensionRatio;
        constraintParams.editorAbsoluteX = layout.editorAbsoluteX;
        constraintParams.editorAbsoluteY = layout.editorAbsoluteY;
        constraintParams.verticalWeight = layout.verticalWeight;
        constraintParams.horizontalWeight = layout.horizontalWeight;
        constraintParams.verticalChainStyle = layout.verticalChainStyle;
        constraintParams.horizontalChainStyle = layout.horizontalChainStyle;
        constraintParams.constrainedWidth = layout.constrainedWidth;
        constraintParams.constrainedHeight = layout.constrainedHeight;
        // widthDefault, widthMax, widthMin and widthPercent, and their height twins, map to the
        // matchConstraint fields. loadFrom uses the same pairing in reverse.
        constraintParams.matchConstraintDefaultWidth = layout.widthDefault;
        constraintParams.matchConstraintDefaultHeight = layout.heightDefault;
        constraintParams.matchConstraintMaxWidth = layout.widthMax;
        constraintParams.matchConstraintMaxHeight = layout.heightMax;
        constraintParams.matchConstraintMinWidth = layout.widthMin;
        constraintParams.matchConstraintMinHeight = layout.heightMin;
        constraintParams.matchConstraintPercentWidth = layout.widthPercent;
        constraintParams.matchConstraintPercentHeight = layout.heightPercent;
        constraintParams.orientation = layout.orientation;
        constraintParams.guidePercent = layout.guidePercent;
        constraintParams.guideBegin = layout.guideBegin;
        constraintParams.guideEnd = layout.guideEnd;
        constraintParams.width = layout.width;
        constraintParams.height = layout.height;
        // A null tag leaves the params' tag as it was instead of clearing it. loadFrom, by
        // contrast, copies null as well, so loading and then applying can leave an older tag on
        // the target.
        String str = layout.constraintTag;
        if (str != null) {
            constraintParams.constraintTag = str;
        }
        constraintParams.wrapBehaviorInParent = layout.wrapBehavior;
        // Start and end margins are set after the left and right margins, through setMarginStart
        // and setMarginEnd rather than plain fields.
        constraintParams.setMarginStart(layout.startMargin);
        constraintParams.setMarginEnd(this.layout.endMargin);
        // validate runs last, after every field is written, so it sees the complete set of values.
        constraintParams.validate();
    }

    /**
     * Records the view id and copies the params' layout values over the constructor defaults. The
     * guideline flag, guidelineUseRtl, barrier fields, helper type and reference ids are not read,
     * so they keep their current values.
     */
    public final void loadFrom(int i, ConstraintParams constraintParams) {
        this.viewId = i;
        LayoutSpec layout = this.layout;
        layout.leftToLeft = constraintParams.leftToLeft;
        layout.leftToRight = constraintParams.leftToRight;
        layout.rightToLeft = constraintParams.rightToLeft;
        layout.rightToRight = constraintParams.rightToRight;
        layout.topToTop = constraintParams.topToTop;
        layout.topToBottom = constraintParams.topToBottom;
        layout.bottomToTop = constraintParams.bottomToTop;
        layout.bottomToBottom = constraintParams.bottomToBottom;
        layout.baselineToBaseline = constraintParams.baselineToBaseline;
        layout.baselineToTop = constraintParams.baselineToTop;
        layout.baselineToBottom = constraintParams.baselineToBottom;
        layout.startToEnd = constraintParams.startToEnd;
        layout.startToStart = constraintParams.startToStart;
        layout.endToStart = constraintParams.endToStart;
        layout.endToEnd = constraintParams.endToEnd;
        layout.horizontalBias = constraintParams.horizontalBias;
        layout.verticalBias = constraintParams.verticalBias;
        // This is a plain assignment, as for constraintTag below, so this description and the
        // params refer to the same objects.
        layout.dimensionRatio = constraintParams.dimensionRatio;
        layout.circleConstraint = constraintParams.circleConstraint;
        layout.circleRadius = constraintParams.circleRadius;
        layout.circleAngle = constraintParams.circleAngle;
        layout.editorAbsoluteX = constraintParams.editorAbsoluteX;
        layout.editorAbsoluteY = constraintParams.editorAbsoluteY;
        layout.orientation = constraintParams.orientation;
        layout.guidePercent = constraintParams.guidePercent;
        layout.guideBegin = constraintParams.guideBegin;
        layout.guideEnd = constraintParams.guideEnd;
        layout.width = constraintParams.width;
        layout.height = constraintParams.height;
        layout.leftMargin = constraintParams.leftMargin;
        layout.rightMargin = constraintParams.rightMargin;
        layout.topMargin = constraintParams.topMargin;
        layout.bottomMargin = constraintParams.bottomMargin;
        // Unlike applyTo, this method reads the baseline margin.
        layout.baselineMargin = constraintParams.baselineMargin;
        layout.verticalWeight = constraintParams.verticalWeight;
        layout.horizontalWeight = constraintParams.horizontalWeight;
        layout.verticalChainStyle = constraintParams.verticalChainStyle;
        layout.horizontalChainStyle = constraintParams.horizontalChainStyle;
        layout.constrainedWidth = constraintParams.constrainedWidth;
        layout.constrainedHeight = constraintParams.constrainedHeight;
        layout.widthDefault = constraintParams.matchConstraintDefaultWidth;
        layout.heightDefault = constraintParams.matchConstraintDefaultHeight;
        layout.widthMax = constraintParams.matchConstraintMaxWidth;
        layout.heightMax = constraintParams.matchConstraintMaxHeight;
        layout.widthMin = constraintParams.matchConstraintMinWidth;
        layout.heightMin = constraintParams.matchConstraintMinHeight;
        layout.widthPercent = constraintParams.matchConstraintPercentWidth;
        layout.heightPercent = constraintParams.matchConstraintPercentHeight;
        layout.constraintTag = constraintParams.constraintTag;
        // All seven gone margins are read here, including left, right and baseline.
        layout.goneTopMargin = constraintParams.goneTopMargin;
        layout.goneBottomMargin = constraintParams.goneBottomMargin;
        layout.goneLeftMargin = constraintParams.goneLeftMargin;
        layout.goneRightMargin = constraintParams.goneRightMargin;
        layout.goneStartMargin = constraintParams.goneStartMargin;
        layout.goneEndMargin = constraintParams.goneEndMargin;
        layout.goneBaselineMargin = constraintParams.goneBaselineMargin;
        layout.wrapBehavior = constraintParams.wrapBehaviorInParent;
        // End and start margins come through getMarginEnd and getMarginStart, after the plain
        // fields.
        layout.endMargin = constraintParams.getMarginEnd();
        this.layout.startMargin = constraintParams.getMarginStart();
    }

    /**
     * Loads the layout values through loadFrom, which accepts TransformParams as ConstraintParams,
     * then adds alpha and the transform values. pivotTarget, the other property fields and motion
     * are left as they were.
     */
    public final void loadFromConstraints(int i, TransformParams transformParams) {
        loadFrom(i, transformParams);
        this.propertySet.alpha = transformParams.alpha;
        float f = transformParams.rotation;
        TransformSpec transform = this.transform;
        transform.rotation = f;
        transform.rotationX = transformParams.rotationX;
        transform.rotationY = transformParams.rotationY;
        transform.scaleX = transformParams.scaleX;
        transform.scaleY = transformParams.scaleY;
        // The params' transformPivotX and transformPivotY become pivotX and pivotY.
        transform.pivotX = transformParams.transformPivotX;
        transform.pivotY = transformParams.transformPivotY;
        transform.translationX = transformParams.translationX;
        transform.translationY = transformParams.translationY;
        transform.translationZ = transformParams.translationZ;
        transform.elevation = transformParams.elevation;
        transform.applyElevation = transformParams.applyElevation;
    }

    @Override // java.lang.Object
    public final Object clone() {
        ViewConstraint viewConstraint = new ViewConstraint();
        LayoutSpec layout = this.layout;
        boolean z = layout.isGuideline;
        LayoutSpec copyLayout = viewConstraint.layout;
        copyLayout.isGuideline = z;
        // width and height are copied even though the constructor never sets them.
        copyLayout.width = layout.width;
        copyLayout.height = layout.height;
        copyLayout.guideBegin = layout.guideBegin;
        copyLayout.guideEnd = layout.guideEnd;
        copyLayout.guidePercent = layout.guidePercent;
        copyLayout.guidelineUseRtl = layout.guidelineUseRtl;
        copyLayout.leftToLeft = layout.leftToLeft;
        copyLayout.leftToRight = layout.leftToRight;
        copyLayout.rightToLeft = layout.rightToLeft;
        copyLayout.rightToRight = layout.rightToRight;
        copyLayout.topToTop = layout.topToTop;
        copyLayout.topToBottom = layout.topToBottom;
        copyLayout.bottomToTop = layout.bottomToTop;
        copyLayout.bottomToBottom = layout.bottomToBottom;
        copyLayout.baselineToBaseline = layout.baselineToBaseline;
        copyLayout.baselineToTop = layout.baselineToTop;
        copyLayout.baselineToBottom = layout.baselineToBottom;
        copyLayout.startToEnd = layout.startToEnd;
        copyLayout.startToStart = layout.startToStart;
        copyLayout.endToStart = layout.endToStart;
        copyLayout.endToEnd = layout.endToEnd;
        copyLayout.horizontalBias = layout.horizontalBias;
        copyLayout.verticalBias = layout.verticalBias;
        // dimensionRatio here and constraintTag below are assigned directly, so the copy shares
        // those objects with this one.
        copyLayout.dimensionRatio = layout.dimensionRatio;
        copyLayout.circleConstraint = layout.circleConstraint;
        copyLayout.circleRadius = layout.circleRadius;
        copyLayout.circleAngle = layout.circleAngle;
        copyLayout.editorAbsoluteX = layout.editorAbsoluteX;
        copyLayout.editorAbsoluteY = layout.editorAbsoluteY;
        copyLayout.orientation = layout.orientation;
        copyLayout.leftMargin = layout.leftMargin;
        copyLayout.rightMargin = layout.rightMargin;
        copyLayout.topMargin = layout.topMargin;
        copyLayout.bottomMargin = layout.bottomMargin;
        copyLayout.endMargin = layout.endMargin;
        copyLayout.startMargin = layout.startMargin;
        copyLayout.baselineMargin = layout.baselineMargin;
        copyLayout.goneLeftMargin = layout.goneLeftMargin;
        copyLayout.goneTopMargin = layout.goneTopMargin;
        copyLayout.goneRightMargin = layout.goneRightMargin;
        copyLayout.goneBottomMargin = layout.goneBottomMargin;
        copyLayout.goneEndMargin = layout.goneEndMargin;
        copyLayout.goneStartMargin = layout.goneStartMargin;
        copyLayout.goneBaselineMargin = layout.goneBaselineMargin;
        copyLayout.verticalWeight = layout.verticalWeight;
        copyLayout.horizontalWeight = layout.horizontalWeight;
        copyLayout.horizontalChainStyle = layout.horizontalChainStyle;
        copyLayout.verticalChainStyle = layout.verticalChainStyle;
        copyLayout.widthDefault = layout.widthDefault;
        copyLayout.heightDefault = layout.heightDefault;
        copyLayout.widthMax = layout.widthMax;
        copyLayout.heightMax = layout.heightMax;
        copyLayout.widthMin = layout.widthMin;
        copyLayout.heightMin = layout.heightMin;
        copyLayout.widthPercent = layout.widthPercent;
        copyLayout.heightPercent = layout.heightPercent;
        copyLayout.barrierDirection = layout.barrierDirection;
        copyLayout.barrierMargin = layout.barrierMargin;
        copyLayout.helperType = layout.helperType;
        copyLayout.constraintTag = layout.constraintTag;
        // The id array is duplicated only when there is no id string; otherwise the copy gets null
        // ids and shares the string. For example, ids {3, 5} with a null string give the copy its
        // own {3, 5}, while the same ids with a non-null string give the copy null ids.
        int[] referenceIds = layout.referenceIds;
        if (referenceIds != null && layout.referenceIdString == null) {
            copyLayout.referenceIds = Arrays.copyOf(referenceIds, referenceIds.length);
        } else {
            copyLayout.referenceIds = null;
        }
        copyLayout.referenceIdString = layout.referenceIdString;
        copyLayout.constrainedWidth = layout.constrainedWidth;
        copyLayout.constrainedHeight = layout.constrainedHeight;
        copyLayout.barrierAllowsGoneWidgets = layout.barrierAllowsGoneWidgets;
        copyLayout.wrapBehavior = layout.wrapBehavior;
        // Only animateRelativeTo, pathMotionArc, pathRotate and motionStagger are copied. The
        // quantize fields and animateCircleAngleTo of the copy stay at their constructor defaults.
        MotionSpec motion = this.motion;
        int i = motion.animateRelativeTo;
        MotionSpec copyMotion = viewConstraint.motion;
        copyMotion.animateRelativeTo = i;
        copyMotion.pathMotionArc = motion.pathMotionArc;
        copyMotion.pathRotate = motion.pathRotate;
        copyMotion.motionStagger = motion.motionStagger;
        // All four property fields are copied.
        PropertySpec propertySet = this.propertySet;
        int i2 = propertySet.visibility;
        PropertySpec copyPropertySet = viewConstraint.propertySet;
        copyPropertySet.visibility = i2;
        copyPropertySet.alpha = propertySet.alpha;
        copyPropertySet.progress = propertySet.progress;
        copyPropertySet.visibilityMode = propertySet.visibilityMode;
        // Every transform field that the constructor sets is copied, pivotTarget included, so the
        // copy's transform matches this one.
        TransformSpec transform = this.transform;
        float f = transform.rotation;
        TransformSpec copyTransform = viewConstraint.transform;
        copyTransform.rotation = f;
        copyTransform.rotationX = transform.rotationX;
        copyTransform.rotationY = transform.rotationY;
        copyTransform.scaleX = transform.scaleX;
        copyTransform.scaleY = transform.scaleY;
        copyTransform.pivotX = transform.pivotX;
        copyTransform.pivotY = transform.pivotY;
        copyTransform.pivotTarget = transform.pivotTarget;
        copyTransform.translationX = transform.translationX;
        copyTransform.translationY = transform.translationY;
        copyTransform.translationZ = transform.translationZ;
        copyTransform.applyElevation = transform.applyElevation;
        copyTransform.elevation = transform.elevation;
        // viewId is copied, but the extras map is not; the copy keeps its own empty map.
        viewConstraint.viewId = this.viewId;
        // The return type is Object, so callers must cast the result to ViewConstraint.
        return viewConstraint;
    }
}
