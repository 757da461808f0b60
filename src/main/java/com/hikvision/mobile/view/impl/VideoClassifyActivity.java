/*
 * Lets the user pick one live-video class from the list held by the LiveClassify singleton and
 * returns the pick to the activity that started it. The starting selection is read from the launch
 * intent's RESULT_POSITION, RESULT_ID and RESULT_NAME extras. Each row tap updates the three
 * selection fields and the adapter's highlighted row. The bound click handler sends the same three
 * extras back with RESULT_OK and closes the screen.
 */
package com.hikvision.mobile.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.model.DX_LiveClassInfo;
import com.hikvision.mobile.adapter.VideoClassifyAdapter;
import com.hikvision.mobile.bean.LiveClassify;
import com.hikvision.security.mobile.lanzhouts.R;

import java.util.List;

public class VideoClassifyActivity extends AppCompatActivity {
    @BindView(R.id.rlToolBarMenuClickArea)
    RelativeLayout rlToolBarMenuClickArea;

    /**
     * Current selection: the position drives the adapter's highlight, while the name and id are
     * what the caller receives.
     */
    List<DX_LiveClassInfo> classes = null;
    int selectedPosition;
    String selectedName;
    int selectedId;

    VideoClassifyAdapter adapter = null;
    @BindView(R.id.lvVideoClassify)
    ListView lvVideoClassify;

    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;
    /**
     * Uses the same three keys that onCreate reads, so passing this result back as the next launch
     * intent restores the same selection.
     */
    @OnClick
    public void onClick() {
        Intent intent = new Intent();
        intent.putExtra("RESULT_NAME", selectedName);
        intent.putExtra("RESULT_ID", selectedId);
        intent.putExtra("RESULT_POSITION", selectedPosition);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_classify);
        ButterKnife.bind(this);

        selectedPosition = getIntent().getIntExtra("RESULT_POSITION", 0);
        selectedId = getIntent().getIntExtra("RESULT_ID", 0);
        selectedName = getIntent().getStringExtra("RESULT_NAME");

        classes = LiveClassify.getInstance().getData();
        // A missing or empty name falls back to the first entry's name and id, so get(0) needs at
        // least one class; selectedPosition keeps whatever the intent gave, 0 by default.
        if (selectedName == null || selectedName.length() == 0) {
            selectedName = classes.get(0).className;
            selectedId = classes.get(0).classId;
        }

        adapter = new VideoClassifyAdapter(this, classes);
        // The highlight is set before setAdapter so the first draw already marks the passed row.
        adapter.selectedPosition = selectedPosition;
        tvCustomToolBarTitle.setText(R.string.live_video_classify);
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        lvVideoClassify.setAdapter(adapter);
        lvVideoClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                selectedName = classes.get(position).className;
                selectedId = classes.get(position).classId ;
                selectedPosition = position;
                adapter.selectedPosition = position;
                // Redraws every row so the old highlight clears and the tapped row shows as
                // selected.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
