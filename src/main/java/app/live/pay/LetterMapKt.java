/*
 * Static lookups from one-character codes to display values: a colour hex for twelve lowercase
 * letters, a single Chinese character for a set of uppercase letters plus "v", "?" and "@", a
 * colour hex for that same set, and a single Chinese character for the twelve lowercase letters.
 * Each lookup is case sensitive, accepts null, and returns a fixed fallback for null or any
 * unknown string instead of throwing.
 */
package app.live.pay;

public final class LetterMapKt {
    /**
     * Switches on hashCode, then confirms with equals; for a one-character string the hash is its
     * char code, so "a" gives 97, passes equals and returns "#DD504B". "b" (98) has no case and
     * gets "#ffffff", and so do "e" and "i". A longer string whose hash equals one of these codes
     * fails equals and also gets "#ffffff". Each of the four colours covers three letters: a, g, l
     * give "#DD504B"; c, f, k give "#007BFF"; d, j, x give "#4BD96C"; h, s, z give "#EFAD4E".
     */
    public static final String letterToColor(String letter) {
        if (letter == null) {
            return "#ffffff";
        }
        switch (letter.hashCode()) {
            case 97:
                if (!letter.equals("a")) {
                    return "#ffffff";
                }
                return "#DD504B";
            case 99:
                if (!letter.equals("c")) {
                    return "#ffffff";
                }
                return "#007BFF";
            case 100:
                if (!letter.equals("d")) {
                    return "#ffffff";
                }
                return "#4BD96C";
            case 102:
                if (!letter.equals("f")) {
                    return "#ffffff";
                }
                return "#007BFF";
            case 103:
                if (!letter.equals("g")) {
                    return "#ffffff";
                }
                return "#DD504B";
            case 104:
                if (!letter.equals("h")) {
                    return "#ffffff";
                }
                return "#EFAD4E";
            case 106:
                if (!letter.equals("j")) {
                    return "#ffffff";
                }
                return "#4BD96C";
            case 107:
                if (!letter.equals("k")) {
                    return "#ffffff";
                }
                return "#007BFF";
            case 108:
                if (!letter.equals("l")) {
                    return "#ffffff";
                }
                return "#DD504B";
            case 115:
                if (!letter.equals("s")) {
                    return "#ffffff";
                }
                return "#EFAD4E";
            case 120:
                if (!letter.equals("x")) {
                    return "#ffffff";
                }
                return "#4BD96C";
            case 122:
                if (!letter.equals("z")) {
                    return "#ffffff";
                }
                return "#EFAD4E";
            default:
                return "#ffffff";
        }
    }

    /**
     * Same hash-then-equals dispatch, returning "" for null or any unmatched string. The keys are
     * uppercase B, E, I, M, O, P, Q, R, T, U, W, X, Y, Z, plus lowercase "v" (118), "?" (63) and
     * "@" (64). Matching is case sensitive: "v" returns "北", but "V" (86) has no case and returns
     * "". Any key added here also needs a case in letterToElementColor, or it gets the default
     * colour there.
     */
    public static final String letterToElement(String letter) {
        if (letter == null) {
            return "";
        }
        switch (letter.hashCode()) {
            case 66:
                if (!letter.equals("B")) {
                    return "";
                }
                return "婚";
            case 69:
                if (!letter.equals("E")) {
                    return "";
                }
                return "水";
            case 73:
                if (!letter.equals("I")) {
                    return "";
                }
                return "天";
            case 77:
                if (!letter.equals("M")) {
                    return "";
                }
                return "凯";
            case 79:
                if (!letter.equals("O")) {
                    return "";
                }
                return "海";
            case 80:
                if (!letter.equals("P")) {
                    return "";
                }
                return "冥";
            case 81:
                if (!letter.equals("Q")) {
                    return "";
                }
                return "日";
            case 82:
                if (!letter.equals("R")) {
                    return "";
                }
                return "金";
            case 84:
                if (!letter.equals("T")) {
                    return "";
                }
                return "火";
            case 85:
                if (!letter.equals("U")) {
                    return "";
                }
                return "土";
            case 118:
                if (!letter.equals("v")) {
                    return "";
                }
                return "北";
            case 87:
                if (!letter.equals("W")) {
                    return "";
                }
                return "月";
            case 88:
                if (!letter.equals("X")) {
                    return "";
                }
                return "顶";
            case 89:
                if (!letter.equals("Y")) {
                    return "";
                }
                return "木";
            case 90:
                if (!letter.equals("Z")) {
                    return "";
                }
                return "升";
            case 63:
                if (!letter.equals("?")) {
                    return "";
                }
                return "降";
            case 64:
                if (!letter.equals("@")) {
                    return "";
                }
                return "底";
            default:
                return "";
        }
    }

