package com.project.gottago.model.activity;

/**
 * Three strings plus two optional extras that the constructor leaves null.
 */
public class StringTriple {
    public String first = null;
    public String second = null;
    public String third = null;
    public String extraA = null;
    public String extraB = null;

    public StringTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
