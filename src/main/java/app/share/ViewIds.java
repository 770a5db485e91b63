package app.share;

import br.com.peldafen.bibliasagrada.almeida.R;

/**
 * The views that the share dialogs look up.
 */
public abstract class ViewIds {
    public static final int listView = R.id.listView;
    public static final int packageName = R.id.packageName;
    public static final int dialogTitleBackground = R.id.dialogTitleBackground;
    public static final int dialogTitle = R.id.dialogTitle;
}
