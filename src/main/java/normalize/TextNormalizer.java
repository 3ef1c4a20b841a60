package normalize;

import java.text.Normalizer;

/**
 * Folds text for searching: accents and other combining marks are dropped, so "José" matches
 * "jose" (case is left to the caller's comparison).
 */
public final class TextNormalizer {

    private TextNormalizer() {
    }

    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{Mn}+", "");
    }
}
