// Stand-in for the support library's loader manager (android.support.v4.app.LoaderManager): its callbacks interface.
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.content.Loader;

/**
 * Unlike the support library's class, this stub has no initLoader or restartLoader.
 */
public abstract class LoaderManager {
    public interface LoaderCallbacks<D> {
        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);
    }
}
