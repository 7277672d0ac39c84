/*
 * Queries MediaStore for external images and groups them into folders for a picker. A
 * LoaderManager calls onCreateLoader for loader id 0 (all JPEG/PNG) or id 1 (paths containing args
 * "path"), with results sorted newest first. The finished cursor goes to buildFolders. That method
 * skips hidden or missing files and groups each image under its parent directory. It then puts an
 * "all images" folder at the head. The callback, if set, receives the folder list and then the
 * flat image list. The folders list is shared across loads and cleared at the start of each one.
 */
package com.xc.parent.utils;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.xc.parent.R;
import com.xc.parent.bean.Folder;
import com.xc.parent.bean.PicShowBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageFolderLoader implements LoaderManager.LoaderCallbacks {

    private boolean groupByFolder = true;
    private ArrayList<Folder> folders = new ArrayList<Folder>();
    private final String[] projection = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media._ID
    };
    private Context context;

    /**
     * Length of the external storage root plus one for the trailing separator. For
     * "/storage/emulated/0" this is 20, the index of the first character of a top-level entry.
     */
    private int rootPathLength;
    private ImageFolderCallback callback;

    @Override public void onLoaderReset(Loader loader) {

    }

    @Override public void onLoadFinished(Loader loader, Object data) {
        buildFolders(loader,(Cursor)data);
    }

    public ImageFolderLoader(FragmentActivity context) {
        this.context = context;
        rootPathLength = Environment.getExternalStorageDirectory().getAbsolutePath().length() + 1;
    }


    @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == 0) {
            // The two "?" placeholders are filled by "image/jpeg" and "image/png" in that order.
            String selects = projection[4] + "> 1024 AND "
                    + projection[3] + "=? OR "
                    + projection[3] + "=?";
            return new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                     selects,new String[]{
                    "image/jpeg","image/png"},projection[2] + " DESC");
        } else if (id == 1) {
            // Loader id 1 reads args.getString("path"), so args must be non-null for it.
            String selection = projection[4] + "> 1024 AND "
                    + projection[0] + " like ?";
            return new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    selection, new String[]{"%" + args.getString("path") + "%"}, projection[2] + " DESC");
        }
        return null;
    }

    /**
     * The callback fires only for a non-null cursor. An empty cursor still triggers it, with two
     * empty lists.
     */
    public void buildFolders(Loader<Cursor> loader,Cursor data){
        // Cleared first because the same list object was handed to the callback on the previous
        // load.
        folders.clear();
        if(data != null) {
            List<PicShowBean> images = new ArrayList<PicShowBean>();
            if (data.getCount() > 0) {
                data.moveToFirst();
                do {
                    String path = data.getString(data.getColumnIndexOrThrow(projection[0]));
                    data.getString(data.getColumnIndexOrThrow(projection[1]));
                    data.getLong(data.getColumnIndexOrThrow(projection[2]));
                    if (TextUtils.isEmpty(path)) {
                        // continue in a do-while still evaluates moveToNext(), so skipping a row
                        // never stalls the loop.
                        continue;
                    }
                    // Skips files whose top-level directory under the storage root starts with a
                    // dot, such as "/storage/emulated/0/.cache/x.jpg".
                    if (path.startsWith(".", rootPathLength)) {
                        continue;
                    }
                    File dir=new File(path);
                    if(!dir.exists()||dir.isHidden()){
                        continue;
                    }
                    PicShowBean image = new PicShowBean();
                    image.setImgUrl(path);
                    images.add(image);
                    if (groupByFolder) {
                        File parent = dir.getParentFile();
                        if (parent == null || !parent.exists()) {
                            continue;
                        }
                        // Linear search by path. The "all" folder is added only after the loop, so
                        // it can never match here.
                        Folder folder = findFolder(parent.getAbsolutePath());
                        if (folder == null) {
                            Folder f = new Folder();
                            f.setName(parent.getName());
                            f.setPath(parent.getPath());
                            // The first image seen in a directory becomes its cover. With
                            // DATE_ADDED descending, that is the newest one.
                            f.setCover(image);
                            List<PicShowBean> folderImages = new ArrayList<PicShowBean>();
                            folderImages.add(image);
                            f.setImages(folderImages);
                            folders.add(f);
                        } else {
                            folder.getImages().add(image);
                        }
                    }
                } while (data.moveToNext());
            }
            if (!images.isEmpty()) {
                Folder folder=new Folder();
                folder.setName(context.getResources().getString(R.string.folder_all));
                folder.setImages(images);
                // Uses the first, newest image's path as this folder's path and its image as the
                // cover.
                folder.setPath(images.get(0).getImgUrl());
                folder.setCover(images.get(0));
                // Inserted at index 0 so the combined folder lists first, ahead of the
                // per-directory ones.
                folders.add(0,folder);
            }
            if(callback != null){
                callback.onFoldersLoaded(folders);
                callback.onImagesLoaded(images);
            }
        }
    }

    /**
     * Compares with TextUtils.equals, which treats two nulls as equal.
     */
    private Folder findFolder(String dirPath){
        for(Folder folder:folders){
            if(TextUtils.equals(folder.getPath(),dirPath)){
                return folder;
            }
        }
        return null;
    }

    public interface ImageFolderCallback{
        void onImagesLoaded(List<PicShowBean> images);
        void onFoldersLoaded(List<Folder> folders);
    }

    public void setCallback(ImageFolderCallback callback) {
        this.callback = callback;
    }
}
