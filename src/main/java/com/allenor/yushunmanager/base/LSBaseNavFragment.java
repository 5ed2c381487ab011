/*
 * Supplies a reusable navigation bar fragment. onCreateView inflates the bar layout and caches the
 * left button, the right button and the title container. The host then configures the bar through
 * setTitle, setBtnType and addView, and each of these needs the view to exist first. Clicks arrive
 * at onClick, which maps the view id to a NavClickPostion and forwards it through onClickNavBtn to
 * the registered NavClickListen. Because onClickNavBtn is protected, a subclass can override it to
 * handle positions before the listener sees them.
 */
package com.allenor.yushunmanager.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenor.yushunmanager.R;
import com.phillipcalvin.iconbutton.IconButton;

//基类 - 自定义nav视图
public class LSBaseNavFragment extends Fragment implements View.OnClickListener {
    /**
     * Container for the title area; addView appends extra views into it.
     */
    private RelativeLayout mlayout_title  ;
    private IconButton mLeftBtn  ;
    private IconButton mRightBtn  ;
    private View mView;
    /**
     * Assigned only by setTitle, so it stays null until a title is set, and getTitleView(titleBtn)
     * returns null before then.
     */
    private TextView tvTitle;


    /**
     * Receives every position forwarded by onClickNavBtn. It is called without a null check, so it
     * must be set before the first left or right click.
     */
    private NavClickListen mListener;

    public enum NavClickPostion {
        LeftBtn,//左按钮
        titleBtn,//中间按钮
        RightBtn,//右按钮
    }

    /**
     * Selects what configBtn shows on a button. The LEFT_ values suit the left button and the
     * RIGTT_ values the right one, but setBtnType accepts any value for either.
     */
    public enum BtnType {
        NONE,//没有
        LEFT_SCAN,//扫描
        LEFT_BACK,//返回
        LEFT_CANCEL,//取消
        RIGTT_SET,//设置
        RIGTT_SURE,//确定
        RIGTT_SCREEN,//筛选
        RIGTT_CHANGE,//更改
        RIGTT_SAVE,//保存
        RIGTT_DOWNLOAD,//开始下载
        RIGTT_REMARK,//备注
    }


    /**
     * 设置事件监听类
     *
     * @return
     */
    public NavClickListen getListener() {
        return mListener;
    }

    public void setListener(NavClickListen mListener) {
        this.mListener = mListener;
    }

    /*
    * 自定义点击事件
    * */
    public interface NavClickListen {
        void NavBarOnClick(NavClickPostion pos);
    }


    /*
    * 创建视图
    * */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment manager adds the bar to the container rather than
        // the inflater. mView is kept for the later lookup in setTitle.
        mView = inflater.inflate(R.layout.f_base_nav_bar,
                container,
                false);

        //获取左右按钮
        mLeftBtn = (IconButton) mView.findViewById(R.id.btn_left);
        mRightBtn = (IconButton) mView.findViewById(R.id.btn_right);
        mlayout_title=(RelativeLayout) mView.findViewById(R.id.layout_title);

        // These two buttons are the only views this fragment registers itself on as click
        // listener.
        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);


        return mView;
    }


    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // The title view is looked up on each call rather than in onCreateView. Calling this
        // before the view is inflated fails on the null mView.
        tvTitle = (TextView) mView.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    /**
     * @param type 获取按钮指针
     */
    public View getTitleView(NavClickPostion type) {
        // Returns null for any position whose view has not been resolved yet, such as the title
        // before setTitle has run.
        View view = null;
        switch (type) {
            case LeftBtn:
                view = mLeftBtn;
                break;
            case RightBtn:
                view = mRightBtn;
                break;
            case titleBtn:
                view = tvTitle;
                break;
            default:
                break;
        }

        return view;
    }
    public void addView(View view){
        // Appends with default layout params and requires onCreateView to have run.
        mlayout_title.addView(view);
    }
    /**
     * 设置显示按钮类型
     *
     * @param btnType
     * @param btn
     */
    private void configBtn(BtnType btnType, IconButton btn) {
        // Every type except LEFT_BACK clears the compound drawables and replaces the text.
        // LEFT_BACK only makes the button clickable and keeps whatever icon and text it already
        // shows. Only RIGTT_SAVE changes the text color, so the white stays if the same button is
        // later given another type.
        switch (btnType) {
            // NONE blanks the button and makes it unclickable, but it does not change the button's
            // visibility.
            case NONE:
                btn.setClickable(false);
                btn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                btn.setText("");
                break;
            case LEFT_BACK:
                btn.setClickable(true);
                break;
            case LEFT_SCAN:
                btn.setClickable(true);
                btn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                btn.setText(getString(R.string.title_scan));
                break;
            case LEFT_CANCEL:
                btn.setClickable(true);
                btn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                btn.setText(getString(R.string.monitor_cancel));
                break;
            case RIGTT_SCREEN:
                btn.setClickable(true);
                btn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                btn.setText(getString(R.string.title_screen));
                break;
            case RIGTT_SURE:
                btn.setClickable(true);
                btn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                btn.setText(getString(R.string.monitor_ok));
                break;
            case RIGTT_CHANGE:
                btn.setClickable(true);
                btn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                btn.setText(getString(R.string.market_change));
                break;
            case RIGTT_SET:
                btn.setClickable(true);
                btn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                btn.setText(getString(R.string.f_account_setting));
                break;
            case RIGTT_SAVE:
                btn.setClickable(true);
                btn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                btn.setText(getString(R.string.monitor_save));
                btn.setTextColor(Color.WHITE);
                break;
            case RIGTT_DOWNLOAD:
                btn.setClickable(true);
                btn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                btn.setText(getString(R.string.account_begin_download));
                break;
            case RIGTT_REMARK:
                btn.setClickable(true);
                btn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                btn.setText(getString(R.string.account_remark));
                break;
            // Reached only by a value added to BtnType without its own case, and behaves like
            // NONE.
            default:
                btn.setClickable(false);
                btn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                btn.setText("");
                break;
        }
    }

    /**
     * 设置按钮类型
     *
     * @param leftBtnType
     * @param rightBtnType
     */
    public void setBtnType(BtnType leftBtnType, BtnType rightBtnType) {
        // Both buttons are configured on every call; pass NONE to blank one of them.
        configBtn(leftBtnType, mLeftBtn);
        configBtn(rightBtnType, mRightBtn);
    }


    /**
     * 点击事件响应
     *
     * @param pos
     */
    protected void onClickNavBtn(NavClickPostion pos) {
        mListener.NavBarOnClick(pos);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; clicks from any id not listed here are ignored.
        switch (v.getId()) {
            case R.id.btn_left:
                onClickNavBtn(NavClickPostion.LeftBtn);
                break;
            case R.id.tv_title:
                onClickNavBtn(NavClickPostion.titleBtn);
                break;
            case R.id.btn_right:
                onClickNavBtn(NavClickPostion.RightBtn);
                break;
            default:
                break;
        }
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
    }
}
