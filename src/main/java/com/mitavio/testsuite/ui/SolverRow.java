/*
 * Holds one row of a linear constraint system: an optional pivot variable, a constant, and
 * coefficients kept in a Tableau. The cache constructor backs the tableau with a SolverRowFactory;
 * a row from the no-argument constructor has a null tableau until one is assigned. The add methods
 * write the coefficients and constant for one kind of constraint. solve and pickPivotVariable
 * choose a variable that pivot then takes out of the tableau. updateFromSystem and updateFromRow
 * substitute known values or other rows into this row, raising done and
 * ConstraintSolver.hasSimpleDefinition once no coefficients remain.
 */
package com.mitavio.testsuite.ui;

import java.util.ArrayList;

public class SolverRow implements ConstraintSolver.Row {

    public Tableau tableau;
    public SolverVariable pivotVariable = null;
    public float constant = 0;

    public ArrayList<SolverVariable> variables = new ArrayList<>();
    /**
     * Set once the tableau has no coefficients left; reset does not clear it.
     */
    public boolean done = false;

    public SolverRow() {
    }

    public SolverRow(SolverCache cache) {
        tableau = new SolverRowFactory(this, cache);
    }

    @Override
    public SolverVariable findEnteringVariable(ConstraintSolver system, boolean[] avoid) {
        return pickPivotVariable(avoid, null);
    }

    /**
     * Keeps the variable with the most negative coefficient whose type is 3 or 4. It skips
     * variables marked in avoid, which is indexed by variable id, and skips except. Coefficients
     * of -2 on a type 3 variable and -5 on a type 4 variable pick the -5 one; no negative
     * coefficient returns null.
     */
    public final SolverVariable pickPivotVariable(boolean[] avoid, SolverVariable except) {
        SolverVariable retVariable = null;
        float m = 0;
        int size = tableau.getSize();
        for (int i = 0; i < size; i++) {
            float value = tableau.getValueAt(i);
            if (value < 0) {
                SolverVariable v = tableau.getVariable(i);
                if (avoid == null || avoid[v.id] == false) {
                    if (v == except) {
                        continue;
                    }
                    if ((v.type == 3 || v.type == 4)) {
                        if (value < m) {
                            m = value;
                            retVariable = v;
                        }
                    }
                }
            }
        }
        return retVariable;
    }

    /**
     * The sign of g sets the signs of the three coefficients, and the constant becomes its
     * magnitude. g = 4 gives constant 4 with -1, +1, +1 on slack1, slack2 and target. g = -4 gives
     * constant 4 with +1, -1, -1. g = 0 writes the first pattern and leaves constant as it was.
     */
    public SolverRow addEquality(SolverVariable slack1Variable,
                                 SolverVariable slack2Variable,
                                 SolverVariable targetVariable,
                                 int g) {
        if (g != 0) {
            boolean inverse = false;
            if (g < 0) {
                g *= -1;
                inverse = true;
            }
            constant = g;

            if (!inverse) {
                tableau.setCoefficient(slack1Variable, -1);
                tableau.setCoefficient(slack2Variable, 1);
                tableau.setCoefficient(targetVariable, 1);
            } else {
                tableau.setCoefficient(slack1Variable, 1);
                tableau.setCoefficient(slack2Variable, -1);
                tableau.setCoefficient(targetVariable, -1);
            }
        } else {
            tableau.setCoefficient(slack1Variable, -1);
            tableau.setCoefficient(slack2Variable, 1);
            tableau.setCoefficient(targetVariable, 1);
        }
        return this;
    }

    /**
     * Gives C and D a weight of 0.5 and both slacks -0.5, with the constant set to -g; g = 10
     * gives constant -10.
     */
    public SolverRow addGreaterBound(SolverVariable slackVariable,
                                     SolverVariable slackVariableB,
                                     SolverVariable variableC,
                                     SolverVariable variableD, float g) {
        tableau.setCoefficient(variableC, 0.5f);
        tableau.setCoefficient(variableD, 0.5f);
        tableau.setCoefficient(slackVariable, -0.5f);
        tableau.setCoefficient(slackVariableB, -0.5f);
        constant = -g;
        return this;
    }

    @Override
    public boolean isEmpty() {
        return pivotVariable == null
                && constant == 0
                && tableau.getSize() == 0;
    }

