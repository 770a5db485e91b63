package app.share;

/**
 * Ids of library views that the app reaches into.
 */
public abstract class ResourceIds {

    public abstract static class IdResources {
        /** The Snackbar's message view. */
        public static final int snackbar_text = com.google.android.material.R.id.snackbar_text;
    }
}
