package com.mitavio.testsuite.ui;

import java.util.ArrayList;

/** Holds the layout's equalities as rows: each row is "pivot = constant + sum(coefficient * variable)". */
public class ConstraintSolver {

    public interface Row {
        SolverVariable findEnteringVariable(ConstraintSolver system, boolean[] avoid);

        boolean isEmpty();

        void reset();

        void updateVariable(SolverVariable variable);
    }

    public final SolverCache cache = new SolverCache();
    public final ArrayList<SolverRow> rows = new ArrayList<>();
    /** Set by rows that have become a bare "pivot = constant". */
    public boolean hasSimpleDefinition;

    public SolverVariable createObjectVariable(ConstraintAnchor anchor) {
        return anchor.solverVariable != null ? anchor.solverVariable : cache.newVariable(1);
    }

    /** variable = value: a new defining row, or the variable's defining row takes the new value. */
    public void addEquality(SolverVariable variable, int value) {
        if (variable.definitionId != -1) {
            rows.get(variable.definitionId).constant = value;
        } else {
            SolverRow row = new SolverRow(cache);
            row.constant = value;
            row.tableau.setCoefficient(variable, -1);
            row.pivot(variable);
            variable.definitionId = rows.size();
            rows.add(row);
            hasSimpleDefinition = true;
        }
        variable.computedValue = value;
        variable.isFinalValue = true;
    }

    public void reset() {
        for (Row row : rows) {
            row.reset();
        }
        rows.clear();
        cache.variables.clear();
        hasSimpleDefinition = false;
    }
}
