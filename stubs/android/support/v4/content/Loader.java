// Stand-in for the support library's loader (android.support.v4.content.Loader).
package android.support.v4.content;

import android.content.Context;

public class Loader<D> {
    public Loader(Context context) {
    }
}
