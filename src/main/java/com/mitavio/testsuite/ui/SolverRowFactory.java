/*
 * Stores one solver row's terms in two parallel arrays: variable ids and coefficients. Only the
 * first size slots are live, and they stay in insertion order. Adding a term calls the variable's
 * addToRow, and a removal calls removeFromRow when the caller asks, so variables track the rows
 * that hold them. addRow replaces a definition's pivot by that definition's terms through
 * addToRow. addToRow drops any term whose summed coefficient falls below EPSILON in magnitude.
 */
package com.mitavio.testsuite.ui;

import java.util.Arrays;

/** A row's terms: variable ids (resolved through the cache) with their coefficients. */
public class SolverRowFactory implements SolverRow.Tableau {

    /**
     * Sums smaller than this in magnitude count as zero, which drops terms left over from float
     * rounding.
     */
    private static final float EPSILON = 0.001f;
    private final SolverRow row;
    private final SolverCache cache;
    /**
     * Both arrays start with 8 slots and double when full; slots at index size and beyond hold
     * stale data.
     */
    private int[] ids = new int[8];
    private float[] values = new float[8];
    private int size;

    public SolverRowFactory(SolverRow row, SolverCache cache) {
        this.row = row;
        this.cache = cache;
    }

    /**
     * A linear scan by id, so each lookup costs O(size); returns -1 when the variable is absent.
     */
    private int indexOf(SolverVariable v) {
        for (int i = 0; i < size; i++) {
            if (ids[i] == v.id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void clear() {
        for (int i = 0; i < size; i++) {
            // Tells each variable it has left this row before the size is reset; the arrays
            // themselves are not wiped.
            getVariable(i).removeFromRow(row);
        }
        size = 0;
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public void display() {
        System.out.println(row);
    }

    @Override
    public SolverVariable getVariable(int index) {
        return cache.variables.get(ids[index]);
    }

    @Override
    public float getValueAt(int index) {
        return values[index];
    }

    @Override
    public void setCoefficient(SolverVariable v, float value) {
        // An exact zero removes the term and always detaches the variable, while removal through
        // addToRow follows the caller's flag.
        if (value == 0) {
            removeVariable(v, true);
            return;
        }
        int i = indexOf(v);
        if (i < 0) {
            // Grows both arrays together, for example from 8 to 16 slots when the ninth term
            // arrives.
            if (size == ids.length) {
                ids = Arrays.copyOf(ids, size * 2);
                values = Arrays.copyOf(values, size * 2);
            }
            i = size++;
            ids[i] = v.id;
            v.addToRow(row);
        }
        values[i] = value;
    }

    @Override
    public float getValueOf(SolverVariable v) {
        int i = indexOf(v);
        return i < 0 ? 0 : values[i];
    }

    /** Replaces the definition's pivot in this row by the definition's terms; returns the pivot's coefficient. */
    @Override
    public float addRow(SolverRow definition, boolean removeVariable) {
        // Takes out the pivot and keeps its coefficient. For example, if this row holds 2·p and
        // the definition is p = 3x − y, the loop adds 6x and −2y.
        float amount = removeVariable(definition.pivotVariable, removeVariable);
        SolverRow.Tableau terms = definition.tableau;
        for (int i = 0; i < terms.getSize(); i++) {
            addToRow(terms.getVariable(i), terms.getValueAt(i) * amount, removeVariable);
        }
        return amount;
    }

    @Override
    public void addToRow(SolverVariable variable, float value, boolean removeVariable) {
        // A variable missing from the row counts as 0, so this both creates new terms and updates
        // existing ones.
        float sum = getValueOf(variable) + value;
        if (Math.abs(sum) < EPSILON) {
            removeVariable(variable, removeVariable);
        } else {
            setCoefficient(variable, sum);
        }
    }

    @Override
    public float removeVariable(SolverVariable variable, boolean removeVariable) {
        int i = indexOf(variable);
        if (i < 0) {
            return 0;
        }
        float value = values[i];
        // Shifts later entries left over the removed slot, keeping the remaining terms in order;
        // removing index 1 of 4 copies 2 entries.
        size--;
        System.arraycopy(ids, i + 1, ids, i, size - i);
        System.arraycopy(values, i + 1, values, i, size - i);
        if (removeVariable) {
            variable.removeFromRow(row);
        }
        return value;
    }

    @Override
    public void normalize(float amount) {
        // Divides every live coefficient by amount, so amount must not be 0.
        for (int i = 0; i < size; i++) {
            values[i] /= amount;
        }
    }

    @Override
    public boolean contains(SolverVariable variable) {
        return indexOf(variable) >= 0;
    }
}
