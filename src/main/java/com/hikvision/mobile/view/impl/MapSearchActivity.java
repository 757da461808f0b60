/*
 * Runs the map search screen: the user types a query, picks camera or position search, and sees
 * their own saved searches. onCreate restores the last query and search type from SharedPrefs and
 * wires the listeners. search checks the text, shows a loading dialog and broadcasts the query
 * with its type. For typed searches it also saves a per-user history record. It then closes the
 * screen after 1.5 s and stores the query for the next visit. onResume reloads the user's history
 * from the database into the list adapter, and the list footer deletes all of it.
 */
package com.hikvision.mobile.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.hikvision.network.NetworkUtils;
import com.hikvision.mobile.adapter.MapSearchHistoryAdapter;
import com.hikvision.mobile.bean.MapSearchHistory;
import com.hikvision.mobile.greendao.CameraPointDbManager;
import com.hikvision.mobile.greendao.DaoMaster;
import com.hikvision.mobile.greendao.MapSearchHistoryDao;
import com.hikvision.mobile.util.SharedPrefs;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.security.mobile.lanzhouts.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import hik.business.ga.hikan.common.account.AccountHolder.UserSession;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 地图搜索界面
 */
public class MapSearchActivity
        extends AppCompatActivity
        implements View.OnClickListener {

    @BindView(R.id.ivSearchBack)
    ImageView ivSearchBack;

    @BindView(R.id.tvCameraType)
    TextView tvCameraType;

    @BindView(R.id.tvPositionType)
    TextView tvPositionType;

    @BindView(R.id.tvSearch)
    TextView tvSearch;

    @BindView(R.id.etSeaInput)
    AutoCompleteTextView etSeaInput;

    @BindView(R.id.lvHistory)
    ListView lvHistory;

    @BindView(R.id.rlNoHistory)
    RelativeLayout rlNoHistory;

    @BindView(R.id.tvSearchHistory)
    TextView tvSearchHistory;

    @BindView(R.id.ivSeaClear)
    ImageView ivSeaClear;

    /**
     * Holds the activity itself, set in onCreate; toasts, the loading dialog and both adapters use
     * it.
     */
    Context context;

    /**
     * Database access for history records, obtained in onCreate and used by search, onResume and
     * the clear-history footer.
     */
    private CameraPointDbManager historyDao;

    private MapSearchHistoryAdapter historyAdapter;

    /**
     * Starts empty so the adapter can be built in onCreate; onResume replaces it with a fresh
     * query result and hands that same list to the adapter.
     */
    private List<MapSearchHistory> historyList = new ArrayList<>();

    /**
     * Taken from the logged-in session; every history query, insert and clear is scoped to this
     * id.
     */
    private int userId = 0;

    String searchText;

    /**
     * True means camera search and false means position search. Only the two select methods change
     * it, and both persist it under "searchType".
     */
    boolean cameraSearch = true;

    /**
     * Read from the launching intent and defaulting to true; when false, the previous query is not
     * restored into the input box.
     */
    private boolean showContent = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_map_search);
        ButterKnife.bind(this);
        context = MapSearchActivity.this;
        userId = UserSession.getInstance().accountInfo.userId;
        if (null == historyDao) {
            historyDao = CameraPointDbManager.getInstance(this);
        }

        showContent = getIntent().getBooleanExtra("showContent", true);

        if (showContent) {
            String searchContent = (String) SharedPrefs.get("searchContent", "");
            etSeaInput.setText(searchContent);
            // Puts the cursor after the restored text, e.g. index 5 for a five-character query.
            etSeaInput.setSelection(searchContent.length());
        } else {
            etSeaInput.setText("");
        }

        // The stored flag defaults to true, so on a first visit the camera type is selected.
        boolean typeSearch = (Boolean) SharedPrefs.get("searchType", Boolean.valueOf(true));
        if (typeSearch) {
            selectCameraType();
        } else {
            selectPositionType();
        }

        lvHistory.setEmptyView(rlNoHistory);
        View view = View.inflate(context, R.layout.map_search_list_footer, null);
        // The footer is added before setAdapter, which older Android versions require for list
        // footers.
        lvHistory.addFooterView(view);
        TextView tvClearHistory = (TextView) view.findViewById(R.id.tvClearHistory);
        tvClearHistory.setOnClickListener(this);
        historyAdapter = new MapSearchHistoryAdapter(context, this, historyList);
        lvHistory.setAdapter(historyAdapter);
        etSeaInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // && binds tighter than ||, so a search runs on the IME search action or on an
                // Enter key-down event. The keyboard is hidden and true is returned for every action,
                // so no action falls through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Keeps the submitted text in the field before searching; search rewrites the
                    // box with the same value.
                    searchText = etSeaInput.getText().toString();
                    search(searchText, false, cameraSearch);
                }
                hideKeyboard(etSeaInput, context);
                return true;
            }
        });

        /**
         * 监听输入框输入变化
         */
        etSeaInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newText = s.toString().trim();
                if (!TextUtils.isEmpty(newText)) {

                }

                // 输入框内容长度。
                int seaInputNum = etSeaInput.getText().toString().length();
                // Uses the untrimmed length, so the clear icon also shows when the box holds only
                // spaces.
                if (seaInputNum > 0) {
                    ivSeaClear.setVisibility(View.VISIBLE);

                } else {
                    ivSeaClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvCameraType.setOnClickListener(this);
        tvPositionType.setOnClickListener(this);
        ivSearchBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivSeaClear.setOnClickListener(this);

    }

    /**
     * Created on the first search that has network access, reused by later searches and dismissed
     * in onDestroy.
     */
    private CustomLoadingDialog loadingDialog;

    /**
     * Highlights the camera tab, dims the position tab and persists the choice so the next visit
     * restores it.
     */
    private void selectCameraType() {
        tvCameraType.setBackgroundResource(R.drawable.shape_search_camera_sel);
        tvCameraType.setTextColor(getResources().getColor(R.color.white));

        tvPositionType.setBackgroundResource(R.drawable.shape_search_position_unsel);
        tvPositionType.setTextColor(getResources().getColor(R.color.bg_blue));

        cameraSearch = true;
        SharedPrefs.put("searchType", cameraSearch);
    }

    private void selectPositionType() {
        tvCameraType.setBackgroundResource(R.drawable.shape_search_camera_unsel);
        tvCameraType.setTextColor(getResources().getColor(R.color.bg_blue));

        tvPositionType.setBackgroundResource(R.drawable.shape_search_position_sel);
        tvPositionType.setTextColor(getResources().getColor(R.color.white));
        cameraSearch = false;
        SharedPrefs.put("searchType", cameraSearch);
    }

    private InputMethodManager inputMethodManager;

    /**
     * Fetches the input method manager from the given context on the first call and reuses it
     * after that.
     */
    public final void hideKeyboard(EditText et, Context context) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        if (et == null || context == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    /**
     * Checks run in this order, and each failure shows a toast and returns with no other effect:
     * null or empty text, whitespace-only text, then more than 32 characters. For example, "   "
     * passes the first check and is rejected by the second.
     */
    public final void search(String searchText, boolean isHistory, boolean isCameraSearch) {
        if (searchText == null || searchText.length() == 0) {
            ToastUtil.showToast(context, "请输入内容");
            return;
        }

        if (searchText.trim().length() == 0) {
            ToastUtil.showToast(context, "请输入有效内容");
            return;
        }

        if (searchText.length() > 32) {
            ToastUtil.showToast(context, "搜索内容过长，请重新输入");
            return;
        } else {
            // Writes the searched text back into the box, which matters when the search comes from
            // somewhere other than the box itself.
            etSeaInput.setText(searchText);
            // When offline, only the network toast is shown, but the screen still closes after the
            // delay and the query is still stored.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtil.showToast(context, R.string.error_msg_network);
            } else {

                if (loadingDialog == null) {
                    loadingDialog = new CustomLoadingDialog(context);
                }
                loadingDialog.setLoadingText(R.string.dialog_msg_process);
                loadingDialog.show();

                // The query leaves this screen as a broadcast carrying the type and text, not as
                // an activity result.
                Intent intent = new Intent("broad_cast_search_result");
                intent.putExtra("searchType", isCameraSearch);
                intent.putExtra("searchContent", searchText);
                sendBroadcast(intent);

                // Only searches made with isHistory false write history; a search marked as
                // history leaves the stored records unchanged.
                if (!isHistory) {
                    List<MapSearchHistory> historyList = historyDao.queryMapSearchHistory(userId);
                    // The full table, across all users, is read only to pick the next id.
                    List<MapSearchHistory> allHistoryList = historyDao.queryAllSearchHistory();
                    // 查询当前用户已有的相同搜索记录
                    QueryBuilder<MapSearchHistory> builder = new DaoMaster(historyDao.dbHelper.getReadableDatabase())
                            .newSession().getMapSearchHistoryDao().queryBuilder();
                    // Finds this user's existing records with the same text and the current type
                    // flag.
                    builder.where(MapSearchHistoryDao.Properties.UserId.eq(userId),
                            MapSearchHistoryDao.Properties.SearchContent.eq(searchText),
                            MapSearchHistoryDao.Properties.SearchType.eq(cameraSearch))
                            .orderAsc(MapSearchHistoryDao.Properties.UserId,
                                    MapSearchHistoryDao.Properties.SearchContent,
                                    MapSearchHistoryDao.Properties.SearchType);
                    List<MapSearchHistory> containMap = builder.list();
                    long newId;
                    // The new id is one more than the id of the last record in the full list, or 0
                    // if the table is empty. For example, if the last id is 7, the new id is 8.
                    if (allHistoryList.size() == 0) {
                        newId = 0L;
                    } else {
                        newId = allHistoryList.get(allHistoryList.size() - 1).id + 1L;
                    }

                    // With exactly one match, the record is deleted and reinserted under the new
                    // id, so it moves to the end of id order. With zero matches or several, a new
                    // record is inserted instead.
                    if (containMap.size() == 1) {
                        historyDao.deleteSearchHistory(containMap.get(0));
                        containMap.get(0).setId(newId);
                        historyDao.insertSearchHistory(containMap.get(0));
                    } else {
                        // When the user already has exactly 10 records, the new one is inserted
                        // and the first record of the user's list is deleted, so the count stays
                        // at 10.
                        if (historyList.size() == 10) {
                            MapSearchHistory searchHistory = new MapSearchHistory(Long.valueOf(newId), userId, searchText, -1.0, -1.0, -1, cameraSearch);
                            historyDao.insertSearchHistory(searchHistory);
                            historyDao.deleteSearchHistory(historyList.get(0));
                        } else {
                            MapSearchHistory searchHistory = new MapSearchHistory(Long.valueOf(newId), userId, searchText, -1.0, -1.0, -1, cameraSearch);
                            historyDao.insertSearchHistory(searchHistory);
                        }
                    }
                }
            }

            // Runs after any search that passes validation, whether or not the network was
            // available, and closes the screen 1500 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MapSearchActivity.this.finish();
                }
            }, 1500);
            // Saved so the next visit can restore the query when showContent is true.
            SharedPrefs.put("searchContent", searchText);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Broadcasts the back action before closing, so the search is abandoned without
            // sending a query.
            case R.id.ivSearchBack:
                Intent intent = new Intent("broad_cast_search_back");
                sendBroadcast(intent);
                finish();
                break;
            case R.id.ivSeaClear:
                // 清空输入框。
                etSeaInput.setText("");
                break;
            case R.id.tvSearch:
                hideKeyboard(etSeaInput, context);
                search(etSeaInput.getText().toString(), false, cameraSearch);
                break;
            case R.id.tvCameraType:
                selectCameraType();
                break;
            case R.id.tvPositionType:
                selectPositionType();
                break;
            // Deletes each of this user's records one by one, then empties the adapter's list in
            // place so the list shows its empty view.
            case R.id.tvClearHistory:

                List<MapSearchHistory> historyList = historyDao.queryMapSearchHistory(userId);
                for (MapSearchHistory history : historyList) {
                    historyDao.deleteSearchHistory(history);
                }
                historyAdapter.items.clear();
                historyAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * On result code 1000 (success, per the inline note), turns the tip names into an adapter for
     * the box's autocomplete dropdown; any other code shows a toast with the code.
     */
    Inputtips.InputtipsListener inputTipsListener = new Inputtips.InputtipsListener() {
        @Override
        public void onGetInputtips(List<Tip> tipList, int rCode) {
            if (rCode == 1000) {// 正确返回
                List<String> listString = new ArrayList<String>();
                for (int i = 0; i < tipList.size(); i++) {
                    listString.add(tipList.get(i).getName());
                }
                ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(
                        context,
                        R.layout.search_input_tips, listString);
                etSeaInput.setAdapter(aAdapter);
                aAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(context, "查询失败：" + rCode, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Reloads the history from the database each time the screen returns to the foreground. The
     * query result is reversed before it replaces the adapter's items.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideKeyboard(etSeaInput, context);
        historyList = historyDao.queryMapSearchHistory(userId);
        Collections.reverse(historyList);
        historyAdapter.items = historyList;
        historyAdapter.notifyDataSetChanged();
        hideKeyboard(etSeaInput, context);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog, which may still be showing when the delayed finish runs, so its
        // window is not left attached to a destroyed activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
