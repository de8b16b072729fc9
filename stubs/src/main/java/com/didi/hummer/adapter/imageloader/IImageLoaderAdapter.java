/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.adapter.imageloader;

/** Loads the images of scripts. */
public interface IImageLoaderAdapter {
}
