/*
 * Holds a verse's place (book, chapter and verse number) and text, fixed at construction, plus
 * three mutable display states: whether it is selected, whether it is marked, and the mark's
 * colour.
 */
package br.com.peldafen.bibliasagrada.almeida.model;

/**
 * One verse of the verse list, with its selection and mark state.
 */
public class BibleVerse {

    private int bookId;
    private int chapterNumber;
    private int verseNumber;
    private String text;
    /**
     * The three state fields start as false, false and 0, and change only through their setters,
     * so a newly built verse is unselected and unmarked with colour 0.
     */
    private boolean selected;
    private boolean marked;
    private int markColor;

    public BibleVerse(int bookId, int chapterNumber, int verseNumber, String text) {
        this.bookId = bookId;
        this.chapterNumber = chapterNumber;
        this.verseNumber = verseNumber;
        this.text = text;
    }

    public int getBookId() {
        return bookId;
    }

    public int getChapterNumber() {
        return chapterNumber;
    }

    public int getVerseNumber() {
        return verseNumber;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public int getMarkColor() {
        return markColor;
    }

    public void setMarkColor(int markColor) {
        this.markColor = markColor;
    }
}
