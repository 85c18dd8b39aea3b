package com.jgoodies.common.jsdl.check;

import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reports failed style checks as WARNING records on its own logger, each naming the check's key
 * and the formatted details. Nothing throws; set the logger's level above WARNING to ignore all
 * checks.
 */
public final class StyleChecker {

    /**
     * Named after the class, so logging configuration can set this checker's level by that name.
     */
    private static final Logger LOGGER = Logger.getLogger(StyleChecker.class.getName());


    private StyleChecker() {
    }


    /**
     * The condition is evaluated by the caller even when checks are ignored; use the
     * BooleanSupplier forms for costly conditions.
     */
    public static void check(String key, boolean ok) {
        if (!ok) report(key, null);
    }

    public static void check(String key, boolean ok, String fmt, Object... args) {
        if (!ok) report(key, fmt, args);
    }

    /**
     * Evaluates the condition only if the check is not ignored.
     */
    public static void check(String key, BooleanSupplier ok) {
        if (!isIgnored(key) && !ok.getAsBoolean()) report(key, null);
    }

    public static void check(String key, BooleanSupplier ok, String fmt, Object... args) {
        if (!isIgnored(key) && !ok.getAsBoolean()) report(key, fmt, args);
    }

    /**
     * Reports a failed check, with details formatted by {@code String.format}.
     */
    public static void report(String key, String fmt, Object... args) {
        // Checked again, so direct calls obey the level too and String.format doesn't run for
        // nothing.
        if (isIgnored(key)) return;
        // Without a format the message is just "Style check KEY failed", with no colon.
        String details = fmt == null ? "" : ": " + String.format(fmt, args);
        LOGGER.warning("Style check " + key + " failed" + details);
    }

    /**
     * @return {@code true} if the checker's logger would not log a WARNING
     */
    public static boolean isIgnored(String key) {
        return !LOGGER.isLoggable(Level.WARNING);
    }

}
