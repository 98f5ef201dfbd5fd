package com.mitavio.testsuite.ui;

import java.util.ArrayList;

/** The root widget: its size comes from wrapWidth/wrapHeight (raised to the minimums), its children are constrained in it. */
public class ConstraintContainer extends ConstraintWidget {

    public final ArrayList<ConstraintWidget> children = new ArrayList<>();
    public final ConstraintSolver system = new ConstraintSolver();
    public int wrapWidth;
    public int wrapHeight;
    public int layoutLevel;

    /** Drops the previous pass's rows and anchor variables. */
    public void updateHierarchy() {
        system.reset();
        for (ConstraintWidget w : children) {
            w.left.solverVariable = w.right.solverVariable = null;
            w.top.solverVariable = w.bottom.solverVariable = w.baseline.solverVariable = null;
        }
    }

    public void layout() {
        width = Math.max(width, minWidth);
        height = Math.max(height, minHeight);
        for (ConstraintWidget w : children) {
            WidgetConstraints.applyMatchParentConstraints(this, system, w);
        }
    }
}
