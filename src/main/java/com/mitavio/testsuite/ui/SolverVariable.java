package com.mitavio.testsuite.ui;

import java.util.ArrayList;

/** A solver unknown. type: 1 unrestricted, 2 constant, 3 slack, 4 error; strength 1..5 weighs it in a goal row. */
public class SolverVariable {

    public int id;
    public int type;
    public int strength = 1;
    /** Index of the row that defines this variable (it is that row's pivot), -1 when none. */
    public int definitionId = -1;
    public boolean isFinalValue;
    public float computedValue;
    /** Number of rows holding this variable in their tableau. */
    public int usageCount;
    final ArrayList<SolverRow> rows = new ArrayList<>();

    public SolverVariable(int id, int type) {
        this.id = id;
        this.type = type;
    }

    public void addToRow(SolverRow row) {
        if (!rows.contains(row)) {
            rows.add(row);
            usageCount++;
        }
    }

    public void removeFromRow(SolverRow row) {
        if (rows.remove(row)) {
            usageCount--;
        }
    }

    @Override
    public String toString() {
        return "v" + id;
    }
}
