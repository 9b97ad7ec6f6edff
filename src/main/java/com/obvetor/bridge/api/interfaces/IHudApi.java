/*
 * Declares the HUD bridge operations show, hide, showLoading and hideLoading. Each has an
 * argument-only form and a form taking a CompletionHandler.
 */
package com.obvetor.bridge.api.interfaces;

import com.obvetor.bridge.api.BridgeApi;
import com.obvetor.dsbridge.CompletionHandler;

public abstract class IHudApi extends BridgeApi{

    public abstract void show(Object args);

    public abstract void show(Object args, CompletionHandler<String> handler);

    public abstract void hide(Object args);

    public abstract void hide(Object args, CompletionHandler<String> handler);

    public abstract void showLoading(Object args);

    public abstract void showLoading(Object args, CompletionHandler<String> handler);

    public abstract void hideLoading(Object args);

    /**
     * This handler is a raw CompletionHandler, unlike the String-typed ones above.
     */
    public abstract void hideLoading(Object args, CompletionHandler handler);

}
