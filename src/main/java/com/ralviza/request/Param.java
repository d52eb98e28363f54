package com.ralviza.request;

import java.io.File;

/**
 * One request parameter. Numbers are sent as their text; a File is sent as a file part, which
 * makes the whole request multipart.
 */
public class Param {
    String name;
    String value;
    File file;

    public Param(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public Param(String name, int value) {
        this(name, String.valueOf(value));
    }

    public Param(String name, double value) {
        this(name, String.valueOf(value));
    }

    public Param(String name, float value) {
        this(name, String.valueOf(value));
    }

    public Param(String name, File file) {
        this(name, String.valueOf(file));
        this.file = file;
    }
}
