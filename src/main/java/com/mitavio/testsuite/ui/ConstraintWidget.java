package com.mitavio.testsuite.ui;

/**
 * A laid-out box. dimensionBehaviors per axis: 1 fixed, 2 wrap content, 4 match constraint (fills the parent
 * less the margins). The measurer sees 1 for fixed and 3 (measure the content) otherwise.
 */
public class ConstraintWidget {

    public int[] dimensionBehaviors = {1, 1};
    public ConstraintAnchor left = new ConstraintAnchor();
    public ConstraintAnchor right = new ConstraintAnchor();
    public ConstraintAnchor top = new ConstraintAnchor();
    public ConstraintAnchor bottom = new ConstraintAnchor();
    public ConstraintAnchor baseline = new ConstraintAnchor();
    public int x;
    public int y;
    public int width;
    public int height;
    public int minWidth;
    public int minHeight;
    public int baselineDistance;
    public int visibility;
    /** 2 once the layout resolved the axis directly, else -1. */
    public int horizontalResolution = -1;
    public int verticalResolution = -1;
    public float dimensionRatio;
    /** The companion (a view) must be measured again at the widget's final size. */
    public boolean needsLayout;
    public Object companion;

    public int getWidthBehavior() {
        return dimensionBehaviors[0] == 1 ? 1 : 3;
    }

    public int getHeightBehavior() {
        return dimensionBehaviors[1] == 1 ? 1 : 3;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setBaseline(int baseline) {
        baselineDistance = baseline;
    }
}
