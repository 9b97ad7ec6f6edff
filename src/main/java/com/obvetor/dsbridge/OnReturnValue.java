/*
 * One-method callback that receives a returned value of type T.
 */
package com.obvetor.dsbridge;

public interface OnReturnValue<T>  {
    void onValue(T retValue);
}
