package com.pellator.netlib;

/**
 * The updater's name for com.pellator.oklib.FHttp; requests share its client.
 */
public class FHttp extends com.pellator.oklib.FHttp {
}
