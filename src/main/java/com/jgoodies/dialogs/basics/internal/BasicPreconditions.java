/*
 * Checks string arguments for dialog code through the common Preconditions helpers, returning the
 * value unchanged so a caller can check and assign in one expression.
 */
package com.jgoodies.dialogs.basics.internal;

import com.jgoodies.common.base.Preconditions;
import com.jgoodies.common.base.Strings;

/**
 * Checks preconditions.
 *
 */
public final class BasicPreconditions {

    private BasicPreconditions() {
    }

    public static String checkCommandName(String value) {
        return checkNullOrTrimmedNotEmpty(value, "command name");
    }

    public static String checkMandatoryObjectName(String value) {
        // Unlike checkNullOrTrimmedNotEmpty, a null value is also rejected here, and leading or
        // trailing whitespace is not checked.
        Preconditions.checkNotBlank(
                value,
                "The %s must not be null, empty, or whitespace.",
                "object name");
        return value;
    }

    public static String checkNullOrTrimmedNotEmpty(String value, String stringType) {
        // A null value passes unchecked. A non-null value must be non-blank and trimmed; " save"
        // fails the second check.
        if (value != null) {
            Preconditions.checkNotBlank(
                    value,
                    "The %s must not be empty or whitespace.",
                    stringType);
            Preconditions.checkArgument(Strings.isTrimmed(value),
                    "The %s must not start or end with whitespace.",
                    stringType);
        }
        return value;
    }

}
