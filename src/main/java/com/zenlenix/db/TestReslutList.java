package com.zenlenix.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A stored list of test results ("Reslut" as spelled by its DAO), keyed by a generated id.
 */
@DatabaseTable
public class TestReslutList {
    @DatabaseField(generatedId = true)
    private int id;

    public TestReslutList() {
    }

    public int getId() {
        return id;
    }
}
