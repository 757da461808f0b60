/*
 * Gathers the resource ids used by shared widgets and dialogs into nested classes grouped by
 * resource kind. Each constant takes its value from the field with the same name in the imported R
 * class, so code can write AppResource.Id.btnOK instead. Some kinds appear under two class names,
 * such as Id and IdRes, and a name found in both holds the same value.
 */
package hik.business.ga.hikan.common;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 公共控件引用的资源 id：与 R 中同名的资源相同
 */
public final class AppResource {

    /**
     * Holds an animation resource id, not an Animation; load it through the platform, for example
     * AnimationUtils.loadAnimation, before use.
     */
    public static final class Anim {
        public static final int dialog_loading_animation = R.anim.dialog_loading_animation;
    }

    /**
     * Color resource ids, not ARGB values: passing one straight to setColor would paint with the
     * id number, so resolve it through Resources or ContextCompat first.
     */
    public static final class ColorIds {
        public static final int record_item_sel_color = R.color.record_item_sel_color;
        public static final int theme_color = R.color.theme_color;
    }

    /**
     * Drawable resource ids, for calls such as setImageResource that take an id.
     */
    public static final class DrawableIds {
        public static final int drag_bar = R.drawable.drag_bar;
        public static final int drag_bar_over = R.drawable.drag_bar_over;
        public static final int line_default = R.drawable.line_default;
        public static final int placeholder_dev_encrypt_small = R.drawable.placeholder_dev_encrypt_small;
        public static final int record_placeholder_pic = R.drawable.record_placeholder_pic;
    }

    /**
     * View ids for findViewById; tvFriendsHub and tvWeixinFriend are also exposed through IdRes
     * with identical values.
     */
    public static final class Id {
        public static final int btnCancel = R.id.btnCancel;
        public static final int btnConfirm = R.id.btnConfirm;
        public static final int btnOK = R.id.btnOK;
        public static final int dragArea = R.id.dragArea;
        public static final int etInput = R.id.etInput;
        public static final int etValidateCode = R.id.etValidateCode;
        public static final int etVerifyCode = R.id.etVerifyCode;
        public static final int header_arrow = R.id.header_arrow;
        public static final int header_hint = R.id.header_hint;
        public static final int header_hint_more = R.id.header_hint_more;
        public static final int header_progress = R.id.header_progress;
        public static final int header_time = R.id.header_time;
        public static final int header_time_layout = R.id.header_time_layout;
        public static final int inputEditText = R.id.inputEditText;
        public static final int inputLLForFocus = R.id.inputLLForFocus;
        public static final int inputLeftImgView = R.id.inputLeftImgView;
        public static final int inputRightImgView = R.id.inputRightImgView;
        public static final int inputUnderline = R.id.inputUnderline;
        public static final int ivLoading = R.id.ivLoading;
        public static final int llInputEdit = R.id.llInputEdit;
        public static final int pbWait = R.id.pbWait;
        public static final int sbProgress = R.id.sbProgress;
        public static final int tvFriendsHub = R.id.tvFriendsHub;
        public static final int tvLoadingText = R.id.tvLoadingText;
        public static final int tvPrompt = R.id.tvPrompt;
        public static final int tvRecentUpdate = R.id.tvRecentUpdate;
        public static final int tvThumb = R.id.tvThumb;
        public static final int tvTips = R.id.tvTips;
        public static final int tvTipsTitle = R.id.tvTipsTitle;
        public static final int tvWait = R.id.tvWait;
        public static final int tvWeixinFriend = R.id.tvWeixinFriend;
    }

    /**
     * Repeats two entries of Id and adds tvCancel, so either class works for those two names.
     */
    public static final class IdRes {
        public static final int tvCancel = R.id.tvCancel;
        public static final int tvFriendsHub = R.id.tvFriendsHub;
        public static final int tvWeixinFriend = R.id.tvWeixinFriend;
    }

    /**
     * Layout ids for inflating dialogs and views; one more layout id is kept separately in
     * LayoutRes.
     */
    public static final class Layout {
        public static final int dialog_input = R.layout.dialog_input;
        public static final int dialog_loading = R.layout.dialog_loading;
        public static final int dialog_prompt = R.layout.dialog_prompt;
        public static final int dialog_tips = R.layout.dialog_tips;
        public static final int dialog_validate_code = R.layout.dialog_validate_code;
        public static final int dialog_verify_code = R.layout.dialog_verify_code;
        public static final int dialog_waiting = R.layout.dialog_waiting;
        public static final int pull_to_refresh_header = R.layout.pull_to_refresh_header;
        public static final int view_drag_history_video = R.layout.view_drag_history_video;
        public static final int view_input_edit = R.layout.view_input_edit;
        public static final int view_thumb_text_seekbar = R.layout.view_thumb_text_seekbar;
    }

    public static final class LayoutRes {
        public static final int popup_window_camera_weixin_share = R.layout.popup_window_camera_weixin_share;
    }

    /**
     * String resource ids; the text must be fetched with getString or given to a setter that
     * accepts an id, since the int itself is not the text.
     */
    public static final class StringIds {
        public static final int dialog_input_hint = R.string.dialog_input_hint;
        public static final int right_password_format = R.string.right_password_format;
        public static final int toast_msg_verify_code_none = R.string.toast_msg_verify_code_none;
        public static final int validation_code = R.string.validation_code;
        public static final int xlistview_footer_hint_ready = R.string.xlistview_footer_hint_ready;
        public static final int xlistview_footer_no_more = R.string.xlistview_footer_no_more;
        public static final int xlistview_header_hint_loading = R.string.xlistview_header_hint_loading;
        public static final int xlistview_header_hint_more = R.string.xlistview_header_hint_more;
        public static final int xlistview_header_hint_normal = R.string.xlistview_header_hint_normal;
        public static final int xlistview_header_hint_ready = R.string.xlistview_header_hint_ready;
    }

    public static final class Style {
        public static final int custom_dialog = R.style.custom_dialog;
    }

    /**
     * A second style id group, separate from Style but read the same way.
     */
    public static final class StyleRes {
        public static final int bottom_popwindow_anim_style = R.style.bottom_popwindow_anim_style;
    }

    /**
     * SwitchButton and ZoomScrollView are attribute arrays for obtainStyledAttributes, and each
     * Name_attr int is that attribute's position in the returned TypedArray.
     */
    public static final class Styleable {
        /**
         * Refers to the same array object as its source, not a copy, so writing into it changes
         * the shared table.
         */
        public static final int[] SwitchButton = R.styleable.SwitchButton;
        /**
         * For example, SwitchButton_onBg is the index to read from the TypedArray obtained with
         * SwitchButton.
         */
        public static final int SwitchButton_buttonState = R.styleable.SwitchButton_buttonState;
        public static final int SwitchButton_disableBg = R.styleable.SwitchButton_disableBg;
        public static final int SwitchButton_offBg = R.styleable.SwitchButton_offBg;
        public static final int SwitchButton_offStayBg = R.styleable.SwitchButton_offStayBg;
        public static final int SwitchButton_onBg = R.styleable.SwitchButton_onBg;
        public static final int SwitchButton_onStayBg = R.styleable.SwitchButton_onStayBg;
        public static final int[] ZoomScrollView = R.styleable.ZoomScrollView;
        public static final int ZoomScrollView_zoomId = R.styleable.ZoomScrollView_zoomId;
    }
}
