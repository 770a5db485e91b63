package br.com.peldafen.bibliasagrada.almeida.activity;

/**
 * Shows the title of the app's privacy policy, which the share-this-app screen and the test notifications open.
 */
public class PrivacyPolicyActivity extends TitleActivity {
}
