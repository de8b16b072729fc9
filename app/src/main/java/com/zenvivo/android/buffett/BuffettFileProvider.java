/*
 * Empty FileProvider subclass; all of its behavior comes from FileProvider.
 */
package com.zenvivo.android.buffett;

import androidx.core.content.FileProvider;

public class BuffettFileProvider extends FileProvider {
}
