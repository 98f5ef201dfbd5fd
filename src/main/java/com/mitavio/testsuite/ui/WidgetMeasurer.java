/*
 * Measures and lays out the child widgets of a ConstraintContainer. measure copies a widget's size
 * and behaviours into one reused Measure and hands it to the layout's measurer. It then writes the
 * returned position, layout flag and baseline back onto the widget. layoutWidget raises the
 * container's minimum sizes to at least its wrap sizes and lays it out at a given level with its
 * size restored. collectWrapWidgets gathers the children whose width or height behaviour is 3,
 * then updates the container hierarchy.
 */
package com.mitavio.testsuite.ui;

import com.mitavio.testsuite.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public class WidgetMeasurer {

    /**
     * One mutable record reused by every measure call; its values hold only until the next call.
     */
    public static class Measure {

        public int baseline;
        public int height;
        public int heightBehavior;
        public int left;
        public boolean measured;
        public int measureOffset;
        public boolean needsLayout;
        public int top;
        public int width;
        public int widthBehavior;
    }

    /**
     * measure casts this to ConstraintLayout.Measurer, so any other implementation fails there
     * with a ClassCastException.
     */
    public interface Measurer {
    }

    /**
     * Cleared and refilled on each collectWrapWidgets call.
     */
    public final ArrayList<ConstraintWidget> measuredWidgets = new ArrayList<>();
    public ConstraintContainer container;
    public Measure measureResult = new Measure();

    public WidgetMeasurer(ConstraintContainer constraintLayout) {
        this.container = constraintLayout;
    }

    public final boolean measure(Measurer measurer, ConstraintWidget constraintWidget, int measureOffset) {
        this.measureResult.widthBehavior = constraintWidget.getWidthBehavior();
        this.measureResult.heightBehavior = constraintWidget.getHeightBehavior();
        this.measureResult.width = constraintWidget.getWidth();
        this.measureResult.height = constraintWidget.getHeight();
        this.measureResult.measured = false;
        this.measureResult.measureOffset = measureOffset;
        // An axis with behaviour 3, a positive dimension ratio and a dimension behaviour of 4 is
        // reported to the measurer as behaviour 1; the widget's own behaviours are not changed.
        boolean widthMatch = this.measureResult.widthBehavior == 3;
        boolean heightMatch = this.measureResult.heightBehavior == 3;
        boolean widthUseRatio = widthMatch && constraintWidget.dimensionRatio > 0.0f;
        boolean heightUseRatio = heightMatch && constraintWidget.dimensionRatio > 0.0f;
        if (widthUseRatio && constraintWidget.dimensionBehaviors[0] == 4) {
            this.measureResult.widthBehavior = 1;
        }
        if (heightUseRatio && constraintWidget.dimensionBehaviors[1] == 4) {
            this.measureResult.heightBehavior = 1;
        }
        ((ConstraintLayout.Measurer) measurer).measure(constraintWidget, this.measureResult);
        // The values written back are whatever the measurer left in measureResult.
        constraintWidget.setX(this.measureResult.left);
        constraintWidget.setY(this.measureResult.top);
        constraintWidget.needsLayout = this.measureResult.needsLayout;
        constraintWidget.setBaseline(this.measureResult.baseline);
        // measureOffset is reset afterwards, so the caller's offset is only visible during the
        // measurer call.
        this.measureResult.measureOffset = 0;
        // measured was set to false beforehand, so this is true only if the measurer set it.
        return this.measureResult.measured;
    }

    /**
     * Width and height are saved, set to 0 while the minimums are set, then restored, so layout
     * starts from the saved size at the given level.
     */
    public final void layoutWidget(ConstraintContainer constraintWidgetContainer, int level, int minWidth, int minHeight) {
        int wrapWidth = constraintWidgetContainer.wrapWidth;
        int wrapHeight = constraintWidgetContainer.wrapHeight;
        constraintWidgetContainer.setWidth(0);
        constraintWidgetContainer.setHeight(0);
        constraintWidgetContainer.minWidth = minWidth;
        int currentWrapWidth = constraintWidgetContainer.wrapWidth;
        // For example, minWidth 100 with wrapWidth 240 gives a minimum of 240, while minWidth 300
        // stays 300.
        if (minWidth < currentWrapWidth) {
            constraintWidgetContainer.minWidth = currentWrapWidth;
        }
        constraintWidgetContainer.minHeight = minHeight;
        int currentWrapHeight = constraintWidgetContainer.wrapHeight;
        if (minHeight < currentWrapHeight) {
            constraintWidgetContainer.minHeight = currentWrapHeight;
        }
        constraintWidgetContainer.setWidth(wrapWidth);
        constraintWidgetContainer.setHeight(wrapHeight);
        // The level and the layout call apply to this.container, not to the container passed in.
        this.container.layoutLevel = level;
        this.container.layout();
    }

    public void collectWrapWidgets(ConstraintContainer constraintWidgetContainer) {
        int index = 0;
        this.measuredWidgets.clear();
        int count = constraintWidgetContainer.children.size();
        while (index < count) {
            ConstraintWidget constraintWidget = constraintWidgetContainer.children.get(index);
            if (constraintWidget.getWidthBehavior() == 3 || constraintWidget.getHeightBehavior() == 3) {
                this.measuredWidgets.add(constraintWidget);
            }
            index++;
        }
        // Runs after the scan on every call, even when no widget matched.
        constraintWidgetContainer.updateHierarchy();
    }
}
