/*
 * Subclasses FileProvider with no changes, so it shares files exactly as FileProvider does, under
 * its own class name.
 */
package com.cs.vivo;

import android.support.v4.content.FileProvider;

public class VivoProvider extends FileProvider {
}
