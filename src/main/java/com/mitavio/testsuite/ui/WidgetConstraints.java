package com.mitavio.testsuite.ui;

public class WidgetConstraints {

    public static boolean[] flags = new boolean[3];

    public static void applyChainConstraints(ConstraintContainer constraintWidgetContainer,
                                             ConstraintSolver system, ConstraintWidget widget) {
        int index;
        int drawX;
        int drawY;

        widget.horizontalResolution = -1;
        widget.verticalResolution = -1;
        if (constraintWidgetContainer.dimensionBehaviors[0] != 2 && widget.dimensionBehaviors[0] == 4) {
            int x = widget.left.margin;
            int dimension = constraintWidgetContainer.getWidth() - widget.right.margin;
            index = dimension;
            widget.left.solverVariable = system.createObjectVariable(widget.left);
            widget.right.solverVariable = system.createObjectVariable(widget.right);
            system.addEquality(widget.left.solverVariable, x);
            system.addEquality(widget.right.solverVariable, index); // end
            widget.horizontalResolution = 2;
            widget.x = x;
            drawX = index - x;
            widget.width = drawX;
            if (drawX < widget.minWidth) {
                widget.width = widget.minWidth;
            }
        }
        if (constraintWidgetContainer.dimensionBehaviors[1] != 2 && widget.dimensionBehaviors[1] == 4) {
            int index1 = widget.top.margin;
            int dimension = constraintWidgetContainer.getHeight() - widget.bottom.margin;
            index = dimension;
            widget.top.solverVariable = system.createObjectVariable(widget.top);
            widget.bottom.solverVariable = system.createObjectVariable(widget.bottom);
            system.addEquality(widget.top.solverVariable, index1); // top
            system.addEquality(widget.bottom.solverVariable, index); // bottom
            if (widget.baselineDistance > 0 || widget.visibility == 8) {
                widget.baseline.solverVariable = system.createObjectVariable(widget.baseline);
                system.addEquality(widget.baseline.solverVariable, index1 + widget.baselineDistance);
            }
            widget.verticalResolution = 2;
            widget.y = index1;
            drawY = index - index1;
            widget.height = drawY;
            if (drawY < widget.minHeight) {
                widget.height = widget.minHeight;
            }
        }
    }

    public static final boolean hasFlag(int value, int flag) {
        return (value & flag) == flag;
    }
}
