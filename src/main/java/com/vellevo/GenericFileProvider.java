/*
 * Subclasses FileProvider without adding anything, so it behaves exactly like the library class.
 */
package com.vellevo;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
