package com.zenlenix.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A student's stored test result, looked up by the test (game) it belongs to through the column
 * gameId.
 */
@DatabaseTable
public class StudentTestResult {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String gameId;

    public StudentTestResult() {
    }

    public int getId() {
        return id;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
