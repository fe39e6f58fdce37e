package com.project.gottago.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.project.gottago.model.activity.SharingItem;
import com.project.gottago.model.cache.ImageViewResourceClient;
import com.project.gottago.ui.adapter.AvatarGridAdapter;
import com.project.gottago.ui.widget.MyImageViewEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One sharing ("position" is its id, "index" its place in the feed): the author, the text, the
 * likers and the comments in one list, the photos in a pager, and the comment box.
 */
public class SharingDetailsActivity extends BaseActivity {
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
    int index;
    int mSharingId;
    SharingItem sharing;
    RemoteUser mAuthor;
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
        index = getIntent().getIntExtra("index", 0);
        mSharingId = getIntent().getIntExtra("position", 0);
        sharing = AppModel.getInstance().getMapModel().getSharingDetails(mSharingId);
        mAuthor = sharing.author;
        mLikers = sharing.userIds != null ? sharing.userIds : new ArrayList();
        imageCount = sharing.images != null ? sharing.images.size() : 0;
        imageClients = new ImageViewResourceClient[imageCount];

        findViewById(R.id.title_0_left_button).setOnClickListener(new SharingDetailsCloseListener(this));
        View.OnClickListener clickListener = new SharingDetailsClickListener(this);
        findViewById(R.id.iconHomeMenu).setOnClickListener(clickListener);
        findViewById(R.id.iconMoreOptions).setOnClickListener(clickListener);
        mCommentInput = (EditText) findViewById(R.id.comment_input);
        mCommentInput.setOnEditorActionListener(new CommentSubmitListener(this));
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SharingDetailsAdapter(this, sharing);
        list.setAdapter(mAdapter);
        AppModel.getInstance().getMapModel().loadSharingPhotos(mSharingId, this);
        AppModel.getInstance().getMapModel().loadSharingLikes(mSharingId, this);
    }

    Bitmap getPlaceholderImage() {
        return AppModel.getInstance().getMapModel().getPlaceholderBitmap();
    }

    void openHomeMenu() {
        Logger.log(4, getTag() + "openHomeMenu " + mSharingId);
    }

    void showMoreOptions() {
        Logger.log(4, getTag() + "showMoreOptions " + mSharingId);
    }

    /**
     * The photos, likers or comments arrived: the list shows them.
     */
    @Override
    protected int onNotifyAdpater(int what, int arg, Object obj) {
        mLikers = sharing.userIds != null ? sharing.userIds : mLikers;
        mAdapter.notifyDataSetChanged();
        return 0;
    }

    @Override
    protected int getModuleType() {
        return 0;
    }

    @Override
    protected String getTag() {
        return "SharingDetailsActivity ";
    }
}