    /**
     * An existing pivot is put back into the tableau with coefficient -1 and its definitionId set
     * to -1 before the new variable is removed. The removed coefficient, negated, is the divisor.
     * A coefficient of -2 gives amount 2, turning constant 6 into 3 and normalizing the tableau by
     * 2. A coefficient of -1 gives amount 1, and the early return skips the division.
     */
    public void pivot(SolverVariable variable) {
        // perform a pivot around the given variable.
        if (pivotVariable != null) {
            tableau.setCoefficient(pivotVariable, -1);
            pivotVariable.definitionId = -1;
            pivotVariable = null;
        }
        float amount = tableau.removeVariable(variable, true) * -1;
        pivotVariable = variable;
        if (amount == 1f) {
            return;
        }
        constant = constant / amount;
        tableau.normalize(amount);
    }

    @Override
    public void reset() {
        tableau.clear();
        pivotVariable = null;
        constant = 0;
    }

    @Override
    public void updateVariable(SolverVariable variable) {
        // the coefficient grows with the variable's strength
        float strength;
        // Strengths 2 to 5 map to 1e3, 1e6, 1e9 and 1e12; any other strength uses 1.
        switch (variable.strength) {
            case 2:
                strength = 1000;
                break;
            case 3:
                strength = 1000000;
                break;
            case 4:
                strength = 1000000000;
                break;
            case 5:
                strength = 1000000000000f;
                break;
            default:
                strength = 1;
                break;
        }
        tableau.setCoefficient(variable, strength);
    }

    /**
     * Only variables with a final value are substituted. The variable's coefficient times its
     * computedValue is added to constant, so a coefficient of 3 and a value of 5 add 15. The
     * variable is then removed from the tableau and, when removeFromDefinition is true, detached
     * from this row.
     */
    public void updateFromSystem(ConstraintSolver system, SolverVariable variable, boolean removeFromDefinition) {
        if (!variable.isFinalValue) {
            return;
        }
        float amount = tableau.getValueOf(variable);
        constant += variable.computedValue * amount;
        tableau.removeVariable(variable, removeFromDefinition);
        if (removeFromDefinition == true) {
            variable.removeFromRow(this);
        }
        // A row left with no coefficients is marked done, and the system is told it has a simple
        // definition.
        if (tableau.getSize() == 0) {
            done = true;
            system.hasSimpleDefinition = true;
        }
    }

    public void updateFromRow(ConstraintSolver system, SolverRow definition, boolean removeFromDefinition) {
        // addRow merges the definition's coefficients and returns the factor it used; the same
        // multiple of the definition's constant is added here, so a factor of 2 and a constant of
        // 4 add 8.
        float amount = tableau.addRow(definition, removeFromDefinition);
        constant += definition.constant * amount;
        if (removeFromDefinition) {
            // The definition must have a pivot variable whenever removeFromDefinition is true.
            definition.pivotVariable.removeFromRow(this);
        }
        // Unlike updateFromSystem, done is raised only when this row already has a pivot.
        if (pivotVariable != null) {
            if (tableau.getSize() == 0) {
                done = true;
                system.hasSimpleDefinition = true;
            }
        }
    }

    /**
     * Writes -1 on the variable, +1 on the slack, +strength on the surplus and -strength on the
     * artificial; the constant is left unchanged.
     */
    public SolverRow addLowerBound(SolverVariable variable,
                                   SolverVariable slack,
                                   SolverVariable surplus, SolverVariable artificial, float strength) {
        tableau.setCoefficient(variable, -1);
        tableau.setCoefficient(slack, 1);
        tableau.setCoefficient(surplus, strength);
        tableau.setCoefficient(artificial, -strength);
        return this;

    }

    /**
     * Follows the same sign scheme as addEquality. g = 3 gives constant 3 with -1, +1, -1 on A, B
     * and slack1. g = -3 gives constant 3 with +1, -1, +1. g = 0 writes the first pattern and
     * leaves constant as it was.
     */
    public SolverRow addGreaterEquality(SolverVariable variableA,
                                        SolverVariable variableB,
                                        SolverVariable slack1Variable, int g) {
        if (g != 0) {
            boolean inverse = false;
            if (g < 0) {
                g *= -1;
                inverse = true;
            }
            constant = g;
            if (!inverse) {
                tableau.setCoefficient(variableA, -1);
                tableau.setCoefficient(variableB, 1);
                tableau.setCoefficient(slack1Variable, -1);
            } else {
                tableau.setCoefficient(variableA, 1);
                tableau.setCoefficient(variableB, -1);
                tableau.setCoefficient(slack1Variable, 1);
            }
        } else {
            tableau.setCoefficient(variableA, -1);
            tableau.setCoefficient(variableB, 1);
            tableau.setCoefficient(slack1Variable, -1);
        }
        return this;
    }

