/*
 * Text helpers; breakString wraps text at word boundaries.
 */
package app.share;

import java.util.ArrayList;
import java.util.List;

public abstract class StringUtils {

    /**
     * Splits the text into lines of at most maxLength characters, broken at spaces; a word longer
     * than a line is cut.
     */
    public static String[] breakString(String text, int maxLength) {
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        // A run of whitespace counts as one break, and empty or blank text gives an empty array.
        // With maxLength 5, "a bb cccccccc" gives "a bb", "ccccc" and "ccc".
        for (String word : text.trim().split("\\s+")) {
            while (word.length() > maxLength) {
                // The pending line is flushed first, so the cut pieces keep their place in the
                // order.
                if (line.length() > 0) {
                    lines.add(line.toString());
                    line.setLength(0);
                }
                lines.add(word.substring(0, maxLength));
                word = word.substring(maxLength);
            }
            // The 1 counts the space that goes before the word.
            if (line.length() > 0 && line.length() + 1 + word.length() > maxLength) {
                lines.add(line.toString());
                line.setLength(0);
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
        }
        if (line.length() > 0) {
            lines.add(line.toString());
        }
        return lines.toArray(new String[0]);
    }
}
