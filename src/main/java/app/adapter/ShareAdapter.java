/*
 * Fills a share list's rows from ShareItem objects, inflating the constructor's layout when no
 * recycled row is passed in. Each row gets the item's icon, description and package name. Any
 * layout used here must therefore contain the shareIcon, shareDescription and packageName views.
 */
package app.adapter;

import app.model.ShareItem;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.almeida.R;

import java.util.List;

/**
 * Shows each ShareItem's icon and description; the row keeps the package name in the TextView
 * that R.id.packageName names, where the click listeners read it back.
 */
public class ShareAdapter extends ArrayAdapter<ShareItem> {

    /**
     * Stored so that getView can inflate the same layout the superclass was given.
     */
    private final int layout;

    public ShareAdapter(Activity activity, int layout, List<ShareItem> items) {
        super(activity, layout, items);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = View.inflate(getContext(), layout, null);
        }
        ShareItem item = getItem(position);
        ((ImageView) row.findViewById(R.id.shareIcon)).setImageDrawable(item.getIcon());
        ((TextView) row.findViewById(R.id.shareDescription)).setText(item.getDescription());
        ((TextView) row.findViewById(R.id.packageName)).setText(item.getPackageName());
        return row;
    }
}
