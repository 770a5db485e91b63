package app.share;

import br.com.peldafen.bibliasagrada.almeida.R;

/**
 * The layouts that the share dialogs inflate.
 */
public abstract class LayoutIds {
    public static final int listview = R.layout.listview;
    public static final int item_share_row = R.layout.item_share_row;
    public static final int custom_dialog_title = R.layout.custom_dialog_title;
}
