/*
 * Shows one sharing, fetched by id from the sharing manager, in a photo pager and a list of
 * author, text, likers and comments. onCreate builds the adapters and requests the comments and
 * likes, whose arrival onNotifyAdpater handles by code, updating counts and redrawing the list.
 * The more-options sheet calls toggleLike or deleteSharing through a listener built with this
 * activity. The row view fields below are set by the adapter as it binds the rows, so they are
 * null until then.
 */
package com.project.gottago.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.base.util.Logger;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.RemoteUser;
import com.project.gottago.control.SharingManager;
import com.project.gottago.model.activity.SharingItem;
import com.project.gottago.model.cache.ImageViewResourceClient;
import com.project.gottago.ui.adapter.AvatarGridAdapter;
import com.project.gottago.ui.widget.MyImageViewEx;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One sharing ("index" is its id, "position" the tapped cell of the list it was opened from): the
 * photos in a pager, the author, the text, the likers and the comments in one list, and the
 * comment box. The more-options button likes or unlikes it, and lets its author delete it.
 */
public class SharingDetailsActivity extends BaseActivity {
    /**
     * Row positions in the details list; with the view types below they keep the adapter's rows in
     * a fixed order.
     */
    final int SHARING_DETAIL_LIST_POSITION_AUTHOR = 0;
    final int SHARING_DETAIL_LIST_POSITION_DESCRIPTION = 1;
    final int SHARING_DETAIL_LIST_POSITION_LIKERS = 2;
    final int SHARING_DETAIL_LIST_POSITION_COMMENTS = 3;
    final int SHARING_DETAIL_LIST_VIEW_TYPE_AUTHOR = 0;
    final int SHARING_DETAIL_LIST_VIEW_TYPE_DESCRIPTION = 1;
    final int SHARING_DETAIL_LIST_VIEW_TYPE_LIKER = 2;
    final int SHARING_DETAIL_LIST_VIEW_TYPE_FIRST_COMMENT = 3;
    final int SHARING_DETAIL_LIST_VIEW_TYPE_COMMENTS = 4;

    Context mContext;
    View mRootView;
    LayoutInflater inflater;
    /**
     * 0 when the intent has no "index".
     */
    int mSharingId;
    SharingItem sharing;
    RemoteUser mAuthor;
    /**
     * The likers' user ids: the sharing's users list itself, so that the liker row reads it.
     */
    ArrayList mLikers;
    SharingDetailsAdapter mAdapter;
    EditText mCommentInput;
    /**
     * "Reply to ...: " put before a comment that answers another.
     */
    String mReplyHint = "";
    int imageCount;
    ImageViewResourceClient[] imageClients;
    Map<View, Integer> pageViews = new HashMap<View, Integer>();
    com.rey.material.app.BottomSheetDialog optionsDialog;

