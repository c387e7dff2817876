package com.soltetix.citations.model;

/**
 * One row of facts_table: the quote and its favourite flag, "yes" or "no".
 */
public class FactsModel {
    private final int id;
    private final String facts;
    private String favourite;

    public FactsModel(int id, String facts, String favourite) {
        this.id = id;
        this.facts = facts;
        this.favourite = favourite;
    }

    public int getId() {
        return id;
    }

    public String getFacts() {
        return facts;
    }

    public String getFavourite() {
        return favourite;
    }

    public void setFavourite(String favourite) {
        this.favourite = favourite;
    }
}
