package com.pellator.loglib;

/**
 * The updater's name for com.obvetor.bridge.loglib.FLog (same printer and settings).
 */
public class FLog extends com.obvetor.bridge.loglib.FLog {
}
