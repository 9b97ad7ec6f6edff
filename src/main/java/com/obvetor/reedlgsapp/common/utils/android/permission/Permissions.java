/*
 * Three outcomes of a permission check: granted, denied or not found.
 */
package com.obvetor.reedlgsapp.common.utils.android.permission;

enum Permissions {
    GRANTED, DENIED, NOT_FOUND;
}
