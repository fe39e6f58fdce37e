package com.project.gottago.model.activity;

/**
 * Three strings plus an optional comment id and update time that the constructor leaves null.
 */
public class StringTriple {
    public String first = null;
    public String second = null;
    public String third = null;
    public String commentId = null;
    public String updateTime = null;

    public StringTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
