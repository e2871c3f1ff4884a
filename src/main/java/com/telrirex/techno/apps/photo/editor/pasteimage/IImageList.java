/*
 * Contract for a Parcelable list of IImage items that is opened with a ContentResolver and closed
 * afterwards. It offers indexed and Uri lookup, removal, thumbnail checks and a map of bucket ids.
 */
package com.telrirex.techno.apps.photo.editor.pasteimage;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Parcelable;

import java.io.IOException;
import java.util.HashMap;

public interface IImageList extends Parcelable {
    void open(ContentResolver cr);

    void close();

    int getCount();

    boolean isEmpty();

    IImage getImageAt(int i);

    IImage getImageForUri(Uri uri);

    boolean removeImageAt(int i);

    boolean removeImage(IImage iImage);

    void checkThumbnail(int i) throws IOException;

    int getImageIndex(IImage iImage);

    void deactivate();
    
    public HashMap<String, String> getBucketIds();
}
