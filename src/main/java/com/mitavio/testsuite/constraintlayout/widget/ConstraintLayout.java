/*
 * Measures and places children with a simple absolute scheme. onMeasure copies each child's
 * LayoutParams into that child's ConstraintWidget, lets WidgetMeasurer size the widgets through
 * the inner Measurer, and derives this layout's wrap size from the widgets' extents. It then runs
 * layoutWidget to size the container. onLayout places each visible child at the padding plus its
 * widget's x and y, using the widget's size. Every child must carry this class's LayoutParams,
 * because both passes read the widget from them.
 */
package com.mitavio.testsuite.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mitavio.testsuite.ui.ConstraintContainer;
import com.mitavio.testsuite.ui.ConstraintWidget;
import com.mitavio.testsuite.ui.WidgetMeasurer;

/**
 * Lays its children out through one ConstraintWidget each: a child at its left/top margins, a MATCH_PARENT or 0dp
 * side filling this layout less the margins (when this layout's size on that axis is exact), any other side at the
 * child's fixed or measured size.
 */
public class ConstraintLayout extends ViewGroup {

    /**
     * Holds the list of child widgets for one pass; onMeasure clears and refills it every time.
     */
    public final ConstraintContainer container = new ConstraintContainer();
    public final WidgetMeasurer widgetMeasurer = new WidgetMeasurer(container);
    public final Measurer measurer = new Measurer();

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Measures a child view for its widget with this layout's specs and fills the Measure. */
    public class Measurer implements WidgetMeasurer.Measurer {

        /**
         * onMeasure sets these before any measuring, so child specs come from the current parent
         * specs.
         */
        int widthSpec;
        int heightSpec;

        public final void measure(ConstraintWidget widget, WidgetMeasurer.Measure measure) {
            View child = (View) widget.companion;
            // Margins are recorded even for GONE children, which are otherwise left unmeasured.
            measure.left = widget.left.margin;
            measure.top = widget.top.margin;
            if (child.getVisibility() == GONE) {
                return;
            }
            // The horizontal space used is the padding plus both margins; for example, padding
            // 16+16 and margins 8+8 in an exact 400px width leave an at-most 352px spec for a side
            // that is not fixed.
            child.measure(spec(widthSpec, getPaddingLeft() + getPaddingRight() + measure.left + widget.right.margin,
                            measure.widthBehavior, measure.width),
                    spec(heightSpec, getPaddingTop() + getPaddingBottom() + measure.top + widget.bottom.margin,
                            measure.heightBehavior, measure.height));
            measure.width = child.getMeasuredWidth();
            measure.height = child.getMeasuredHeight();
            measure.baseline = child.getBaseline();
            // Behavior 4 (MATCH_PARENT or 0dp) is only settled after layout, so such children are
            // flagged for a second, exact measure.
            measure.needsLayout = widget.dimensionBehaviors[0] == 4 || widget.dimensionBehaviors[1] == 4;
            measure.measured = true;
        }

        private int spec(int parentSpec, int used, int behavior, int size) {
            // Fixed sizes are measured exactly; wrap and fill sides are measured as WRAP_CONTENT
            // within the space left.
            return behavior == 1 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(parentSpec, used, LayoutParams.WRAP_CONTENT);
        }
    }

    private static int behavior(int size) {
        // MATCH_PARENT or 0 gives 4, WRAP_CONTENT gives 2, and any positive pixel size gives 1;
        // for example, 120 gives 1.
        return size == LayoutParams.MATCH_PARENT || size == 0 ? 4 : size == LayoutParams.WRAP_CONTENT ? 2 : 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padW = getPaddingLeft() + getPaddingRight();
        int padH = getPaddingTop() + getPaddingBottom();
        measurer.widthSpec = widthMeasureSpec;
        measurer.heightSpec = heightMeasureSpec;
        boolean exactW = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
        boolean exactH = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
        // The container is fixed on an exact axis and wraps on the other.
        container.dimensionBehaviors[0] = exactW ? 1 : 2;
        container.dimensionBehaviors[1] = exactH ? 1 : 2;
        container.children.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Start and end margins are resolved into left and right margins before they are read
            // below.
            lp.resolveLayoutDirection(getLayoutDirection());
            ConstraintWidget w = lp.widget;
            w.companion = child;
            w.visibility = child.getVisibility();
            w.dimensionBehaviors[0] = behavior(lp.width);
            w.dimensionBehaviors[1] = behavior(lp.height);
            // The negative MATCH_PARENT and WRAP_CONTENT constants become 0, so they are never
            // used as pixel sizes.
            w.setWidth(Math.max(lp.width, 0));
            w.setHeight(Math.max(lp.height, 0));
            w.left.margin = lp.leftMargin;
            w.right.margin = lp.rightMargin;
            w.top.margin = lp.topMargin;
            w.bottom.margin = lp.bottomMargin;
            w.setX(lp.leftMargin);
            w.setY(lp.topMargin);
            w.minWidth = child.getMinimumWidth();
            w.minHeight = child.getMinimumHeight();
            w.needsLayout = true;
            container.children.add(w);
        }
        // collectWrapWidgets fills measuredWidgets, which the next loop iterates, so it must run
        // first.
        widgetMeasurer.collectWrapWidgets(container);
        for (ConstraintWidget w : widgetMeasurer.measuredWidgets) {
            if (widgetMeasurer.measure(measurer, w, 0)) {
                w.setWidth(widgetMeasurer.measureResult.width);
                w.setHeight(widgetMeasurer.measureResult.height);
            }
        }
        int wrapW = 0;
        int wrapH = 0;
        for (ConstraintWidget w : container.children) {
            if (w.visibility != GONE) {
                // The extent reaches the far margin: a child at left margin 8 with width 100 and
                // right margin 4 ends at 112.
                wrapW = Math.max(wrapW, w.x + w.getWidth() + w.right.margin);
                wrapH = Math.max(wrapH, w.y + w.getHeight() + w.bottom.margin);
            }
        }
        // An exact axis uses the spec size minus padding; any other axis uses the children's
        // extent.
        container.wrapWidth = exactW ? MeasureSpec.getSize(widthMeasureSpec) - padW : wrapW;
        container.wrapHeight = exactH ? MeasureSpec.getSize(heightMeasureSpec) - padH : wrapH;
        widgetMeasurer.layoutWidget(container, 0, Math.max(0, getSuggestedMinimumWidth() - padW),
                Math.max(0, getSuggestedMinimumHeight() - padH));
        // Children still flagged after layout are measured again at their final widget size, so
        // their views match what onLayout will assign.
        for (ConstraintWidget w : container.children) {
            if (w.needsLayout && w.visibility != GONE) {
                ((View) w.companion).measure(MeasureSpec.makeMeasureSpec(w.getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(w.getHeight(), MeasureSpec.EXACTLY));
            }
        }
        // resolveSize fits the wanted size, content plus padding, to the parent's spec.
        setMeasuredDimension(resolveSize(container.getWidth() + padW, widthMeasureSpec),
                resolveSize(container.getHeight() + padH, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ConstraintWidget w = ((LayoutParams) child.getLayoutParams()).widget;
            if (child.getVisibility() != GONE) {
                int left = getPaddingLeft() + w.x;
                int top = getPaddingTop() + w.y;
                // The bounds use the widget's size, not the child's measured size.
                child.layout(left, top, left + w.getWidth(), top + w.getHeight());
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // This guarantees the casts to LayoutParams in onMeasure and onLayout.
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends MarginLayoutParams {

        /**
         * Each params instance owns one widget, so the widget stays with its child across passes.
         */
        public final ConstraintWidget widget = new ConstraintWidget();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
