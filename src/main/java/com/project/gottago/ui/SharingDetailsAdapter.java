/*
 * Drives the sharing-detail RecyclerView. Fixed rows for the author, the description and the
 * likers strip come first, then the comments, each placed by position constants read from
 * SharingDetailsActivity. When sharingItem.likeCount is 0 the likers row is dropped and the first
 * comment takes its place. getItemCount, getItemViewType, getHeaderId and both bind methods branch
 * on that same test, so they must change together. Bound views are written back into activity
 * fields, and each comment row carries its StringTriple as a tag for CommentClickListener. Sticky
 * headers above the lower rows show either the like count or the comment count.
 */
package com.project.gottago.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.lib.util.DensityUtils;
import com.lib.util.TimeUtils;
import com.lib.widgets.SimpleViewHolder;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.model.activity.SharingItem;
import com.project.gottago.model.activity.StringTriple;
import com.project.gottago.model.cache.ImageViewResourceClient;
import com.project.gottago.model.cache.RemoteUserResourceClient;
import com.project.gottago.ui.widget.MyImageViewEx;

/*
 * 分享详情页列表的适配器
 */

class SharingDetailsAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter
{
    /**
     * Source for every row; the count, type and bind methods read it on each call instead of
     * caching values from it.
     */
    SharingItem sharingItem;
    final SharingDetailsActivity activity;   //    通过这个实例来找到分享详情的页面中所以的控件和成员。

    /**
     * The listener fields below receive this adapter before the constructor body assigns activity.
     * CommentClickListener reads adapter.activity only inside onClick, so it sees the assigned
     * value.
     */
    public SharingDetailsAdapter(SharingDetailsActivity activity, SharingItem sharingItem)
    {
        super();
        this.activity = activity;
        this.sharingItem = sharingItem;
    }

    /**
     * 评论的点击处理函数
     */
    private View.OnClickListener commentClickListener = new CommentClickListener(this);

    /**
     * 用户头像的点击处理函数
     */
    private View.OnClickListener avatarClickListener = new ReplyUserCallbackPlaceholder(this);

