/*
 * Unit tests for SolverRow, all sharing one ConstraintSolver and its SolverCache. The row helper
 * sets a constant and variable-coefficient pairs. Each test then checks the constant, tableau
 * coefficients, pivot variable and variable usage counts after addEquality, pivot, solve or
 * updateFromRow. The expected numbers are worked out by hand in the trailing comments, written as
 * equations of the row.
 */
package com.mitavio.testsuite.ui;

import static org.junit.Assert.*;

import org.junit.Test;

public class SolverRowTest {

    private final ConstraintSolver system = new ConstraintSolver();
    private final SolverCache cache = system.cache;

    /**
     * terms must alternate a SolverVariable and a Float, so an odd count throws
     * ArrayIndexOutOfBoundsException and a wrong type ClassCastException.
     */
    private SolverRow row(float constant, Object... terms) {
        SolverRow r = new SolverRow(cache);
        r.constant = constant;
        for (int i = 0; i < terms.length; i += 2) r.tableau.setCoefficient((SolverVariable) terms[i], (Float) terms[i + 1]);
        return r;
    }

    @Test
    public void addEqualityFlipsSignsForNegativeDistance() {
        SolverVariable s1 = cache.newVariable(3), s2 = cache.newVariable(3), t = cache.newVariable(1);
        // The test expects distance 5 to give -1 on s1 and +1 on t, and -5 to flip both signs
        // while the constant stays 5.
        SolverRow pos = new SolverRow(cache).addEquality(s1, s2, t, 5);
        SolverRow neg = new SolverRow(cache).addEquality(s1, s2, t, -5);
        assertEquals(5, pos.constant, 0);
        assertEquals(5, neg.constant, 0);
        assertEquals(-1, pos.tableau.getValueOf(s1), 0);
        assertEquals(1, pos.tableau.getValueOf(t), 0);
        assertEquals(1, neg.tableau.getValueOf(s1), 0);
        assertEquals(-1, neg.tableau.getValueOf(t), 0);
        // t appears in both rows, so its count reaches 2, one per row holding it.
        assertEquals(2, t.usageCount);
    }

    @Test
    public void pivotSolvesRowForVariable() {
        SolverVariable a = cache.newVariable(1), b = cache.newVariable(1);
        SolverRow r = row(6, a, -2f, b, 1f);     // 0 = 6 - 2a + b
        // Solving 0 = 6 - 2a + b for a divides the rest by 2: constant 6/2 = 3 and b's coefficient
        // 1/2 = 0.5, and a leaves the tableau, so its usage count drops to 0.
        r.pivot(a);                              // a = 3 + 0.5b
        assertSame(a, r.pivotVariable);
        assertFalse(r.tableau.contains(a));
        assertEquals(0, a.usageCount);
        assertEquals(3, r.constant, 0);
        assertEquals(0.5f, r.tableau.getValueOf(b), 0);
    }

    @Test
    public void solvePrefersUnrestrictedThenNegativeRestricted() {
        SolverVariable slack = cache.newVariable(3), u1 = cache.newVariable(1), u2 = cache.newVariable(1);
        SolverRow r = row(0, slack, -4f, u1, 2f, u2, -1f);
        // Among the type-1 variables u2's -1 is smaller than u1's 2, and it wins over slack's -4.
        // A found pivot goes with a false return, and no pivot with true, as the last case shows.
        assertFalse(r.solve(system));
        assertSame(u2, r.pivotVariable);         // smallest unrestricted beats the more negative slack
        // With no type-1 variable, the negative restricted coefficient (slack, -2) is chosen over
        // the positive one.
        SolverRow restricted = row(0, cache.newVariable(3), 1f, slack, -2f);
        restricted.solve(system);
        assertSame(slack, restricted.pivotVariable);
        // With only a positive restricted coefficient nothing is pivoted, and solve returns true.
        SolverRow none = row(0, cache.newVariable(3), 1f);
        assertTrue(none.solve(system));
        assertNull(none.pivotVariable);
    }

    @Test
    public void updateFromRowSubstitutesDefinition() {
        SolverVariable x = cache.newVariable(1), y = cache.newVariable(1), z = cache.newVariable(1);
        SolverRow r = row(1, x, 1f, y, 2f);      // p = 1 + x + 2y
        r.pivotVariable = cache.newVariable(1);
        SolverRow def = row(4, z, 1f);           // y = 4 + z
        def.pivotVariable = y;
        // Substituting y = 4 + z gives constant 1 + 2*4 = 9 and z coefficient 2*1 = 2; y is
        // dropped and its count falls to 0.
        r.updateFromRow(system, def, true);      // p = 9 + x + 2z
        assertEquals(9, r.constant, 0);
        assertEquals(2, r.tableau.getValueOf(z), 0);
        assertFalse(r.tableau.contains(y));
        assertEquals(0, y.usageCount);
        assertFalse(r.done);
        // Then p = 9 + (1 - 0.5z) + 2z, which is 10 + 1.5z.
        SolverRow xDef = row(1, z, -0.5f);       // x = 1 - 0.5z  ->  p = 10 + 1.5z
        xDef.pivotVariable = x;
        r.updateFromRow(system, xDef, true);
        // A definition with no terms fixes z: 10 + 1.5*2 = 13. With no terms left the row is
        // marked done and the solver flags a simple definition.
        SolverRow zDef = row(2);                 // z = 2  ->  p = 13
        zDef.pivotVariable = z;
        r.updateFromRow(system, zDef, true);
        assertEquals(13, r.constant, 0);
        assertTrue(r.done);
        assertTrue(system.hasSimpleDefinition);
    }
}