    /**
     * Returns true for a variable whose usageCount is at most one.
     */
    public final boolean isRestricted(SolverVariable pivotCandidate) {
        if (pivotCandidate.usageCount <= 1) {
            return true;
        }
        return false;
    }

    public boolean solve(ConstraintSolver system) {
        int size = tableau.getSize();
        SolverVariable pivotCandidate = null;
        float pivotValueUnrestricted = 0;
        float pivotValueRestricted = 0;
        SolverVariable pivotCandidateRestricted = null;
        boolean accepted = false;
        boolean restricted = false;
        boolean noCandidate = false;

        // Type 1 variables come first: the smallest coefficient wins. A later one with an equal or
        // larger value replaces the current choice only when the current one is not restricted and
        // the new one is. With coefficients 2 (usage 3) and then 5 (usage 1), the 5 wins. Other
        // types are considered only while no type 1 variable has been seen, and only with negative
        // coefficients, under the same rule.
        for (int i = 0; i < size; i++) {
            float value = tableau.getValueAt(i);
            SolverVariable v = tableau.getVariable(i);
            if (v.type == 1) {
                if (pivotCandidate == null
                        || pivotValueUnrestricted > value) {
                    accepted = isRestricted(v);
                } else if (accepted || !isRestricted(v)) {
                    continue;
                } else {
                    accepted = true;
                }
                pivotCandidate = v;
                pivotValueUnrestricted = value;
            } else if (pivotCandidate == null) {
                if (value < 0) {
                    if (pivotCandidateRestricted == null
                            || pivotValueRestricted > value) {
                        restricted = isRestricted(v);
                    } else if (restricted || !isRestricted(v)) {
                        continue;
                    } else {
                        restricted = true;
                    }
                    pivotValueRestricted = value;
                    pivotCandidateRestricted = v;
                }
            }
        }
        if (pivotCandidate == null) {
            pivotCandidate = pivotCandidateRestricted;
        }
        // Returns true only when nothing could be pivoted; done is set whenever the tableau ends
        // up empty.
        if (pivotCandidate == null) {
            noCandidate = true; // nothing to pivot on
        } else {
            pivot(pivotCandidate);
        }

        if (tableau.getSize() == 0) {
            done = true;
        }
        return noCandidate;
    }

    @Override
    public String toString() {
        // Concatenates the pivot variable, the constant when non-zero, and each non-zero
        // coefficient as its absolute value followed by the variable name. A coefficient of
        // magnitude 1 shows only the name, and null variables are skipped.
        String result = "";
        if (pivotVariable == null) {
            result += "";
        } else {
            result += pivotVariable;
        }
        result += "";
        boolean addedVariable = false;
        if (constant != 0) {
            result += constant;
            addedVariable = true;
        }
        int count = tableau.getSize();
        for (int i = 0; i < count; i++) {
            SolverVariable v = tableau.getVariable(i);
            if (v == null) {
                continue;
            }
            float amount = tableau.getValueAt(i);
            if (amount == 0) {
                continue;
            }
            String name = v.toString();
            if (!addedVariable) {
                // first output
                if (amount < 0) {
                    result += "";
                    amount *= -1;
                }
            } else {
                if (amount > 0) {
                    result += "";
                } else {
                    result += "";
                    amount *= -1;
                }
            }
            if (amount == 1) {
                result += name;
            } else {
                result += amount + " " + name;
            }
            addedVariable = true;
        }
        if (!addedVariable) {
            result += "";
        }
        return result;
    }

    /**
     * Coefficient storage for a row, read by position through getVariable and getValueAt from 0 to
     * getSize() - 1, and also by variable. removeVariable and addRow return the factor that the
     * row methods use to rescale constant.
     */
    public interface Tableau {

        void clear();

        int getSize();

        void display();

        SolverVariable getVariable(int index);

        float getValueAt(int index);

        void setCoefficient(SolverVariable solverVariable, float value);

        float getValueOf(SolverVariable v);

        float addRow(SolverRow solverRowToAdd, boolean removeVariable);

        void addToRow(SolverVariable variable, float value, boolean removeVariable);

        float removeVariable(SolverVariable variable, boolean removeVariable);

        void normalize(float amount);

        boolean contains(SolverVariable variable);
    }
}
