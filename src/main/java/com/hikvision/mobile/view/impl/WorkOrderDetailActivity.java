package com.hikvision.mobile.view.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_WorkOrderListRspModel;
import com.hikvision.dxopensdk.model.DX_WorkOrderInfo;
import com.hikvision.mobile.adapter.WorkOrderPhotoAdapter;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.base.BaseActivity;
import com.hikvision.mobile.bean.JPushMessage;
import com.hikvision.mobile.bean.JPushMsgContent;
import com.hikvision.mobile.util.PhoneUtil;
import com.hikvision.mobile.util.TimeFormatUtil;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.NoScrollGridView;
import com.hikvision.mobile.widget.dialog.ConfirmDialogListener;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.mobile.widget.dialog.CustomPromptDialog;
import com.hikvision.security.mobile.lanzhouts.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 工单详情页
 */
public class WorkOrderDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.ivCustomToolBarMenu)
    ImageView ivCustomToolBarMenu;

    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;

    @BindView(R.id.ivDetailType)
    ImageView ivDetailType; //工单类型图标（报修/施工）

    @BindView(R.id.tvDetailTitle)
    TextView tvDetailTitle; //工单标题

    @BindView(R.id.tvDetailName)
    TextView tvDetailName; //联系人

    @BindView(R.id.tvDetailPhone)
    TextView tvDetailPhone; //联系电话

    @BindView(R.id.ivDetailEmergency)
    ImageView ivDetailEmergency; //是否紧急

    @BindView(R.id.tvDetailNo)
    TextView tvDetailNo; //工单编码

    @BindView(R.id.tvDetailStatus)
    TextView tvDetailStatus; //工单状态

    @BindView(R.id.tvDetailContent)
    TextView tvDetailContent; //工单内容

    @BindView(R.id.tvDetailAddress)
    TextView tvDetailAddress; //工单地址

    @BindView(R.id.tvDetailCreateTime)
    TextView tvDetailCreateTime; //创建时间

    @BindView(R.id.tvDetailEndTime)
    TextView tvDetailEndTime; //终止时间

    @BindView(R.id.tvDetailInputPerson)
    TextView tvDetailInputPerson; //录入人

    @BindView(R.id.llDetailFinishTime)
    LinearLayout llDetailFinishTime; //完成时间布局

    @BindView(R.id.tvDetailFinishTime)
    TextView tvDetailFinishTime; //完成时间

    @BindView(R.id.llDetailFinishDesc)
    LinearLayout llDetailFinishDesc; //完成说明布局

    @BindView(R.id.tvDetailFinishDesc)
    TextView tvDetailFinishDesc; //完成说明

    @BindView(R.id.llDetailLivePhoto)
    LinearLayout llDetailLivePhoto; //现场拍照布局

    @BindView(R.id.gvDetailLivePhoto)
    NoScrollGridView gvDetailLivePhoto; //现场拍照Gridview

    @BindView(R.id.llDetailCheckResult)
    LinearLayout llDetailCheckResult; //审核结果布局

    @BindView(R.id.tvDetailCheckResult)
    TextView tvDetailCheckResult; //审核结果

    @BindView(R.id.llDetailCheckPerson)
    LinearLayout llDetailCheckPerson; //审核人布局

    @BindView(R.id.tvDetailCheckPerson)
    TextView tvDetailCheckPerson; //审核人

    private WorkOrderPhotoAdapter livePhotoAdapter; //工单拍照适配器
    public static List<String> livePhotoList; //工单拍照列表

    DX_WorkOrderInfo workOrderInfo; //工单详情

    @BindView(R.id.llDetailProcess)
    LinearLayout llDetailProcess;

    @BindView(R.id.llDetailProcessBtn)
    LinearLayout llDetailProcessBtn;

    @BindView(R.id.btnDetailFinish)
    Button btnDetailFinish;

    CustomLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_order_detail);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        workOrderInfo = (DX_WorkOrderInfo) bundle.get("intent_key_work_order_info");

        if (workOrderInfo == null) {
            JPushMsgContent msgContent = intent.getParcelableExtra("intent_key_notification_content");
            if (msgContent != null && msgContent.msgContent != null) {
                JPushMessage jPushMessage = msgContent.msgContent;
                workOrderInfo = new DX_WorkOrderInfo();
                workOrderInfo.orderId = jPushMessage.orderId;
                workOrderInfo.orderNo = jPushMessage.orderNo;
                workOrderInfo.orderType = jPushMessage.orderType;
                workOrderInfo.orderStatus = jPushMessage.orderStatus;
                workOrderInfo.title = jPushMessage.title;
                workOrderInfo.orderContent = jPushMessage.orderContent;
                workOrderInfo.contact = jPushMessage.contact;
                workOrderInfo.contactName = jPushMessage.contactName;
                workOrderInfo.isEmerg = jPushMessage.isEmerg;
                workOrderInfo.address = jPushMessage.address;
                workOrderInfo.createTime = jPushMessage.createTime;
                workOrderInfo.creator = jPushMessage.creator;
                workOrderInfo.endTime = jPushMessage.endTime;
                workOrderInfo.executor = jPushMessage.executor;
                workOrderInfo.updateTime = jPushMessage.updateTime;
            }
        }

        livePhotoList = new ArrayList<>();
        livePhotoAdapter = new WorkOrderPhotoAdapter(activityContext, livePhotoList);

        tvCustomToolBarTitle.setText(R.string.work_order_detail);
        ivCustomToolBarMenu.setVisibility(View.GONE);

        gvDetailLivePhoto.setAdapter(livePhotoAdapter);
        gvDetailLivePhoto.setOnItemClickListener(this);

        refreshViews();

        if (workOrderInfo != null) { //获取详情
            if (loadingDialog == null) {
                loadingDialog = new CustomLoadingDialog(this);
                loadingDialog.setLoadingText(R.string.dialog_msg_loading);
            }
            loadingDialog.show();

            DXOpenSDK.getInstance().getWorkOrder(workOrderInfo.orderId, new ApiCallback(activityContext) {
                @Override
                public void handleSuccess(int resultVal, Object apiData) {
                    loadingDialog.dismiss();
                    DX_WorkOrderListRspModel models = (DX_WorkOrderListRspModel) apiData;
                    if (models != null && models.workOrderList != null && models.workOrderList.size() > 0) {
                        workOrderInfo = models.workOrderList.get(0);
                        refreshViews();
                    }
                }

                @Override
                public void handleError(int errorCode, String errorMsg) {
                    loadingDialog.dismiss();
                }

                @Override
                public void onFinished() {
                    loadingDialog.dismiss();
                }
            });
        }


    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(changeReceiver);
        super.onDestroy();
    }

    // 点击现场拍照中的图片执行放大
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (livePhotoList != null && position < livePhotoList.size()) {
            Intent intent = new Intent(WorkOrderDetailActivity.this, LivePhotoDetailActivity.class);
            intent.putExtra("intent_key_live_photo_list_position", position);
            startActivity(intent);
        }
    }

    private BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            DX_WorkOrderInfo model = (DX_WorkOrderInfo) bundle.get("intent_key_work_order_info");
            if (model != null) {
                workOrderInfo = model;
                refreshViews();
            }
        }
    };

    private static String nullToEmpty(String str) {
        if (str == null) {
            return "";
        } else {
            return str;
        }
    }

    final void refreshViews() {
        if (workOrderInfo != null) {
            if (workOrderInfo.orderType == 1) {
                ivDetailType.setImageResource(R.drawable.work_order_type_repair);
            } else {
                ivDetailType.setImageResource(R.drawable.work_order_type_construct);
            }

            tvDetailTitle.setText(nullToEmpty(workOrderInfo.title));
            if (workOrderInfo.createTime != null) {
                tvDetailCreateTime.setText(TimeFormatUtil.formatDateSlash(workOrderInfo.createTime));
            } else {
                tvDetailCreateTime.setText("");
            }
            tvDetailName.setText(nullToEmpty(workOrderInfo.contactName));
            tvDetailPhone.setText(nullToEmpty(workOrderInfo.contact));
            tvDetailNo.setText(nullToEmpty(workOrderInfo.orderNo));
            if (workOrderInfo.orderStatus != null) {
                tvDetailStatus.setText(DX_WorkOrderInfo.DX_WorkOrderStatus.getStatusName(workOrderInfo.orderStatus));
            } else {
                tvDetailStatus.setText("");
            }
            tvDetailContent.setText(nullToEmpty(workOrderInfo.orderContent));
            tvDetailAddress.setText(nullToEmpty(workOrderInfo.address));
            if (workOrderInfo.endTime != null) {
                tvDetailEndTime.setText(TimeFormatUtil.formatDateSlash(workOrderInfo.endTime));
            } else {
                tvDetailEndTime.setText("");
            }

            if (workOrderInfo.finishTime != null) {
                llDetailFinishTime.setVisibility(View.VISIBLE);
                tvDetailFinishTime.setText(TimeFormatUtil.formatDateSlash(workOrderInfo.finishTime));
            } else {
                llDetailFinishTime.setVisibility(View.GONE);
            }

            tvDetailInputPerson.setText(nullToEmpty(workOrderInfo.creator));

            if (TextUtils.isEmpty(workOrderInfo.finishDesc)) {
                llDetailFinishDesc.setVisibility(View.GONE);
            } else {
                llDetailFinishDesc.setVisibility(View.VISIBLE);
                tvDetailFinishDesc.setText(nullToEmpty(workOrderInfo.finishDesc));
            }

            if (workOrderInfo.imageList != null && workOrderInfo.imageList.length > 0) {
                llDetailLivePhoto.setVisibility(View.VISIBLE);
                livePhotoList.clear();
                for (String url : workOrderInfo.imageList) {
                    livePhotoList.add(url);
                }
                livePhotoAdapter.photoUrls = livePhotoList;
                livePhotoAdapter.notifyDataSetChanged();
            } else {
                llDetailLivePhoto.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(workOrderInfo.checker)) {
                llDetailCheckPerson.setVisibility(View.VISIBLE);
                tvDetailCheckPerson.setText(nullToEmpty(workOrderInfo.checker));
            } else {
                llDetailCheckPerson.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(workOrderInfo.checkResult)) {
                llDetailCheckResult.setVisibility(View.VISIBLE);
                tvDetailCheckResult.setText(nullToEmpty(workOrderInfo.checkResult));
            } else {
                llDetailCheckResult.setVisibility(View.GONE);
            }

            if (workOrderInfo.isOrderEmergency()) {
                ivDetailEmergency.setVisibility(View.VISIBLE);
            } else {
                ivDetailEmergency.setVisibility(View.GONE);
            }

            if (workOrderInfo.orderStatus == null) {
                llDetailProcess.setVisibility(View.GONE);
            } else if (workOrderInfo.orderStatus == DX_WorkOrderInfo.DX_WorkOrderStatus.PENDING.getId()) { //待反馈
                llDetailProcess.setVisibility(View.VISIBLE);
                llDetailProcessBtn.setVisibility(View.VISIBLE);
                btnDetailFinish.setVisibility(View.GONE);
            } else if (workOrderInfo.orderStatus == DX_WorkOrderInfo.DX_WorkOrderStatus.PROCESS.getId()
                    || workOrderInfo.orderStatus == DX_WorkOrderInfo.DX_WorkOrderStatus.CHECK_FAIL.getId()) { //进行中/审核未通过
                llDetailProcess.setVisibility(View.VISIBLE);
                llDetailProcessBtn.setVisibility(View.GONE);
                btnDetailFinish.setVisibility(View.VISIBLE);
            } else {
                llDetailProcess.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_KEY_WORK_ORDER_CHANGE");
        LocalBroadcastManager.getInstance(this).registerReceiver(changeReceiver, intentFilter);
    }

    @OnClick({R.id.btnDetailRefuse,
            R.id.btnDetailAccept,
            R.id.btnDetailFinish,
            R.id.llDetailPhone,
            R.id.rlToolBarBackClickArea
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlToolBarBackClickArea:
                finish();
                break;
            case R.id.llDetailPhone:
                String phone = workOrderInfo.contact;
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(activityContext, R.string.phone_number_error);
                } else if (!PhoneUtil.isPhoneNumber(phone)) {
                    ToastUtil.showToast(activityContext, R.string.phone_number_error);
                } else {
                    CustomPromptDialog dialog = new CustomPromptDialog(activityContext, new ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:" + workOrderInfo.contact);
                                intent.setData(data);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showToast(activityContext, R.string.phone_number_error);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.setPromptText(workOrderInfo.contact);
                    dialog.setConfirmText();
                    dialog.show();
                }
                break;
            case R.id.btnDetailRefuse:
                CustomPromptDialog dialogRefuse = new CustomPromptDialog(activityContext, new ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        DXOpenSDK.getInstance().acceptWorkOrder(workOrderInfo.orderId, 0, new ApiCallback(activityContext) {
                            @Override
                            public void handleSuccess(int resultVal, Object apiData) {
                                DX_WorkOrderListRspModel models = (DX_WorkOrderListRspModel) apiData;
                                if (models != null && models.workOrderList != null && models.workOrderList.size() > 0) {
                                    DX_WorkOrderInfo model = models.workOrderList.get(0);
                                    Intent intent = new Intent("ACTION_KEY_WORK_ORDER_CHANGE");
                                    intent.putExtra("intent_key_work_order_info", model);
                                    LocalBroadcastManager.getInstance(WorkOrderDetailActivity.this).sendBroadcast(intent);
                                    ToastUtil.showToast(activityContext, R.string.work_order_refuse_success);
                                    WorkOrderDetailActivity.this.finish();
                                } else {
                                    ToastUtil.showToast(activityContext, R.string.work_order_refuse_error);
                                }
                            }

                            @Override
                            public void handleError(int errorCode, String errorMsg) {
                                StringBuilder sb = new StringBuilder();
                                if (TextUtils.isEmpty(errorMsg)) {
                                    sb.append(getString(R.string.work_order_refuse_error));
                                } else {
                                    sb.append(errorMsg);
                                }
                                sb.append("(" + errorCode + ")");
                                ToastUtil.showToast(activityContext, sb.toString());
                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialogRefuse.setPromptText(R.string.dialog_msg_work_order_refuse);
                dialogRefuse.show();

                break;
            case R.id.btnDetailAccept:

                CustomPromptDialog dialogAccept = new CustomPromptDialog(activityContext, new ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        DXOpenSDK.getInstance().acceptWorkOrder(workOrderInfo.orderId, 1, new ApiCallback(activityContext) {
                            @Override
                            public void handleSuccess(int resultVal, Object apiData) {
                                DX_WorkOrderListRspModel models = (DX_WorkOrderListRspModel) apiData;
                                if (models != null && models.workOrderList != null && models.workOrderList.size() > 0) {
                                    DX_WorkOrderInfo model = models.workOrderList.get(0);
                                    Intent intent = new Intent("ACTION_KEY_WORK_ORDER_CHANGE");
                                    intent.putExtra("intent_key_work_order_info", model);
                                    LocalBroadcastManager.getInstance(WorkOrderDetailActivity.this).sendBroadcast(intent);
                                    ToastUtil.showToast(activityContext, R.string.work_order_accept_success);
                                    WorkOrderDetailActivity.this.finish();
                                } else {
                                    ToastUtil.showToast(activityContext, R.string.work_order_accept_error);
                                }
                            }

                            @Override
                            public void handleError(int errorCode, String errorMsg) {
                                StringBuilder sb = new StringBuilder();
                                if (TextUtils.isEmpty(errorMsg)) {
                                    sb.append(getString(R.string.work_order_accept_error));
                                } else {
                                    sb.append(errorMsg);
                                }
                                sb.append("(" + errorCode + ")");
                                ToastUtil.showToast(activityContext, sb.toString());
                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialogAccept.setPromptText(R.string.dialog_msg_work_order_accept);
                dialogAccept.show();
                break;
            case R.id.btnDetailFinish:
                Intent intent = new Intent(this, WorkOrderFinishActivity.class);
                intent.putExtra("intent_key_work_order_info", workOrderInfo);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
