// Stand-in for the outside library's FormSpec: a small working replacement written from its callers here.
package com.jgoodies.layout.layout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A column or row of a FormLayout, decoded from "[alignment:]size[:grow[(weight)]]". Sizes are
 * pref/p, default/d, min/m, a constant, or bounded "[constant,pref]" (at least) and
 * "[pref,constant]" (at most); gap variables such as $rg stand for whole specifications.
 */
public abstract class FormSpec {

    static final int MIN = 0, PREF = 1, DEFAULT = 2, CONSTANT = 3;

    /**
     * Gap sizes are fixed in this stub; the library takes them from the current LayoutStyle, which
     * varies with the look and feel.
     */
    private static final Map<String, String> VARIABLES = Map.of(
            "$lcgap", "3dlu", "$lcg", "3dlu",
            "$rgap", "4dlu", "$rg", "4dlu",
            "$ug", "7dlu",
            "$pg", "9dlu",
            "$button", "[50dlu,pref]");

    private static final Pattern REPEAT = Pattern.compile("(\\d+)\\s*\\*\\s*\\((.*)\\)");

    final boolean horizontal;
    CellConstraints.Alignment alignment;
    int kind;
    ConstantSize lower, upper;
    double weight;

    FormSpec(boolean horizontal, ConstantSize size) {
        this.horizontal = horizontal;
        alignment = horizontal ? CellConstraints.FILL : CellConstraints.CENTER;
        kind = CONSTANT;
        lower = upper = size;
    }

    FormSpec(boolean horizontal, String encoded) {
        this(horizontal, (ConstantSize) null);
        String trimmed = encoded.trim().toLowerCase(Locale.ENGLISH);
        String[] parts = VARIABLES.getOrDefault(trimmed, trimmed).split("\\s*:\\s*");
        int i = 0;
        CellConstraints.Alignment a = CellConstraints.Alignment.decode(parts[0]);
        if (a != null) {
            alignment = a;
            i++;
        }
        decodeSize(parts[i++]);
        if (i < parts.length) {
            // "g", "grow" or "grow(0.5)"
            int paren = parts[i].indexOf('(');
            // Any third part, even "none", grows with weight 1 in this stub; the library reads "n"
            // and "none" as no growth.
            weight = paren < 0 ? 1 : Double.parseDouble(parts[i].substring(paren + 1, parts[i].length() - 1));
        }
    }

    private void decodeSize(String size) {
        if (size.startsWith("[")) {
            String[] bounds = size.substring(1, size.length() - 1).split(",");
            if (kindOf(bounds[0]) == CONSTANT) {
                lower = ConstantSize.decode(bounds[0]);
                kind = kindOf(bounds[1]);
            } else {
                kind = kindOf(bounds[0]);
                upper = ConstantSize.decode(bounds[1]);
            }
        } else {
            kind = kindOf(size);
            if (kind == CONSTANT) lower = upper = ConstantSize.decode(size);
        }
    }

    private static int kindOf(String size) {
        switch (size.trim()) {
            case "p": case "pref": return PREF;
            case "d": case "default": return DEFAULT;
            case "m": case "min": return MIN;
            default: return CONSTANT;
        }
    }

    /** Whether the size follows the components' preferred (else minimum) sizes. */
    boolean usesPreferred(boolean preferredMode) {
        return kind == PREF || kind == DEFAULT && preferredMode;
    }

    /** The size in pixels for the largest component measure of this column or row. */
    int size(int measure) {
        int size = kind == CONSTANT ? 0 : measure;
        if (lower != null) size = Math.max(size, lower.pixelSize(horizontal));
        if (upper != null) size = Math.min(size, upper.pixelSize(horizontal));
        return size;
    }

    /** Splits a comma-separated list of specifications, expanding repeats like "3*(p, $rg)". */
    static List<String> split(String encoded) {
        List<String> specs = new ArrayList<>();
        int depth = 0, start = 0;
        for (int i = 0; i <= encoded.length(); i++) {
            char ch = i < encoded.length() ? encoded.charAt(i) : ',';
            if (ch == '(' || ch == '[') depth++;
            else if (ch == ')' || ch == ']') depth--;
            else if (ch == ',' && depth == 0) {
                String spec = encoded.substring(start, i).trim();
                Matcher repeat = REPEAT.matcher(spec);
                if (repeat.matches()) {
                    for (int n = Integer.parseInt(repeat.group(1)); n > 0; n--) {
                        specs.addAll(split(repeat.group(2)));
                    }
                } else {
                    specs.add(spec);
                }
                start = i + 1;
            }
        }
        return specs;
    }
}