    public static final String letterToElementColor(String letter) {
        if (letter == null) {
            return "#007BFF";
        }
        switch (letter.hashCode()) {
            case 66:
                if (!letter.equals("B")) {
                    return "#007BFF";
                }
                return "#007BFF";
            case 69:
                if (!letter.equals("E")) {
                    return "#007BFF";
                }
                return "#4BD96C";
            case 73:
                if (!letter.equals("I")) {
                    return "#007BFF";
                }
                return "#4BD96C";
            case 77:
                if (!letter.equals("M")) {
                    return "#007BFF";
                }
                return "#007BFF";
            case 79:
                if (!letter.equals("O")) {
                    return "#007BFF";
                }
                return "#007BFF";
            case 80:
                if (!letter.equals("P")) {
                    return "#007BFF";
                }
                return "#007BFF";
            case 81:
                if (!letter.equals("Q")) {
                    return "#007BFF";
                }
                return "#DD504B";
            case 82:
                if (!letter.equals("R")) {
                    return "#007BFF";
                }
                return "#EFAD4E";
            case 84:
                if (!letter.equals("T")) {
                    return "#007BFF";
                }
                return "#DD504B";
            case 85:
                if (!letter.equals("U")) {
                    return "#007BFF";
                }
                return "#EFAD4E";
            case 118:
                if (!letter.equals("v")) {
                    return "#007BFF";
                }
                return "#007BFF";
            case 87:
                if (!letter.equals("W")) {
                    return "#007BFF";
                }
                return "#007BFF";
            case 88:
                if (!letter.equals("X")) {
                    return "#007BFF";
                }
                return "#EFAD4E";
            case 89:
                if (!letter.equals("Y")) {
                    return "#007BFF";
                }
                return "#DD504B";
            case 90:
                if (!letter.equals("Z")) {
                    return "#007BFF";
                }
                return "#DD504B";
            case 63:
                if (!letter.equals("?")) {
                    return "#007BFF";
                }
                return "#4BD96C";
            case 64:
                if (!letter.equals("@")) {
                    return "#007BFF";
                }
                return "#007BFF";
            default:
                return "#007BFF";
        }
    }

    /**
     * Covers the same twelve lowercase letters as letterToColor, returning "" for null or unknown
     * strings. "a" has no case of its own; it reaches default, where equals("a") returns "羊".
     * Tracing "b": hash 98 has no case, so it goes to default, fails equals and returns "".
     */
    public static final String letterToGlyph(String letter) {
        if (letter == null) {
            return "";
        }
        switch (letter.hashCode()) {
            case 99:
                if (!letter.equals("c")) {
                    return "";
                }
                return "鱼";
            case 100:
                if (!letter.equals("d")) {
                    return "";
                }
                return "双";
            case 102:
                if (!letter.equals("f")) {
                    return "";
                }
                return "蟹";
            case 103:
                if (!letter.equals("g")) {
                    return "";
                }
                return "狮";
            case 104:
                if (!letter.equals("h")) {
                    return "";
                }
                return "处";
            case 106:
                if (!letter.equals("j")) {
                    return "";
                }
                return "秤";
            case 107:
                if (!letter.equals("k")) {
                    return "";
                }
                return "蝎";
            case 108:
                if (!letter.equals("l")) {
                    return "";
                }
                return "射";
            case 115:
                if (!letter.equals("s")) {
                    return "";
                }
                return "牛";
            case 120:
                if (!letter.equals("x")) {
                    return "";
                }
                return "瓶";
            case 122:
                if (!letter.equals("z")) {
                    return "";
                }
                return "羯";
            default:
                if (!letter.equals("a")) {
                    return "";
                }
                return "羊";
        }
    }
}
