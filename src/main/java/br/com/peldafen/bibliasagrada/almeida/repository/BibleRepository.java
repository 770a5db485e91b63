/*
 * Answers chapter counts from a fixed 66-entry table indexed by book number minus one, with no
 * lookup beyond the array.
 */
package br.com.peldafen.bibliasagrada.almeida.repository;

/**
 * The structure of the Bible: how many chapters each of its 66 books has, numbered 1 (Genesis)
 * to 66 (Revelation).
 */
public class BibleRepository {

    private static final int[] CHAPTERS_PER_BOOK = {
            50, 40, 27, 36, 34, 24, 21, 4, 31, 24, 22, 25, 29, 36, 10, 13, 10, 42, 150, 31,
            12, 8, 66, 52, 5, 48, 12, 14, 3, 9, 1, 4, 7, 3, 3, 3, 2, 14, 4,
            28, 16, 24, 21, 28, 16, 16, 13, 6, 6, 4, 4, 5, 3, 6, 4, 3, 1, 13, 5, 5, 3, 5, 1, 1, 1, 22
    };

    /**
     * The number of chapters of the book, 0 for a number outside 1-66.
     */
    public int getChaptersCount(int bookId) {
        // The bound uses the array length, so 0, a negative number or 67 returns 0 instead of
        // throwing ArrayIndexOutOfBoundsException.
        if (bookId < 1 || bookId > CHAPTERS_PER_BOOK.length) {
            return 0;
        }
        // Book numbers start at 1 and the array at 0: book 19 reads index 18, which holds 150.
        return CHAPTERS_PER_BOOK[bookId - 1];
    }
}