    /**
     * 绑定评论数据的函数
     */
    private void bindCommentView(View itemView, int positionResortComment)
    {
        // Fills one comment row. positionResortComment is 0 for the first comment row shown and
        // grows by one per row. A null or empty comment list shows the empty hint and hides the
        // body instead; getItemCount reserves exactly one row for that case.
        TextView emptyHint = (TextView) itemView.findViewById(R.id.listitem_sharingdetail_comment_empty);   // 无评论时显示的TextView
        LinearLayout commentBody = (LinearLayout) itemView.findViewById(R.id.listitem_sharingdetail_comment_body);// 整个评论布局
        if (sharingItem.comments == null || sharingItem.comments.size() == 0)
        {
            if (emptyHint != null)                 //      没有评论时显示emptyhint的内容
                emptyHint.setVisibility(View.VISIBLE);
            if (commentBody != null)
                commentBody.setVisibility(View.GONE);   //  而隐藏了评论的具体内容
        } else
        {
            if (emptyHint != null)
                emptyHint.setVisibility(View.GONE);   //    当有评论时把要显示的TextView emptyhint 给隐藏了
            commentBody.setVisibility(View.VISIBLE);  //   而显示了评论的具体内容

            MyImageViewEx avatarImageView = (MyImageViewEx) itemView.findViewById(R.id.listitem_sharing_author_portrait);
            TextView nickTextView = (TextView) itemView.findViewById(R.id.listitem_sharing_author_nick);
            TextView timeTextView = (TextView) itemView.findViewById(R.id.listitem_sharingdetail_comment_time);
            TextView contentTextView = (TextView) itemView.findViewById(R.id.listitem_sharingdetail_comment_content);

            if (sharingItem.comments != null)  // 存着所有关于该分享的评论
            {
                // Example with 3 comments: row index 0 reads list index 2 and row index 2 reads
                // index 0, so the list's last element appears first.
                int rePositionComment = (sharingItem.comments.size() - positionResortComment - 1);   // 倒序取出评论
                StringTriple comment = sharingItem.comments.get(rePositionComment);    // 得到了这个评论

                // Nick and portrait are not set here. AvatarUserCallback fills the views captured
                // now when the cache hands over the commenter's RemoteUser, or sets a placeholder
                // nick on failure.
                AvatarUserCallback avatarUserCallback = new AvatarUserCallback(this, avatarImageView, nickTextView);
                RemoteUserResourceClient rc = new RemoteUserResourceClient(comment.first, avatarUserCallback);
                AppModel.getInstance().getCacheManager().load(comment.first, rc);    //  通过缓存加载评论者的头像和昵称

                timeTextView.setText(TimeUtils.format(comment.third));    // 设置评论的时间。
                // Plain text goes in first; the block below swaps in a spanned copy only when a
                // known nickname follows the 回复 prefix.
                contentTextView.setText(comment.second);

                if (comment.second != null && comment.second.length() > 2)     //  以“回复”开头的评论，把被回复的昵称高亮
                {
                    if (comment.second.substring(0, 2).equals("回复"))
                    {
                        // Nicknames from sharingItem.userNicks are tried in order, and the first
                        // one found right after the two-character prefix wins. Example: text
                        // 回复abc: hi with nick abc colours characters 2 to 4. The text must be
                        // longer than prefix plus nickname, so 回复abc alone stays plain.
                        for (String user : sharingItem.userNicks)
                        {
                            if (comment.second.length() > (user.length() + 2)
                                    && (comment.second.substring(2, user.length() + 2).equals(user)))
                            {
                                SpannableString ss = new SpannableString(comment.second);
                                ForegroundColorSpan span = new ForegroundColorSpan(activity.getResources().getColor(R.color.orangered));
                                ss.setSpan(span, 2, user.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                contentTextView.setText(ss);
                                break;
                            }
                        }
                    }
                }

                itemView.setTag(comment);                    //   这里itemview设置了tag，实质了就是某条记录。
                // The avatar carries only the commenter uid while the row carries the whole
                // comment, so the two listeners receive different tags.
                avatarImageView.setTag(comment.first);
                // One listener instance serves every comment row and tells them apart by the tag
                // set above.
                itemView.setOnClickListener(commentClickListener);
                avatarImageView.setOnClickListener(avatarClickListener);
            }
        }
    }

    /**
     * Rows before the likers position get no sticky header. The likers position gets the liker
     * header when there are likes and the comments header otherwise. Every later row shares the
     * comments header id, so all comments sit under one header.
     */
    @Override
    public long getHeaderId(int position)
    {
        if (position < activity.SHARING_DETAIL_LIST_POSITION_LIKERS)
            return RecyclerView.NO_ID;

        else if (position == activity.SHARING_DETAIL_LIST_POSITION_LIKERS)
            return sharingItem.likeCount == 0 ?
                    activity.SHARING_DETAIL_LIST_VIEW_TYPE_COMMENTS :
                    activity.SHARING_DETAIL_LIST_VIEW_TYPE_LIKER;

        else
            return activity.SHARING_DETAIL_LIST_VIEW_TYPE_COMMENTS;
    }

    /**
     * All headers share one layout; what each shows is decided in bindHeaderViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent)
    {
        return createHeaderHolder(parent);
    }

    /**
     * Maps a view type from getItemViewType to its row layout. Any type not matched above,
     * including the plain comments type, gets listitem_sharingdetail_comment.
     */
    public SimpleViewHolder createItemViewHolder(ViewGroup parent, int itemType)
    {
        com.common.base.util.Logger.log(Log.INFO, "SharingDetailsActivity onCreateViewHolder: " + itemType);
        SimpleViewHolder svh;
        if (itemType == activity.SHARING_DETAIL_LIST_VIEW_TYPE_AUTHOR)
        {
            com.common.base.util.Logger.log(Log.INFO, "SharingDetailsActivity onCreateViewHolder: SHARING_DETAIL_LIST_VIEW_TYPE_AUTHOR");
            svh = new SimpleViewHolder(LayoutInflater.from(activity).inflate(R.layout.listitem_sharingdetail_author, parent, false));
        } else if (itemType == activity.SHARING_DETAIL_LIST_VIEW_TYPE_DESCRIPTION)
        {
            com.common.base.util.Logger.log(Log.INFO, "SharingDetailsActivity onCreateViewHolder: SHARING_DETAIL_LIST_VIEW_TYPE_DESCRIPTION");
            svh = new SimpleViewHolder(LayoutInflater.from(activity).inflate(R.layout.listitem_sharingdetail_description, parent, false));
        } else if (itemType == activity.SHARING_DETAIL_LIST_VIEW_TYPE_LIKER)
        {
            com.common.base.util.Logger.log(Log.INFO, "SharingDetailsActivity onCreateViewHolder: SHARING_DETAIL_LIST_VIEW_TYPE_LIKER");
            svh = new SimpleViewHolder(LayoutInflater.from(activity).inflate(R.layout.listitem_sharingdetail_liker, parent, false));
        } else if (itemType == activity.SHARING_DETAIL_LIST_VIEW_TYPE_FIRST_COMMENT) {
            // The first comment row has its own layout, whether it sits at the likers position or
            // the comments position.
            com.common.base.util.Logger.log(Log.INFO, "SharingDetailsActivity onCreateViewHolder: SHARING_DETAIL_LIST_VIEW_TYPE_FIRST_COMMENT");
            svh = new SimpleViewHolder(LayoutInflater.from(activity).inflate(R.layout.listitem_comment, parent, false));
        }
        else
        {
            com.common.base.util.Logger.log(Log.INFO, "SharingDetailsActivity onCreateViewHolder: SHARING_DETAIL_LIST_VIEW_TYPE_COMMENTS");
            svh = new SimpleViewHolder(LayoutInflater.from(activity).inflate(R.layout.listitem_sharingdetail_comment, parent, false));
        }
        return svh;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // createHeaderHolder returns a HeaderViewHolder, a SimpleViewHolder subclass, so this cast
        // holds.
        bindHeaderViewHolder((SimpleViewHolder) holder, position);
    }

    /**
     * Chooses what to bind by position, not by view type, so each position test here must agree
     * with the type getItemViewType gives that position.
     */
    @SuppressWarnings("deprecation")
    public void bindItemViewHolder(SimpleViewHolder holder, int position)
    {
        View view = holder.getView();
        com.common.base.util.Logger.log(Log.INFO, "SharingDetailsActivity onBindViewHolder: " + position);
        if (position == activity.SHARING_DETAIL_LIST_POSITION_AUTHOR)
        {
            // Each view found below is stored on the activity, replacing what an earlier bind of
            // this row stored.
            if (view != null)
            {
                activity.mSharingAuthorView = (com.rey.material.widget.LinearLayout) view.findViewById(R.id.collapsing_container);    // 这个是RippleLayout
                activity.mAuthorPortrait = (MyImageViewEx) view.findViewById(R.id.listitem_sharing_author_portrait);   // 用户头像
                activity.mAuthorNick = (TextView) view.findViewById(R.id.listitem_sharing_author_nick);          // 用户昵称
                activity.mCountryIcon = (ImageView) view.findViewById(R.id.listitem_sharing_country_icon);        // 地址的图标，定位图标
                activity.mCountryText = (TextView) view.findViewById(R.id.listitem_sharing_country_text);         // 用户地址

                activity.mTimeIcon = (ImageView) view.findViewById(R.id.listitem_sharing_time_icon);           // 时间的图标，time的图标
                activity.mTimeText = (TextView) view.findViewById(R.id.listitem_sharing_time_text);

                // Without a loaded author the portrait, nick and click handling stay as laid out;
                // the place and time lines are still filled.
                if (activity.mAuthor != null)
                {
                    activity.mPortraitClient = new ImageViewResourceClient(activity.mAuthor.getPortraitUrl(), activity.mAuthorPortrait);
                    activity.mAuthor.loadPortrait(activity.mPortraitClient);
                    activity.mAuthorNick.setText(activity.mAuthor.getNick());
                    // The author's uid becomes the tag avatarClickListener receives, the same kind
                    // of tag comment avatars carry.
                    activity.mSharingAuthorView.setTag(activity.mAuthor.getUserId());
                    activity.mSharingAuthorView.setOnClickListener(avatarClickListener);
                }

                // Icon size: md_icon_size_in_dp is read with getDimension, which returns pixels,
                // then passed through DensityUtils.pxToDp before sizeDp.
                IconicsDrawable mapIcon = new IconicsDrawable(activity)
                        .icon(GoogleMaterial.Icon.gmd_place)
                        .color(activity.getResources().getColor(R.color.smoke))
                        .sizeDp(DensityUtils.pxToDp(activity, activity.getResources().getDimension(R.dimen.md_icon_size_in_dp)));
                activity.mCountryIcon.setImageDrawable(mapIcon);

                // A missing place falls back to 中国, and a missing time below falls back to ??.
                if (sharingItem.where != null)
                    activity.mCountryText.setText(sharingItem.where);
                else
                    activity.mCountryText.setText("中国");

                IconicsDrawable timeIcon = new IconicsDrawable(activity)
                        .icon(GoogleMaterial.Icon.gmd_schedule)
                        .color(activity.getResources().getColor(R.color.smoke))
                        .sizeDp(DensityUtils.pxToDp(activity, activity.getResources().getDimension(R.dimen.md_icon_size_in_dp)));
                activity.mTimeIcon.setImageDrawable(timeIcon);

                if (sharingItem.when != null)
                    activity.mTimeText.setText(TimeUtils.format(sharingItem.when));
                else
                    activity.mTimeText.setText("??");
            }
        } else if (position == activity.SHARING_DETAIL_LIST_POSITION_DESCRIPTION)
        {
            // The description view is looked up on every bind and stored on the activity.
            activity.mDescriptionText = (TextView) view.findViewById(R.id.listitem_sharingdetail_description);
            // Only the note of the first photo entry is shown; an empty list sets no text.
            if (sharingItem.images != null && sharingItem.images.size() > 0)
            {
                activity.mDescriptionText.setText(sharingItem.images.get(0).note);
            }
        } else if (position == activity.SHARING_DETAIL_LIST_POSITION_LIKERS)
        {
            // With no likes this position is the first comment row and binds comment index 0; with
            // likes it holds the horizontal liker strip.
            if (sharingItem.likeCount == 0)
            {
                bindCommentView(view, 0);
            }
            else
            {
                // A new layout manager and a new AvatarGridAdapter over activity.mLikers are built
                // on each bind. The dimensions are cast to int, dropping any fraction of a pixel.
                activity.mLikerList = (RecyclerView) view.findViewById(R.id.listitem_liker_portrait_list);
                activity.mLikerLayoutManager = new LinearLayoutManager(activity);
                activity.mLikerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                activity.mLikerAdapter = new com.project.gottago.ui.adapter.AvatarGridAdapter(activity.mLikers
                        , (int) activity.getResources().getDimension(R.dimen.liker_avatar_size)
                        , (int) activity.getResources().getDimension(R.dimen.liker_avatar_margin_left)
                        , (int) activity.getResources().getDimension(R.dimen.liker_avatar_margin_right)
                        , activity, avatarClickListener
                );

                activity.mLikerList.setLayoutManager(activity.mLikerLayoutManager);
                activity.mLikerList.setAdapter(activity.mLikerAdapter);
            }
        }
        else {
            // Turns the position into a comment index. With likes, POSITION_COMMENTS is index 0.
            // Without likes the likers position already showed index 0, so POSITION_COMMENTS is
            // index 1 and each later row is one more.
            if (sharingItem.likeCount == 0)
                bindCommentView(view, position - activity.SHARING_DETAIL_LIST_POSITION_COMMENTS + 1);
            else
                bindCommentView(view, position - activity.SHARING_DETAIL_LIST_POSITION_COMMENTS);
        }
    }

    public SimpleViewHolder createHeaderHolder(ViewGroup parent)
    {
        // attachToRoot is false because RecyclerView attaches the header view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_sharingdetail_header, parent, false);

        return new HeaderViewHolder(this, view);
    }

    /**
     * 绑定列表中评论的区域，评论列表区域头部，包含评论，点赞 的 icon 和文字（如果没有点赞数，则显示为 评论数）
     */
    @SuppressWarnings("deprecation")
    public void bindHeaderViewHolder(SimpleViewHolder holder, int position)
    {
        // Sets the header's icon and count text. Positions before the likers position are left
        // untouched, matching their NO_ID from getHeaderId.
        View view = holder.getView();
        com.common.base.util.Logger.log(Log.INFO, "SharingDetailsActivity onBindHeaderViewHolder: SHARING_DETAIL_LIST_POSITION_COMMENTS");
        if (position >= activity.SHARING_DETAIL_LIST_POSITION_LIKERS)
        {
            if (position == activity.SHARING_DETAIL_LIST_POSITION_LIKERS)
            {
                // At the likers position the header counts comments when there are no likes, and
                // likes otherwise.
                if (sharingItem.likeCount == 0)
                {
                    activity.mCommentIcon = (ImageView) view.findViewById(R.id.sharingdetail_comment_icon);
                    activity.mCommentCount = (TextView) view.findViewById(R.id.sharingdetail_comment_count);
                    IconicsDrawable commentIcon = new IconicsDrawable(activity)
                            .icon(GoogleMaterial.Icon.gmd_comment)
                            .color(activity.getResources().getColor(R.color.smoke))
                            .sizeDp(DensityUtils.pxToDp(activity, activity.getResources().getDimension(R.dimen.md_icon_size_in_dp)));
                    activity.mCommentIcon.setImageDrawable(commentIcon);

                    activity.mCommentCount.setText(sharingItem.commentCount + "条评论");
                    com.common.base.util.Logger.log(Log.INFO, "SharingDetailsActivity onBindHeaderViewHolder: SHARING_DETAIL_LIST_POSITION_COMMENTS 1");
                } else
                {
                    // The like header looks up the same icon and count ids as the comment header,
                    // so one layout serves both.
                    activity.mLikerIcon = (ImageView) view.findViewById(R.id.sharingdetail_comment_icon);
                    activity.mLikerCount = (TextView) view.findViewById(R.id.sharingdetail_comment_count);
                    IconicsDrawable likeIcon = new IconicsDrawable(activity)
                            .icon(GoogleMaterial.Icon.gmd_favorite)                  // 点赞的icon
                            .color(activity.getResources().getColor(R.color.smoke))
                            .sizeDp(DensityUtils.pxToDp(activity, activity.getResources().getDimension(R.dimen.md_icon_size_in_dp)));
                    activity.mLikerIcon.setImageDrawable(likeIcon);

                    activity.mLikerCount.setText(sharingItem.likeCount + "人赞了");
                    com.common.base.util.Logger.log(Log.INFO, "SharingDetailsActivity onBindHeaderViewHolder: SHARING_DETAIL_LIST_POSITION_LIKER");
                }
            }
            else
            {
                // Every row after the likers position shows the comment count; for example,
                // commentCount 4 gives 4条评论.
                activity.mCommentIcon = (ImageView) view.findViewById(R.id.sharingdetail_comment_icon);
                activity.mCommentCount = (TextView) view.findViewById(R.id.sharingdetail_comment_count);
                IconicsDrawable commentIcon = new IconicsDrawable(activity)
                        .icon(GoogleMaterial.Icon.gmd_comment)
                        .color(activity.getResources().getColor(R.color.smoke))
                        .sizeDp(DensityUtils.pxToDp(activity, activity.getResources().getDimension(R.dimen.md_icon_size_in_dp)));
                activity.mCommentIcon.setImageDrawable(commentIcon);
                activity.mCommentCount.setText(sharingItem.commentCount + "条评论");        // 这里制定了评论的count中的string。
                com.common.base.util.Logger.log(Log.INFO, "SharingDetailsActivity onBindHeaderViewHolder: SHARING_DETAIL_LIST_POSITION_COMMENTS 2");
            }
        }
    }

    /**
     * 获取列表一共有多少项
     */
    @Override
    public int getItemCount()
    {
        // spare_likers is 1 when the likers row is dropped. With n comments the list has
        // POSITION_COMMENTS + n rows when there are likes, and one fewer without. A null or empty
        // list is counted as one comment, leaving one row where bindCommentView shows the empty
        // hint.
        int spare_likers = 0;

        if (sharingItem.likeCount == 0)    //  没有赞时 spare_likers = 1
            spare_likers = 1;

        int itemCount;
        if (sharingItem.comments != null)
        {
            com.common.base.util.Logger.log(Log.INFO, "SharingDetailsActivity getItemCount: mSharingItem.mCommentList.size()" + sharingItem.comments.size());
            if (sharingItem.comments.size() == 0)
                itemCount = activity.SHARING_DETAIL_LIST_POSITION_COMMENTS - spare_likers + 1;
            else
                itemCount = activity.SHARING_DETAIL_LIST_POSITION_COMMENTS + sharingItem.comments.size() - spare_likers;
        } else
        {
            com.common.base.util.Logger.log(Log.INFO, "SharingDetailsActivity getItemCount: null mSharingItem.mCommentList");
            itemCount = activity.SHARING_DETAIL_LIST_POSITION_COMMENTS - spare_likers + 1;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position)
    {                   // 这里位置的不同对应不同的显示功能
        // Position-to-type table. The likers and comments positions change roles with likeCount,
        // and every position after them is a plain comment row.
        if (position == activity.SHARING_DETAIL_LIST_POSITION_AUTHOR)
            return activity.SHARING_DETAIL_LIST_VIEW_TYPE_AUTHOR;

        if (position == activity.SHARING_DETAIL_LIST_POSITION_DESCRIPTION)
            return activity.SHARING_DETAIL_LIST_VIEW_TYPE_DESCRIPTION;

        // With no likes the likers position becomes the first comment row.
        if (position == activity.SHARING_DETAIL_LIST_POSITION_LIKERS)
            return sharingItem.likeCount == 0 ? activity.SHARING_DETAIL_LIST_VIEW_TYPE_FIRST_COMMENT : activity.SHARING_DETAIL_LIST_VIEW_TYPE_LIKER;

        if (position == activity.SHARING_DETAIL_LIST_POSITION_COMMENTS)           //  当有点赞时，这里会返回 FIRST_COMMENT
            return sharingItem.likeCount == 0 ? activity.SHARING_DETAIL_LIST_VIEW_TYPE_COMMENTS : activity.SHARING_DETAIL_LIST_VIEW_TYPE_FIRST_COMMENT;

        return activity.SHARING_DETAIL_LIST_VIEW_TYPE_COMMENTS;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // createItemViewHolder returns a SimpleViewHolder for every view type, so this cast holds.
        bindItemViewHolder((SimpleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Types come from getItemViewType, which uses the same activity constants that
        // createItemViewHolder compares against.
        return createItemViewHolder(parent, viewType);
    }

}
