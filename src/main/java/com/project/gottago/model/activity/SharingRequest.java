/*
 * Describes a new photo sharing and builds its nested request body. The token sits at the top
 * level and everything else under "sharing". The cover and each photo become a "urlSuite" array of
 * two image objects, primary then secondary, plus a note. Photos are written in list order under
 * "images".
 */
package com.project.gottago.model.activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.common.base.util.Logger;

public class SharingRequest {
    public String token = null;
    public String title = null;
    /**
     * Starts with both images null; toJson reads their path, width and height directly, so both
     * must be set first.
     */
    public PhotoEntry cover = new PhotoEntry();
    /**
     * Raw list of PhotoEntry objects, each needing both images set.
     */
    public ArrayList photos = new ArrayList();
    public String where = null;
    public String tags = null;

    public static JSONObject toJson(SharingRequest param) {
        if (param == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", JsonUtil.nullToJsonNull(param.token));
            JSONObject sharing = new JSONObject();
            // The nested object is attached before it is filled; put keeps the reference, so later
            // puts still show in the output.
            jsonObject.put("sharing", sharing);
            // Title is left out when null, unlike where and tags, which are always sent, as JSON
            // null when unset.
            if (param.title != null) {
                sharing.put("title", JsonUtil.nullToJsonNull(param.title));
            }
            JSONObject cover = new JSONObject();
            sharing.put("cover", cover);

            {
                JSONArray urlSuite = new JSONArray();
                {
                    JSONObject imageObject = new JSONObject();
                    // Image objects carry no type key, so position alone tells the primary image
                    // (index 0) from the secondary one (index 1).
                    imageObject.put("url", JsonUtil.nullToJsonNull(param.cover.primaryImage.path));
                    imageObject.put("width", JsonUtil.nullToJsonNull(param.cover.primaryImage.width));
                    imageObject.put("height", JsonUtil.nullToJsonNull(param.cover.primaryImage.height));
                    urlSuite.put(imageObject);
                }
                {
                    JSONObject imageObject = new JSONObject();
                    imageObject.put("url", JsonUtil.nullToJsonNull(param.cover.secondaryImage.path));
                    imageObject.put("width", JsonUtil.nullToJsonNull(param.cover.secondaryImage.width));
                    imageObject.put("height", JsonUtil.nullToJsonNull(param.cover.secondaryImage.height));
                    urlSuite.put(imageObject);
                }
                cover.put("urlSuite", urlSuite);
            }
            cover.put("note", JsonUtil.nullToJsonNull(param.cover.note));

            {
                JSONArray photos = new JSONArray();
                sharing.put("images", photos);

                // An empty photo list still sends an empty "images" array.
                for (PhotoEntry pe : ((ArrayList<PhotoEntry>)param.photos)) {
                    JSONObject photo = new JSONObject();

                    JSONArray urlSuite = new JSONArray();
                    {
                        JSONObject imageObject = new JSONObject();
                        imageObject.put("url", JsonUtil.nullToJsonNull(pe.primaryImage.path));
                        imageObject.put("width", JsonUtil.nullToJsonNull(pe.primaryImage.width));
                        imageObject.put("height", JsonUtil.nullToJsonNull(pe.primaryImage.height));
                        urlSuite.put(imageObject);
                    }
                    {
                        JSONObject imageObject = new JSONObject();
                        imageObject.put("url", JsonUtil.nullToJsonNull(pe.secondaryImage.path));
                        imageObject.put("width", JsonUtil.nullToJsonNull(pe.secondaryImage.width));
                        imageObject.put("height", JsonUtil.nullToJsonNull(pe.secondaryImage.height));
                        urlSuite.put(imageObject);
                    }
                    photo.put("urlSuite", urlSuite);
                    photo.put("note", JsonUtil.nullToJsonNull(pe.note));
                    photos.put(photo);
                }
            }
            sharing.put("where", JsonUtil.nullToJsonNull(param.where));
            sharing.put("tags", JsonUtil.nullToJsonNull(param.tags));
        } catch (JSONException e) {
            // On a JSONException the partly built object is still returned.
            Logger.log(e);
        }
        return jsonObject;
    }
}
