package com.torlania.java.data.course.sheet;

/**
 * The feedback sheets. The screens pick the layout by position: 0 explanation, 2 correct,
 * 3 incorrect, so the order must stay.
 */
public enum SheetType {
    EXPLANATION,
    HINT,
    CORRECT,
    INCORRECT
}
