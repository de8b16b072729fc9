/*
 * Adapter for RtmpHandler.RtmpListener that gives every callback an empty body except c(String),
 * so a subclass overrides only the events it cares about but must always supply c.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail.controller;

import com.github.faucamp.simplertmp.RtmpHandler;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.IOException;
import java.net.SocketException;

public abstract class BaseRtmpListener implements RtmpHandler.RtmpListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The exception, status and rate callbacks below are ignored unless a subclass overrides them.
     */
    @Override
    public void b(SocketException e) {

    }

    /**
     * The only abstract callback; each concrete subclass must implement it.
     */
    @Override
    public abstract void c(String msg);

    @Override
    public void d(String msg) {

    }

    @Override
    public void e() {

    }

    @Override
    public void g(IllegalStateException e) {

    }

    @Override
    public void h(double bitrate) {

    }

    @Override
    public void i() {

    }

    @Override
    public void j() {

    }

    @Override
    public void k() {

    }

    @Override
    public void m(double bitrate) {

    }

    @Override
    public void n(IllegalArgumentException e) {

    }

    @Override
    public void p(IOException e) {

    }

    @Override
    public void q(double fps) {

    }
}
