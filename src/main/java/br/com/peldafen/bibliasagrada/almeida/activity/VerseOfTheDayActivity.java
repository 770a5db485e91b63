package br.com.peldafen.bibliasagrada.almeida.activity;

/**
 * The verse of the day; the set-up screen draws the day's verse from ids.
 */
public class VerseOfTheDayActivity extends TitleActivity {

    /**
     * Verses to draw from, as {book, chapter, verse}, books numbered 1-66 (1-39 the Old Testament).
     */
    public static final int[][] ids = {
            {1, 1, 1}, {6, 1, 9}, {19, 23, 1}, {19, 46, 1}, {19, 119, 105}, {20, 3, 5},
            {23, 41, 10}, {24, 29, 11}, {40, 11, 28}, {43, 3, 16}, {45, 8, 28}, {46, 13, 4},
            {50, 4, 13}, {58, 11, 1}, {62, 4, 8}
    };
}
