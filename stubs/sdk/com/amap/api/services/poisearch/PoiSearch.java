// Stand-in for the search SDK (com.amap.api.services.poisearch.PoiSearch): searches PoiTable for
// places whose name or address holds the keyword (in the query's city when one is given) and
// reports the asked page (1-based) to the listener on the main looper, with code 1000 (success).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public static final int CODE_SUCCESS = 1000;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int resultCode);

        void onPoiItemSearched(PoiItem item, int resultCode);
    }

    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, which searches in the background and reports error codes on failure, this
     * searches on the calling thread and only posts the result, always with code 1000.
     */
    public void searchPOIAsyn() {
        final PoiResult result = search(query);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    static PoiResult search(Query query) {
        List<PoiItem> matches = new ArrayList<>();
        String keyword = query.keyword == null ? "" : query.keyword.trim().toLowerCase();
        if (keyword.length() > 0) {
            for (int i = 0; i < PoiTable.ROWS.length; i++) {
                Object[] row = PoiTable.ROWS[i];
                String name = (String) row[0];
                String address = (String) row[1];
                String city = (String) row[2];
                // The query's type is never read, so no POI category filter applies as it would in
                // the SDK.
                boolean inCity = query.city == null || query.city.length() == 0
                        || city.contains(query.city) || query.city.contains(city);
                if (inCity && (name.toLowerCase().contains(keyword) || address.toLowerCase().contains(keyword))) {
                    matches.add(new PoiItem("poi" + i, new LatLonPoint((Double) row[3], (Double) row[4]), name, address));
                }
            }
        }
        int pageSize = Math.max(1, query.pageSize);
        int pageCount = (matches.size() + pageSize - 1) / pageSize;
        int from = (Math.max(1, query.pageNum) - 1) * pageSize;
        List<PoiItem> page = from < matches.size()
                ? new ArrayList<>(matches.subList(from, Math.min(matches.size(), from + pageSize)))
                : new ArrayList<PoiItem>();
        return new PoiResult(query, page, pageCount);
    }
}
