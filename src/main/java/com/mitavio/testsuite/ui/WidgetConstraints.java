/*
 * Pins a widget whose dimension behavior on an axis is 4, provided its container's behavior on
 * that axis is not 2. Each edge becomes a solver equality at its margin. For example, a container
 * width of 400 with margins 16 and 24 puts left at 16 and right at 376, giving width 360, raised
 * to minWidth if smaller. Each axis handled this way has its resolution set to 2. The flags array
 * and hasFlag are separate helpers.
 */
package com.mitavio.testsuite.ui;

import android.view.View;

public class WidgetConstraints {

    public static boolean[] flags = new boolean[3];

    public static void applyMatchParentConstraints(ConstraintContainer constraintWidgetContainer,
                                             ConstraintSolver system, ConstraintWidget widget) {
        int end;
        int width;
        int height;

        // Both resolutions reset to -1 so an axis skipped below does not keep a value from an
        // earlier call.
        widget.horizontalResolution = -1;
        widget.verticalResolution = -1;
        if (constraintWidgetContainer.dimensionBehaviors[0] != 2 && widget.dimensionBehaviors[0] == 4) {
            int x = widget.left.margin;
            end = constraintWidgetContainer.getWidth() - widget.right.margin;
            widget.left.solverVariable = system.createObjectVariable(widget.left);
            widget.right.solverVariable = system.createObjectVariable(widget.right);
            system.addEquality(widget.left.solverVariable, x);
            system.addEquality(widget.right.solverVariable, end);
            widget.horizontalResolution = 2;
            widget.x = x;
            width = end - x;
            widget.width = width;
            if (width < widget.minWidth) {
                widget.width = widget.minWidth;
            }
        }
        if (constraintWidgetContainer.dimensionBehaviors[1] != 2 && widget.dimensionBehaviors[1] == 4) {
            int y = widget.top.margin;
            end = constraintWidgetContainer.getHeight() - widget.bottom.margin;
            widget.top.solverVariable = system.createObjectVariable(widget.top);
            widget.bottom.solverVariable = system.createObjectVariable(widget.bottom);
            system.addEquality(widget.top.solverVariable, y);
            system.addEquality(widget.bottom.solverVariable, end);
            // A baseline equality at top plus baselineDistance is added when the widget has a
            // positive baseline distance or is GONE.
            if (widget.baselineDistance > 0 || widget.visibility == View.GONE) {
                widget.baseline.solverVariable = system.createObjectVariable(widget.baseline);
                system.addEquality(widget.baseline.solverVariable, y + widget.baselineDistance);
            }
            widget.verticalResolution = 2;
            widget.y = y;
            height = end - y;
            widget.height = height;
            if (height < widget.minHeight) {
                widget.height = widget.minHeight;
            }
        }
    }

    /**
     * True only when every bit of flag is set in value. Value 6 with flag 2 gives true and with
     * flag 5 gives false; flag 0 always gives true.
     */
    public static final boolean hasFlag(int value, int flag) {
        return (value & flag) == flag;
    }
}
