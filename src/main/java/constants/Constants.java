/*
 * Names the preference keys under which the reading position is stored: book, chapter and verse
 * each have an id key and a description key, plus the totals of books and chapters. Each value is
 * spelled exactly like its constant's name.
 */
package constants;

/**
 * Preference keys of the reading position.
 */
public abstract class Constants {
    public static final String BOOK_DESCRIPTION = "BOOK_DESCRIPTION";
    public static final String BOOK_ID = "BOOK_ID";
    public static final String CHAPTER_DESCRIPTION = "CHAPTER_DESCRIPTION";
    public static final String CHAPTER_ID = "CHAPTER_ID";
    public static final String TOTAL_BOOKS = "TOTAL_BOOKS";
    public static final String TOTAL_CHAPTERS = "TOTAL_CHAPTERS";
    public static final String VERSE_DESCRIPTION = "VERSE_DESCRIPTION";
    public static final String VERSE_ID = "VERSE_ID";
}
