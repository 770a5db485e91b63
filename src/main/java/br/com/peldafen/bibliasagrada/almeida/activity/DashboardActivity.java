package br.com.peldafen.bibliasagrada.almeida.activity;

/**
 * Shows the title of the dashboard, which the web view screen goes back to.
 */
public class DashboardActivity extends TitleActivity {
}
