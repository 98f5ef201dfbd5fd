package com.mitavio.testsuite.ui;

import java.util.ArrayList;

/** The solver's variables, indexed by id; rows keep ids and look their variables up here. */
public class SolverCache {

    public final ArrayList<SolverVariable> variables = new ArrayList<>();

    public SolverVariable newVariable(int type) {
        SolverVariable v = new SolverVariable(variables.size(), type);
        variables.add(v);
        return v;
    }
}
