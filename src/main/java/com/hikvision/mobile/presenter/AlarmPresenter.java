/*
 * Drives an alarm and notice list screen: it pages records from DXOpenSDK into a caller-owned
 * List<AlarmMessage>, marks them read and deletes them, reporting back through a BaseView. Both
 * load methods share the pageSize, listSize and hasMore fields. Each load resets hasMore and picks
 * a page size from the current list length. The read and delete paths keep the UnReadAndLoadedMsg
 * counter in step with the items' isRead flags and ask UnReadAlarmHelper to fetch the server's
 * unread count again. Positions passed in must index the same list the view displays, because
 * items are read, flagged and removed by index.
 */
package com.hikvision.mobile.presenter;

import android.content.Context;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_AlarmListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_NoticeListRspModel;
import com.hikvision.dxopensdk.model.DX_AlarmInfo;
import com.hikvision.dxopensdk.model.DX_NoticeInfo;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.bean.AlarmMessage;
import com.hikvision.mobile.bean.UnReadAndLoadedMsg;
import com.hikvision.mobile.callback.AlarmListView;
import com.hikvision.mobile.util.AlarmPicLoader;
import com.hikvision.mobile.util.LoadCallback;
import com.hikvision.mobile.util.UnReadAlarmHelper;
import com.hikvision.mobile.view.BaseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AlarmPresenter implements AlarmListView {

    private Context context;
    /**
     * Size of the caller's list, taken at the start of each load; it picks the page size and, when
     * paging forward, the index of the last item.
     */
    private int listSize = 0;
    /**
     * Requested page size, rewritten by every load: 50 when refreshing a list of more than 50
     * items, otherwise 20. For example, a refresh with 73 items asks for 50, a refresh with 30
     * items asks for 20, and loading more always asks for 20.
     */
    private int pageSize = 10;
    /**
     * Set to true at the start of each load and set to false only when the server returns an empty
     * page; a null page or an error leaves it true.
     */
    boolean hasMore = true;
    BaseView view;

    public AlarmPresenter(Context context, BaseView baseView) {
        this.context = context;
        view = baseView;
    }

    @Override
    public final void openAlarm(List<AlarmMessage> alarms, int position, boolean isAlarm) {

        // position must be a valid index in alarms. An alarm opens its detail whether or not it
        // was unread, while a notice opens only when its content is non-empty.
        if (alarms != null) {
            final int isRead = alarms.get(position).isRead;
            final String alarmId = alarms.get(position).id;
            if (isAlarm) {
                if (isRead == 0) {
                    // Only unread alarms are sent to the server; the empty onFinished and
                    // handleSuccess mean a successful reply changes nothing further.
                    DXOpenSDK.getInstance().readAlarm(alarmId, new ApiCallback(context) {
                        @Override
                        public final void onFinished() {

                        }

                        @Override
                        public final void handleSuccess(int requestCode, Object objModel) {

                        }

                        @Override
                        public final void handleError(int errorCode, String errorMsg) {
                            view.showMessage("已读失败: " + errorMsg);
                        }
                    });
                    // The local flag and counter change right after the request is issued, without
                    // waiting for the result, so an item stays marked read even if handleError
                    // runs.
                    alarms.get(position).isRead = 1;
                    UnReadAndLoadedMsg.getInstance().minUnReadAndLoadedMsgNum();
                }
                view.showAlarmDetail(position);
            } else {
                // getNoticeDetail returns the content directly rather than through a callback, so
                // the result is handled within this call.
                String noticeContent = DXOpenSDK.getInstance().getNoticeDetail(alarmId);
                if (noticeContent != null && noticeContent.length() != 0) {
                    view.showNoticeDetail(noticeContent);
                } else {
                    view.showMessage("获取公告信息失败");
                }
            }
        }

    }

    @Override
    public final void markBatchRead(final List<AlarmMessage> alarms, final List<Integer> selectedA) {
        if (alarms != null && selectedA != null && selectedA.size() != 0) {
            ArrayList<String> ids = new ArrayList<>();
            int num = 0;
            for (int position : selectedA) {
                // Only unread items are counted and collected; each is flagged read locally before
                // the request, and num later lowers the unread counter.
                if (alarms.get(position).isRead == 0) {
                    num++;
                    alarms.get(position).isRead = 1;
                    ids.add(alarms.get(position).id);
                }
            }
            StringBuilder alarmIds = new StringBuilder();
            int len = ids.size();
            for (String id : ids) {
                // len counts the ids still to append, so a comma follows every id but the last:
                // ids 7, 9 and 12 give "7,9,12".
                len--;
                alarmIds.append(id);
                if (len > 0) {
                    alarmIds.append(",");
                }
            }
            // When every selected item was already read, no request is sent; the selection is
            // cleared and the list redrawn.
            if (num == 0) {
                view.clearCheckedMessages();
                view.notifyDataChanged(true);
            } else {
                final int unread = num;
                DXOpenSDK.getInstance().readAlarm(alarmIds.toString(), new ApiCallback(context) {
                    @Override
                    public final void onFinished() {

                    }

                    @Override
                    public final void handleSuccess(int requestCode, Object objModel) {
                        UnReadAlarmHelper.fetchUnreadCount(view.getViewContext(), view.getMainHandler());
                        // The boolean from minUnReadAndLoadedMsgNum(unread) picks the path: true
                        // flags every selected position read and refreshes the view, false shows
                        // an error message.
                        if (UnReadAndLoadedMsg.getInstance().minUnReadAndLoadedMsgNum(unread)) {
                            for (int position : selectedA) {
                                alarms.get(position).isRead = 1;
                            }
                            view.clearCheckedMessages();
                            view.notifyDataChanged(true);
                        } else {
                            view.showMessage("批量已读异常");
                        }
                    }

                    @Override
                    public final void handleError(int errorCode, String errorMsg) {
                        view.showMessage("批量已读失败: " + errorMsg);
                    }
                });
            }
        }
    }

    @Override
    public final void loadNotices(final List<AlarmMessage> alarms, final boolean refresh, final boolean loading) {

        hasMore = true;
        // A null list skips the request and only calls updateList.
        if (alarms == null) {
            view.updateList(refresh, loading);
            return;
        }

        listSize = alarms.size();
        Integer lastId = null;

        if (refresh) {
            if (listSize != 0) {
                if (listSize > 50) {
                    pageSize = 50;
                } else {
                    pageSize = 20;
                }
            } else {
                pageSize = 20;
            }
        } else {
            if (listSize > 0) {
                // Paging forward sends the last item's id, parsed as an int, as the cursor, and a
                // non-numeric id throws NumberFormatException here. On a refresh or with an empty
                // list, lastId stays null.
                lastId = Integer.parseInt(alarms.get(listSize - 1).id);
            }
            pageSize = 20;
        }
        //通知分页使用最后一条的id,获取通知列表无需传递时间
        DXOpenSDK.getInstance().getNoticeList(lastId, pageSize, new ApiCallback(context) {
            @Override
            public final void onFinished() {
                view.updateList(refresh, loading);
            }

            @Override
            public final void handleSuccess(int requestCode, Object objModel) {
                if (refresh) {
                    // The list is cleared only inside the success handler, so a failed refresh
                    // keeps the old items.
                    alarms.clear();
                }
                List<DX_NoticeInfo> noticeList = ((DX_NoticeListRspModel) objModel).noticeList;
                // A null page shows a failure message, an empty page ends paging by clearing
                // hasMore, and otherwise each notice is wrapped in an AlarmMessage and appended.
                if (noticeList == null) {
                    view.showMessage("获取数据失败");
                } else if (noticeList.size() > 0) {
                    for (DX_NoticeInfo alarm : noticeList) {
                        AlarmMessage alarmMessage = new AlarmMessage(alarm);
                        alarms.add(alarmMessage);
                    }
                } else {
                    hasMore = false;
                }
                view.refreshList(refresh, loading);
            }

            @Override
            public final void handleError(int errorCode, String errorMsg) {
                view.showMessage(errorMsg);
                view.updateList(refresh, loading);
            }
        });
    }

    @Override
    public final void loadAlarms(final List<AlarmMessage> alarms, final boolean refresh, final boolean loading, String startTime, String endTime) {
        hasMore = true;
        if (alarms == null) {
            view.updateList(refresh, loading);
            return;
        }

        listSize = alarms.size();
        Integer lastId = null;

        if (refresh) {
            if (listSize != 0) {
                if (listSize > 50) {
                    pageSize = 50;
                } else {
                    pageSize = 20;
                }
            } else {
                pageSize = 20;
            }
            // A refresh also asks the server for the unread count again.
            UnReadAlarmHelper.fetchUnreadCount(view.getViewContext(), view.getMainHandler());
        } else {
            if (listSize > 0) {
                lastId = Integer.parseInt(alarms.get(listSize - 1).id);
            }
            pageSize = 20;
        }

        //获取报警列表需要传递时间
        DXOpenSDK.getInstance().getAlarmList(2, null, lastId, pageSize, startTime, endTime, new ApiCallback(context) {
            @Override
            public final void onFinished() {
                view.updateList(refresh, loading);
            }

            @Override
            public final void handleSuccess(int requestCode, Object objModel) {
                if (refresh) {
                    alarms.clear();
                    // Clearing the counter on refresh lets the loop below count unread items again
                    // from the new first page; paged loads add to the existing count.
                    UnReadAndLoadedMsg.getInstance().clearData();
                }
                List<DX_AlarmInfo> alarmList = ((DX_AlarmListRspModel) objModel).alarmList;
                if (alarmList == null) {
                    view.showMessage("获取数据失败");
                } else if (alarmList.size() > 0) {
                    for (DX_AlarmInfo alarm : alarmList) {
                        // An isChecked of 0 counts as unread and adds one to the counter.
                        if (alarm.isChecked == 0) {
                            UnReadAndLoadedMsg.getInstance().addUnReadAndLoadedMsgNum();
                        }
                        final AlarmMessage alarmMessage = new AlarmMessage(alarm);
                        alarms.add(alarmMessage);
                        // An encrypted alarm whose picture data is missing starts an
                        // AlarmPicLoader that redraws the list when it completes; an unencrypted
                        // alarm has its picData cleared.
                        if (alarm.isEncrypt == 1) {
                            //需要解密
                            if (alarmMessage.picData == null || alarmMessage.picData.length == 0) {
                                new AlarmPicLoader(view.getViewContext(), alarmMessage, new LoadCallback() {
                                    @Override
                                    public final void onComplete() {
                                        view.notifyDataChanged(true);
                                    }
                                });
                            }
                        } else {
                            alarmMessage.picData = null;
                        }
                    }

                } else {
                    hasMore = false;
                }
                view.refreshList(refresh, loading);
            }

            @Override
            public final void handleError(int errorCode, String errorMsg) {
                view.showMessage(errorMsg);
                view.updateList(refresh, loading);
            }
        });
    }

    @Override
    public final void deleteAlarms(final List<AlarmMessage> alarms, final List<Integer> selected) {
        if (alarms != null && selected != null && selected.size() != 0) {
            // selected is sorted ascending in place, and the removal loop in handleSuccess relies
            // on that order; the caller's list is reordered too.
            Collections.sort(selected);
            String alarmId;
            StringBuilder alarmIds = new StringBuilder();
            ArrayList<String> ids = new ArrayList<>();
            for (int i : selected) {
                alarmId = alarms.get(i).id;
                ids.add(alarmId);
            }
            int len = ids.size();
            for (String id : ids) {
                len--;
                alarmIds.append(id);
                if (len > 0) {
                    alarmIds.append(",");
                }
            }
            view.showLoading();
            DXOpenSDK.getInstance().delAlarm(alarmIds.toString(), new ApiCallback(context) {
                @Override
                public final void onFinished() {
                    view.hideLoading();
                }

                @Override
                public final void handleSuccess(int requestCode, Object objModel) {
                    view.hideLoading();
                    int index = 0;
                    // Each earlier removal shifts later items down by one, so index subtracts the
                    // number already removed. A sorted selection [2, 5, 8] removes index 2, then 5
                    // - 1 = 4, then 8 - 2 = 6, which are the items first at 5 and 8.
                    for (int i : selected) {
                        i -= index;
                        index++;
                        // Deleting an unread item lowers the unread counter before the item is
                        // removed.
                        if (alarms.get(i).isRead == 0) {
                            UnReadAndLoadedMsg.getInstance().minUnReadAndLoadedMsgNum();
                        }
                        alarms.remove(i);
                    }
                    view.clearCheckedMessages();
                    view.notifyDataChanged(true);
                    view.resetCheckedCount();
                    UnReadAlarmHelper.fetchUnreadCount(view.getViewContext(), view.getMainHandler());
                }

                @Override
                public final void handleError(int errorCode, String errorMsg) {
                    view.hideLoading();
                    view.showMessage("删除失败: " + errorMsg);
                }
            });
        }

    }

}
