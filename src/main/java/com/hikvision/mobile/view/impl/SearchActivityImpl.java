/*
 * Provides a camera search screen. A keyword typed in etSearchInput is searched when the
 * keyboard's search or Enter key is pressed, or when the button labelled search is tapped. Pulling
 * the list from either end searches again with the last keyword. Every search calls
 * CameraSearchPresenter.searchCameras with searchResults, the same list object the
 * DeviceListViewThumbnailAdapter displays, so new results show once the adapter is notified.
 * finishRefresh and setVisible end the pull-to-refresh state and redraw the list. The button label
 * switches between cancel and search as the input empties or fills, and the label decides what a
 * tap does.
 */
package com.hikvision.mobile.view.impl;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.adapter.DeviceListViewThumbnailAdapter;
import com.hikvision.mobile.callback.CameraGroupListener;
import com.hikvision.mobile.presenter.CameraSearchPresenter;
import com.hikvision.mobile.view.TextInputView;
import com.hikvision.mobile.widget.pulltorefresh.FooterLoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.LoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshDefs;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshHeader;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 活动标题：搜索
 *
 */
public class SearchActivityImpl extends AppCompatActivity implements TextInputView {

    //搜索结果列表
    List<DX_CameraInfo> searchResults;

    //搜索关键字
    String searchKeyword = null;
    //获取布局View
    @BindView(R.id.etSearchInput)
    EditText etSearchInput;

    @BindView(R.id.ivSearchClear)
    ImageView ivSearchClear;

    @BindView(R.id.tvSearchCancel)
    TextView tvSearchCancel;

    @BindView(R.id.llEmptySearch)
    LinearLayout llEmptySearch;

    /**
     * Holds the same list reference as searchResults through adapter.cameras, assigned in
     * onCreate.
     */
    private DeviceListViewThumbnailAdapter adapter;//定义适配器

    @BindView(R.id.prlvSearchList)
    PullToRefreshPinnedSectionListView prlvSearchList;

    /**
     * Created in onCreate; every search path skips the call while it is null.
     */
    CameraGroupListener groupsPresenter;

    /**
     * @Description: get the search keywords from the Edittext
     * @see com.hikvision.mobile.view.TextInputView#getText()
     */
    @Override
    public final String getText() {
        return etSearchInput.getText().toString();
    }


    /**
     * @param message
     * @Description: show a toast message
     * @see com.hikvision.mobile.view.TextInputView#showMessage(java.lang.String)
     */
    @Override
    public final void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * @param edittable
     * @Description: finish refreshing, and remove the empty view from the list footer if requested
     * @see com.hikvision.mobile.view.TextInputView#finishRefresh(boolean)
     */
    @Override
    public final void finishRefresh(boolean edittable) {
        // Ends the pull animation first. When edittable is true, it also removes llEmptySearch
        // from the ListView's footer views.
        prlvSearchList.onRefreshComplete();
        if(edittable){
            prlvSearchList.getRefreshableView().removeFooterView(llEmptySearch);
        }

    }

    /**
     * @param bVisible
     * @see com.hikvision.mobile.view.TextInputView#setVisible(boolean)
     */
    @Override
    public final void setVisible(boolean bVisible) {
        // Always ends the refresh and notifies the adapter; it stamps the time and enables footer
        // refresh only when bVisible is true.
        prlvSearchList.onRefreshComplete();

        if (bVisible) {
            // Each header shows a colon followed by this text; kk gives the hour as 1 to 24.
            CharSequence text = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date());
            // The cast depends on these layouts being headers, which the creator set in onCreate
            // builds as PullToRefreshHeader.
            for (LoadingLayout layout : prlvSearchList.getLoadingLayoutProxy(true, false).loadingLayouts) {
                ((PullToRefreshHeader) layout).setLastRefreshTime(":" + text);
            }
            // Pulling from the bottom is enabled only after a visible result.
            prlvSearchList.setFooterRefreshEnabled(true);
        }

