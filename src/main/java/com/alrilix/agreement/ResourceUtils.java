/*
 * Resolves a view id from its name at run time through Resources.getIdentifier, looking only in
 * the package the context reports.
 */
package com.alrilix.agreement;

import android.content.Context;

/**
 * Looks resources up by name in the app's own package, so the dialogs can find views without the
 * app's R class.
 */
public class ResourceUtils {

    /**
     * Id of the view resource of that name, or 0 when the app has none.
     */
    public static int getWidgetRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
