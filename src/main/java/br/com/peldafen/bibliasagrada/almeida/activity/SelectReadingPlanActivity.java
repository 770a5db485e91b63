package br.com.peldafen.bibliasagrada.almeida.activity;

/**
 * Shows the title of the reading plans, which the reading plan reminder opens.
 */
public class SelectReadingPlanActivity extends TitleActivity {
}
