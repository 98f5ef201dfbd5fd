package com.mitavio.testsuite.ui;

/** One side of a widget: its margin and, once constrained, its solver variable. */
public class ConstraintAnchor {

    public int margin;
    public SolverVariable solverVariable;
}
