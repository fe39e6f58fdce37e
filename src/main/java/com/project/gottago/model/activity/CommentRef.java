/*
 * Parses a reference to one comment within a sharing from JSON; a missing or empty sharingId or
 * commentId becomes null.
 */
package com.project.gottago.model.activity;

import org.json.JSONObject;

public class CommentRef {
    public String sharingId;
    public String commentId;

    public static CommentRef parseCommentRef(JSONObject jsonobj) {
        CommentRef commentRef = new CommentRef();
        commentRef.sharingId = JsonUtil.optStringOr(jsonobj, "sharingId", null);
        commentRef.commentId = JsonUtil.optStringOr(jsonobj, "commentId", null);
        return commentRef;
    }
}
