package com.evtanix.router.common;

/**
 * A generated class that registers the paths of annotated pages on the annotation handler. Each
 * one is registered as a service of this interface, and the handler runs them all on first use.
 */
public interface IUriAnnotationInit {

    void init(UriAnnotationHandler uriAnnotationHandler);
}
