/*
 * Lays out views with the suite's own ConstraintLayout under Robolectric and compares their
 * positions and sizes with values worked out from margins, padding, density and measure specs. The
 * tests cover a caption built from a status, a match-constraint child of an exactly sized parent,
 * a wrap-content parent with a minimum height, the wrap-size rule in layoutWidget, and how a
 * dimension ratio changes the measure result. Each test method gets a fresh test object, so the
 * parent and its children never carry over between tests.
 */
package com.mitavio.testsuite.constraintlayout.widget;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.mitavio.testsuite.ui.CaptionInfo;
import com.mitavio.testsuite.ui.CaptionView;
import com.mitavio.testsuite.ui.ConstraintWidget;
import com.mitavio.testsuite.ui.TestStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConstraintLayoutTest {

    /**
     * An UNSPECIFIED spec ignores its size of 0, so a view measured with it takes its content
     * size.
     */
    private static final int FREE = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    private final Context context = RuntimeEnvironment.getApplication();
    private final ConstraintLayout parent = new ConstraintLayout(context);

    /**
     * Measures the view, then lays it out at the origin at its measured size, so getLeft and
     * getWidth reflect the measurement.
     */
    private static void layOut(View v, int wSpec, int hSpec) {
        v.measure(wSpec, hSpec);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * Adds a TextView with the given width, height and margins to the shared parent; the layout
     * params carry the ConstraintWidget used by the solver.
     */
    private TextView child(int w, int h, int l, int t, int r, int b) {
        TextView v = new TextView(context);
        v.setText("caption");
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(w, h);
        lp.setMargins(l, t, r, b);
        parent.addView(v, lp);
        return v;
    }

    private static ConstraintWidget widget(View v) {
        return ((ConstraintLayout.LayoutParams) v.getLayoutParams()).widget;
    }

    @Test
    public void captionPlacesIconAndLabel() {
        CaptionView caption = new CaptionView(context, new CaptionInfo(TestStatus.OK, CaptionInfo.Category.SDK, "12.1.0"));
        layOut(caption, FREE, FREE);
        float dp = context.getResources().getDisplayMetrics().density;
        // The caption row height in pixels, with 24dp rounded for the test density.
        int h = Math.round(24 * dp);
        assertTrue(caption.container instanceof ConstraintLayout);
        assertEquals(h, caption.container.getHeight());
        // icon: fixed 14dp wide, height fills the 24dp row less its 5dp margins
        assertEquals(Math.round(6 * dp), caption.iconView.getLeft());
        assertEquals(Math.round(5 * dp), caption.iconView.getTop());
        assertEquals(Math.round(14 * dp), caption.iconView.getWidth());
        assertEquals(h - 2 * Math.round(5 * dp), caption.iconView.getHeight());
        // label: after the icon, full height; the wrapped row ends 8dp after it
        assertEquals(Math.round(26 * dp), caption.labelView.getLeft());
        assertEquals(h, caption.labelView.getHeight());
        assertEquals(caption.labelView.getRight() + Math.round(8 * dp), caption.container.getWidth());
    }

    @Test
    public void matchChildFillsExactParentLessMargins() {
        // The padding shrinks the 208x108 parent to a 200x100 content area starting at (4, 4).
        parent.setPadding(4, 4, 4, 4);
        View match = child(0, -1, 10, 5, 20, 15);
        View fixed = child(30, 20, 7, 9, 0, 0);
        int e = MeasureSpec.EXACTLY;
        layOut(parent, MeasureSpec.makeMeasureSpec(208, e), MeasureSpec.makeMeasureSpec(108, e));
        // left = padding 4 + margin 10 = 14; top = 4 + 5 = 9.
        assertEquals(14, match.getLeft());
        assertEquals(9, match.getTop());
        // Width 0 stretches between the margins: 200 - 10 - 20 = 170. Height -1 (match parent)
        // gives 100 - 5 - 15 = 80.
        assertEquals(170, match.getMeasuredWidth());
        assertEquals(80, match.getHeight());
        // The fixed child keeps its 30x20 size, placed at 4 + 7 = 11 and 4 + 9 = 13.
        assertEquals(11, fixed.getLeft());
        assertEquals(13, fixed.getTop());
        assertEquals(30, fixed.getWidth());
        assertEquals(20, fixed.getHeight());
        ConstraintWidget w = widget(match);      // right = 200 - 20, a row of the container's solver
        // definitionId picks the row whose pivot is the right anchor's variable, and that row's
        // constant holds the solved position.
        assertEquals(180, parent.container.system.rows.get(w.right.solverVariable.definitionId).constant, 0);
    }

    @Test
    public void wrapParentKeepsMeasuredSizeAndMinimum() {
        // A match-parent width child in a wrap-content parent; its margins total 3 + 5 = 8.
        View match = child(-1, 20, 3, 0, 5, 0);
        parent.setMinimumHeight(50);
        layOut(parent, FREE, FREE);
        // A lone TextView with the same text, measured freely, gives the width the child is
        // expected to match.
        TextView probe = new TextView(context);
        probe.setText("caption");
        probe.measure(FREE, FREE);
        assertEquals(probe.getMeasuredWidth(), match.getWidth());
        // The parent's width is the text width plus the 8px of margins, while its height is raised
        // from the child's 20 to the 50 minimum.
        assertEquals(probe.getMeasuredWidth() + 8, parent.getMeasuredWidth());
        assertEquals(50, parent.getMeasuredHeight());
    }

    @Test
    public void layoutWidgetRaisesMinimumToWrapSize() {
        parent.container.wrapWidth = 150;
        parent.container.wrapHeight = 40;
        // A wrap width of 150 above the 100 asked for raises the minimum width and the width to
        // 150. A wrap height of 40 below 60 leaves the height at 60.
        parent.widgetMeasurer.layoutWidget(parent.container, 3, 100, 60);
        assertEquals(150, parent.container.minWidth);
        assertEquals(150, parent.container.getWidth());
        assertEquals(60, parent.container.getHeight());
    }

    @Test
    public void ratioMeasuresMatchConstraintAxisExactly() {
        View v = child(0, -2, 0, 0, 0, 0);
        ConstraintWidget w = widget(v);
        w.companion = v;
        w.dimensionBehaviors[0] = 4;
        w.dimensionBehaviors[1] = 2;
        w.width = 40;
        w.left.margin = 2;
        w.dimensionRatio = 1.5f;
        // With ratio 1.5, measure returns true, reports behaviors 1 and 3, measures the view at
        // exactly its 40px widget width, and sets x from the 2px left margin.
        assertTrue(parent.widgetMeasurer.measure(parent.measurer, w, 0));
        assertEquals(1, parent.widgetMeasurer.measureResult.widthBehavior);
        assertEquals(3, parent.widgetMeasurer.measureResult.heightBehavior);
        assertEquals(40, v.getMeasuredWidth());
        assertEquals(2, w.x);
        // Ratio 0 changes the width behavior to 3, and the view is no longer measured at exactly
        // 40px.
        w.dimensionRatio = 0;
        parent.widgetMeasurer.measure(parent.measurer, w, 0);
        assertEquals(3, parent.widgetMeasurer.measureResult.widthBehavior);
        assertNotEquals(40, v.getMeasuredWidth());
    }
}
