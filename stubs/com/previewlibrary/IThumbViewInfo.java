// Stand-in for the ZoomPreviewPicture library (com.previewlibrary): one picture of the preview gallery.
package com.previewlibrary;

/**
 * Only getUrl here; the library's interface also asks for thumbnail bounds.
 */
public interface IThumbViewInfo {
    String getUrl();
}
