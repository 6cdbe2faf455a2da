/*
 * Stand-in for the Bukkit API's chat colors: the colors the project names, and the translation of
 * an alternate marker character into the '§' that starts a color or format code.
 */
package org.bukkit;

public enum ChatColor {
    /** Dark aqua, code 3. */
    DARK_AQUA('3'),
    /** Aqua, code b. */
    AQUA('b');

    /** The character that starts a color or format code. */
    public static final char COLOR_CHAR = '\u00A7';
    private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";
    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /** @return '§' and the color's code. */
    @Override
    public String toString() {
        return "" + COLOR_CHAR + code;
    }

    /**
     * Turns each marker character, such as '&', that stands before a color or format code (0-9,
     * a-f, k-o, r) into '§'; a marker before anything else stays as typed.
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] chars = textToTranslate.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && CODES.indexOf(chars[i + 1]) >= 0) {
                chars[i] = COLOR_CHAR;
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }
}
