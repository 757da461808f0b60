/*
 * Searches cameras by keyword and shows the results in a pull-to-refresh list with pinned
 * sections. The activity acts as the filter view. It hands its presenter the submitted keyword, a
 * header flag and the same cameras list the adapter displays. The presenter then calls back
 * finishRefresh, showLoadResult or showMessage. A new search starts from the keyboard's search or
 * Enter key, or from the right-hand button when it reads as search. Pulling the header or footer
 * repeats the last submitted keyword with that end's flag. The clear icon empties the input, and
 * the button label flips between search and cancel as the text changes.
 */
package hik.business.ga.hikan.devicevideo.devicelist.view.impl;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dxopensdk.model.DX_CameraInfo;

import com.hikvision.mobile.widget.pulltorefresh.FooterLoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.LoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshDefs;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshHeader;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;
import hik.business.ga.hikan.devicevideo.devicelist.adapter.DeviceListAdapter2;
import hik.business.ga.hikan.devicevideo.devicelist.presenter.CameraSearchPresenter;
import hik.business.ga.hikan.devicevideo.devicelist.presenter.impl.CameraSearchPresenterImpl;
import hik.business.ga.hikan.devicevideo.devicelist.view.DeviceListFilterView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchActivityImpl extends AppCompatActivity implements View.OnClickListener,
        DeviceListFilterView {
    EditText searchInput;
    ImageView clearButton;
    TextView cancelButton;
    LinearLayout emptyView;
    PullToRefreshPinnedSectionListView listView;
    /**
     * The same list object is given to the adapter and passed to every presenter search, so the
     * presenter and the adapter work on one list.
     */
    List<DX_CameraInfo> cameras;
    CameraSearchPresenter presenter;
    private DeviceListAdapter2 adapter;
    /**
     * Holds the last submitted search text. It is null until a search is submitted, so a pull
     * refresh before that passes null to the presenter. Unlike getKeyword, it does not follow live
     * edits.
     */
    String keyword = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DeviceVideoResources.LayoutRes.activity_search);

        searchInput=findViewById(DeviceVideoResources.IdRes.etSearchInput);
        clearButton=findViewById(DeviceVideoResources.IdRes.ivSearchClear);
        cancelButton=findViewById(DeviceVideoResources.IdRes.tvSearchCancel);
        emptyView=findViewById(DeviceVideoResources.IdRes.llEmptySearch);
        listView=findViewById(DeviceVideoResources.IdRes.prlvSearchList);

        clearButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        cameras=new ArrayList<>();
        presenter=new CameraSearchPresenterImpl(this,this);

        adapter=new DeviceListAdapter2(SearchActivityImpl.this);
        // The adapter reads this same list, so changes made to it show up after
        // notifyDataSetChanged.
        adapter.cameraInfos = cameras;

        listView.setEmptyView(emptyView);
        // Header pulls get a PullToRefreshHeader, and showLoadResult relies on this when it casts
        // the header layouts.
        listView.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout createLoadingLayout(Context context, boolean header) {
                return header ? new PullToRefreshHeader(context) : new FooterLoadingLayout(context);
            }
        });

        // BOTH lets the user pull at the top and at the bottom. onRefresh receives true for the
        // header and false for the footer and passes that flag on unchanged.
        listView.setMode(PullToRefreshDefs.PullToRefreshMode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshDefs.OnRefreshListener<PinnedSectionListView>() {
            @Override
            public void onRefresh(boolean header) {
                if (cameras==null){
                    cameras=new ArrayList<>();
                }
                if (presenter!=null){
                    presenter.search(keyword,header,cameras);
                }
            }
        });
        ListView refreshableView=(ListView) listView.getRefreshableView();
        refreshableView.setAdapter(adapter);
        refreshableView.setDivider(new ColorDrawable(getResources().getColor(DeviceVideoResources.ColorRes.assist_gray)));
        refreshableView.setDividerHeight(1);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs on the IME search action or on a hardware Enter key-down; checking
                // ACTION_DOWN keeps one Enter press from searching twice. Returning true consumes
                // every editor action, including ones that do not search.
                if (actionId==EditorInfo.IME_ACTION_SEARCH||(event!=null&&event.getKeyCode()==KeyEvent.KEYCODE_ENTER&&event.getAction()==KeyEvent.ACTION_DOWN)){
                    keyword=searchInput.getText().toString();
                    if (presenter!=null){
                        // A submitted search always passes true, the same flag a header pull uses.
                        presenter.search(keyword,true,cameras);
                    }
                }
                return true;
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty input turns the cancel button into a search button. Emptying the input
                // restores cancel, which onClick then treats as closing the screen.
                if (!searchInput.getText().toString().equals("")){
                    cancelButton.setText(DeviceVideoResources.StringRes.search);
                }else {
                    cancelButton.setText(DeviceVideoResources.StringRes.cancel);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == DeviceVideoResources.IdRes.ivSearchClear) {
            searchInput.setText("");
        } else if (id == DeviceVideoResources.IdRes.tvSearchCancel) {
            // The button's current label picks the action: when it reads as the search label, the
            // typed text is submitted; otherwise the activity closes.
            if (cancelButton.getText().equals("搜索")) {
                keyword = searchInput.getText().toString();
                if (presenter != null) {
                    presenter.search(keyword, true, cameras);
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public final String getKeyword() {
        return searchInput.getText().toString();
    }

    @Override
    public final void showMessage(String keyword) {
        Toast.makeText(this, keyword, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void finishRefresh(boolean visible) {
        listView.onRefreshComplete();
        if (visible) {
            listView.getRefreshableView().removeFooterView(this.emptyView);
        }

    }

    @Override
    public final void showLoadResult(boolean visible) {
        listView.onRefreshComplete();
        if (visible) {
            CharSequence lastRefreshTime = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date());
            for (LoadingLayout layout : listView.getLoadingLayoutProxy(true, false).layouts) {
                ((PullToRefreshHeader) layout).setLastRefreshTime(":" + lastRefreshTime);
            }

            listView.setFooterRefreshEnabled(true);
        }

        adapter.notifyDataSetChanged();
    }
}
