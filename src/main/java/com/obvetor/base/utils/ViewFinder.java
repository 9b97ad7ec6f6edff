/*
 * Caches lookups under one root view by id, so repeated findView calls for the same id skip the
 * tree search.
 */
package com.obvetor.base.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * findViewById on one root view, caching each view found.
 */
public class ViewFinder {

    private final View mRoot;
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewFinder(View root) {
        mRoot = root;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mRoot.findViewById(id);
            // A miss is not cached, so a view added to the tree later is still found.
            if (view != null) {
                mViews.put(id, view);
            }
        }
        // The cast is unchecked, so a wrong target type fails with ClassCastException at the
        // caller's assignment.
        return (T) view;
    }
}
