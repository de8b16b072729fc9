/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.adapter.imageloader.impl;

import com.didi.hummer.adapter.imageloader.IImageLoaderAdapter;

/** The image loader used when the app gives none. */
public class DefaultImageLoaderAdapter implements IImageLoaderAdapter {
}