        //更新适配器信息，刷新列表
        adapter.notifyDataSetChanged();
    }

    //点击事件：点击搜索按钮，点击清除按钮
    @OnClick({R.id.ivSearchClear, R.id.tvSearchCancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSearchClear:
                // Clearing the text fires afterTextChanged, which relabels the button to cancel.
                etSearchInput.setText("");
                break;
            case R.id.tvSearchCancel:
                // The button searches only when its label is exactly the literal 搜索. Because
                // afterTextChanged sets the label from R.string.search, this branch matches only
                // if that resource holds the same text. Any other label, such as the cancel text
                // shown for empty input, finishes the activity.
                if (tvSearchCancel.getText().equals("搜索")) {
                    searchKeyword = etSearchInput.getText().toString();
                    if (null != groupsPresenter) {
                        // Passes true, the same flag a pull from the header passes, and the
                        // presenter fills the shared list.
                        groupsPresenter.searchCameras(searchKeyword, true, searchResults);
                    }
                } else {
                    finish();
                }
                break;
        }
    }

    //初始化activity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        //初始化变量
        searchResults = new ArrayList<>();
        groupsPresenter = new CameraSearchPresenter(this, this);
        // The adapter and the searches share one list object, so changes to searchResults appear
        // once notifyDataSetChanged runs.
        adapter = new DeviceListViewThumbnailAdapter(this);
        //给适配器赋值设备列表
        adapter.cameras=searchResults;
        //添加空布局
        prlvSearchList.setEmptyView(llEmptySearch);
        prlvSearchList.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public final LoadingLayout createLoadingLayout(Context context, boolean headerOrFooter) {
                // true yields a header layout that can show a last-refresh time; false yields a
                // footer styled for the search list.
                return headerOrFooter ? new PullToRefreshHeader(context) : new FooterLoadingLayout(context, FooterLoadingLayout.FooterLoadingStyle.SEARCH_LIST);
            }
        });
        //下拉刷新
        prlvSearchList.setMode(PullToRefreshDefs.PullToRefreshMode.BOTH);
        // A pull from either end searches again with the current searchKeyword, which stays null
        // until a search is run. fromHead is passed through unchanged.
        prlvSearchList.setOnRefreshListener(new PullToRefreshDefs.OnRefreshListener<PinnedSectionListView>() {
            @Override
            public final void onRefresh(boolean fromHead) {
                // The list is recreated only when null so the presenter always receives a list;
                // the adapter still holds the object set in onCreate.
                if(null == searchResults) {
                    searchResults = new ArrayList<>();
                }
                if(null != groupsPresenter){
                    groupsPresenter.searchCameras(searchKeyword, fromHead, searchResults);
                }
            }
        });
        //填充listview
        ListView cameraListView = prlvSearchList.getRefreshableView();
        cameraListView.setAdapter(adapter);
        // Draws a one-pixel assist_gray divider between rows.
        cameraListView.setDivider(new ColorDrawable(getResources().getColor(R.color.assist_gray)));
        cameraListView.setDividerHeight(1);

        etSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // A soft-keyboard search arrives as the action id, possibly with a null keyEvent.
                // A hardware Enter counts only on key-down, so one press searches once.
                if (i == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null
                        && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    searchKeyword = etSearchInput.getText().toString();
                    if (null != groupsPresenter) {
                        groupsPresenter.searchCameras(searchKeyword, true, searchResults);
                    }
                }
                // Returning true consumes every editor action, including those that did not start
                // a search.
                return true;
            }
        });

        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //输入框为空时显示取消，否则显示搜索
            @Override
            public final void afterTextChanged(Editable s) {
                // Empty input labels the button cancel and any text labels it search; onClick
                // tests this label.
                if (etSearchInput.getText().toString().equals("")) {
                    tvSearchCancel.setText(R.string.cancel);
                } else {
                    tvSearchCancel.setText(R.string.search);
                }
            }
        });
    }
}