    // the list's rows, set as the adapter binds them
    View mSharingAuthorView;
    MyImageViewEx mAuthorPortrait;
    TextView mAuthorNick;
    ImageViewResourceClient mPortraitClient;
    ImageView mCountryIcon;
    TextView mCountryText;
    ImageView mTimeIcon;
    TextView mTimeText;
    TextView mDescriptionText;
    RecyclerView mLikerList;
    LinearLayoutManager mLikerLayoutManager;
    AvatarGridAdapter mLikerAdapter;
    ImageView mLikerIcon;
    TextView mLikerCount;
    ImageView mCommentIcon;
    TextView mCommentCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharing_details);
        mContext = this;
        mRootView = findViewById(R.id.sharing_details_root);
        inflater = LayoutInflater.from(this);
        mSharingId = getIntent().getIntExtra("index", 0);
        // The returned sharing is used at once, so it must not be null.
        sharing = AppModel.getInstance().getSharingManager().getSharingDetails(mSharingId);
        mAuthor = sharing.owner;
        // Putting the empty list on the sharing itself keeps mLikers and sharing.users one object,
        // so a change through either shows in both.
        if (sharing.users == null)
            sharing.users = new ArrayList();
        mLikers = sharing.users;
        // Without images there are no clients and no pages.
        imageCount = sharing.images != null ? sharing.images.size() : 0;
        imageClients = new ImageViewResourceClient[imageCount];

        findViewById(R.id.title_0_left_button).setOnClickListener(new SharingDetailsCloseListener(this));
        View.OnClickListener clickListener = new SharingDetailsClickListener(this);
        findViewById(R.id.iconHomeMenu).setOnClickListener(clickListener);
        findViewById(R.id.iconMoreOptions).setOnClickListener(clickListener);
        ((ViewPager) findViewById(R.id.sharing_details_pager)).setAdapter(new SharingImagePagerAdapter(this));
        mCommentInput = (EditText) findViewById(R.id.comment_input);
        mCommentInput.setOnEditorActionListener(new CommentSubmitListener(this));
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SharingDetailsAdapter(this, sharing);
        list.setAdapter(mAdapter);
        list.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapter));
        // The answers come back through onNotifyAdpater.
        AppModel.getInstance().getSharingManager().loadSharingComments(mSharingId, this);
        AppModel.getInstance().getSharingManager().loadSharingLikes(mSharingId, this);
    }

    Bitmap getPlaceholderImage() {
        return AppModel.getInstance().getSharingManager().getPlaceholderBitmap();
    }

    /**
     * Back to the main screen this page was opened from.
     */
    void openHomeMenu() {
        finish();
    }

    /**
     * A sheet with "like" (or "unlike" when liked) and, for the author, "delete".
     */
    void showMoreOptions() {
        View content = inflater.inflate(R.layout.sharing_more_options, null, false);
        TextView like = (TextView) content.findViewById(R.id.sharing_option_like);
        // The label follows the current like state, so it reads unlike once liked.
        like.setText(sharing.liked ? "取消赞" : "赞");
        View delete = content.findViewById(R.id.sharing_option_delete);
        // Delete shows only when the signed-in user is the author.
        delete.setVisibility(mUser.isSameUserId(mAuthor.getUserId()) ? View.VISIBLE : View.GONE);
        View.OnClickListener listener = new SharingOptionsClickListener(this);
        like.setOnClickListener(listener);
        delete.setOnClickListener(listener);
        optionsDialog = new com.rey.material.app.BottomSheetDialog(this, 2131624482);
        optionsDialog.contentView(content);
        optionsDialog.show();
    }

    /**
     * The like is shown at once; the server is told without waiting for its answer.
     */
    void toggleLike() {
        SharingManager manager = AppModel.getInstance().getSharingManager();
        // Liked with 3 likers: the own id is removed, liked turns false and likeCount becomes 2;
        // the opposite path adds it and gives 4.
        if (sharing.liked) {
            manager.unfavoriteSharing(mSharingId);
            mLikers.remove(mUser.getUserId());
        } else {
            manager.favoriteSharing(mSharingId);
            mLikers.add(mUser.getUserId());
        }
        // Flipped after the list change, so the count below reads the new list.
        sharing.liked = !sharing.liked;
        sharing.likeCount = mLikers.size();
        mAdapter.notifyDataSetChanged();
    }

    void deleteSharing() {
        // The page closes without waiting for the server.
        AppModel.getInstance().getSharingManager().deleteSharing(mSharingId);
        finish();
    }

    /**
     * The likers (1880174607) or the comments (1880174608) arrived, or a comment is deleted
     * (1879113789): the counts follow the lists and the list shows them.
     */
    @Override
    protected int onNotifyAdpater(int what, int arg, Object obj) {
        if (what == 1880174607) {
            // Read again from the sharing, since the loaded likers may be a new list object.
            mLikers = sharing.users;
            sharing.likeCount = mLikers.size();
        } else if (what == 1880174608 || what == 1879113789) {
            // No comment list counts as 0.
            sharing.commentCount = sharing.comments != null ? sharing.comments.size() : 0;
        } else {
            // Other codes return without a redraw.
            return 0;
        }
        Logger.log(4, getTag() + "onNotifyAdpater " + what);
        mAdapter.notifyDataSetChanged();
        return 0;
    }

    @Override
    protected int getModuleType() {
        return 11;
    }

    @Override
    protected String getTag() {
        return "SharingDetailsActivity ";
    }
}
