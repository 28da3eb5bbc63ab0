package com.torlania.java.models.language;

import java.io.Serializable;

/**
 * A language's reference material to download. A list of these is passed to the download service
 * as the Serializable extra "courses.ref".
 */
public class ModelReference implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String reference;
    private final boolean program;
    private final int languageId;
    private final String name;

    public ModelReference(String reference, boolean program, int languageId, String name) {
        this.reference = reference;
        this.program = program;
        this.languageId = languageId;
        this.name = name;
    }

    public String getReference() {
        return reference;
    }

    public int getLanguageId() {
        return languageId;
    }

    public String getName() {
        return name;
    }
}
