// Stand-in for the NetEase IM SDK: an attachment that is a file; in-process, the url is the file's own uri.
package com.netease.nimlib.sdk.msg.attachment;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class FileAttachment implements MsgAttachment {

    protected String path;
    protected String md5;
    protected String url;
    protected long size;
    protected String extension;

    public FileAttachment() {
    }

    protected FileAttachment(File file, String displayName) {
        path = file.getAbsolutePath();
        size = file.length();
        url = Uri.fromFile(file).toString();
        String name = displayName != null ? displayName : file.getName();
        extension = name.lastIndexOf('.') < 0 ? null : name.substring(name.lastIndexOf('.') + 1);
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public String getExtension() {
        return extension;
    }

    /** The thumbnail saved for this file earlier, or null. */
    public String getThumbPath() {
        String thumb = getThumbPathForSave();
        return thumb != null && new File(thumb).exists() ? thumb : null;
    }

    /** Where a thumbnail of this file is to be saved: beside the file. */
    public String getThumbPathForSave() {
        return path == null ? null : path + ".thumb.jpg";
    }

    @Override
    public String toJson(boolean send) {
        try {
            JSONObject json = new JSONObject().put("md5", md5).put("url", url).put("size", size).put("ext", extension);
            return (send ? json : json.put("path", path)).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
