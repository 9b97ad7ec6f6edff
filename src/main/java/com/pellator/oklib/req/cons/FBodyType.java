/*
 * Three constants naming body kinds; nothing here chooses or builds a body.
 */
package com.pellator.oklib.req.cons;

/**
 * Kind of request body: url-encoded form, JSON text or multipart with files.
 */
public enum FBodyType {
    FORM, JSON, MULTIPART
}
