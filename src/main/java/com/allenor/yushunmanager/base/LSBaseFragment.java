/*
 * Base fragment that gives screens shared helpers on top of the host activity: a single progress
 * HUD, toasts posted to the UI thread, back-stack popping, activity launches with optional
 * transition animations, and a static double-click guard. Launch helpers read numeric animation
 * codes from the Bundle under ANIMATION_IN and ANIMATION_OUT. setAnimType turns those codes into
 * an enter/exit pair, and getAnimId maps each code to an anim resource before
 * overridePendingTransition is called on the host activity. Every helper that touches
 * getActivity() needs the fragment to be attached.
 */
package com.allenor.yushunmanager.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.allenor.common.LSSimpleToast;
import com.allenor.common.LTProgressHUD;
import com.allenor.common.LTUtils;
import com.allenor.common.uri.LSUriListener;
import com.allenor.yushunmanager.R;

public class LSBaseFragment extends Fragment {

    protected View mView;
    /**
     * Holds at most one HUD; showNormalHud replaces it and dissmissHud clears it to null so a
     * second dismiss does nothing.
     */
    LTProgressHUD mHud = null;
    /**
     * Bundle keys whose string values must hold decimal animation codes; setAnimType reads them.
     */
    public final String ANIMATION_IN = "ANIMATION_IN";
    public final String ANIMATION_OUT = "ANIMATION_OUT";
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Fires the hook on every switch to visible, so it can run more than once for the same
        // instance.
        if(menuVisible)viewDidAppear();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    /**
     * Empty hook for subclasses, called from setMenuVisibility(true).
     */
    public void viewDidAppear(){}

    public void showNormalHud()
    {
        // Dismisses any HUD already shown first, so the old dialog is not left on screen without a
        // reference.
        dissmissHud();
        mHud = LTUtils.showProcessDialog(getActivity(), null);
    }
    public void dissmissHud()
    {
        if (mHud != null) {
            mHud.dismiss();
            mHud = null;
        }
    }
    public void showMessage(final int rid){
        // Posting to the UI thread lets background callbacks call this; getActivity() is read
        // again inside run, so the fragment must still be attached when the Runnable runs.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LSSimpleToast.info(getActivity(), getResources().getString(rid), "{fa-check-square}");
            }
        });
    }
    public void showMessage(final String message){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LSSimpleToast.info(getActivity(), message, "{fa-check-square}");
            }
        });
    }
    public void showMessage(final String message, final LSSimpleToast.BGToast type){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The BGToast type picks the background style instead of the fixed check icon used
                // by the one-argument overloads.
                LSSimpleToast.configBG(type, message);
            }
        });
    }
    public void showMessage(final int rid, final LSSimpleToast.BGToast type){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LSSimpleToast.configBG(type, rid);
            }
        });
    }
    public void showNetworkError(){
        showMessage(R.string.toast_network_error, LSSimpleToast.BGToast.ERROR);
    }

    public void back(){
        // Pops the host's support fragment back stack rather than finishing the activity.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    public void startActivity(Activity toActivity, String url){
        // The cast requires the given activity to be an LSBaseFragmentActivity, or it throws
        // ClassCastException.
        LSUriListener lsUriListener = new LSUriListener((LSBaseFragmentActivity)toActivity);
        lsUriListener.doExec(url);
        Bundle bundle = lsUriListener.getBundle();
        // If no Bundle comes back, the default right-in/left-out pair is still applied, so every
        // URL launch gets an animation.
        if(bundle != null){
            setAnimType(bundle);
        }else{
            setAnimInType(0, 0);
        }

    }

    public void startActivity(Class<?> toClsActivity,Bundle bundle){
        Intent intent = new Intent(getActivity(), toClsActivity);
        if(bundle!=null)
        {
            intent.putExtras(bundle);
            // The start comes before setAnimType because overridePendingTransition applies to the
            // transition just requested.
            getActivity().startActivity(intent);
            setAnimType(bundle);
        }else{
            // No override here; if the host is an LSBaseFragmentActivity, its
            // startActivity(Intent) applies the default pair when extras are null.
            getActivity().startActivity(intent);
        }

    }
    /**
     * Starts through the activity, so the result arrives in the activity's onActivityResult rather
     * than this fragment's, and no transition override is applied.
     */
    public void startActivityForResult(Class<?> toClsActivity,Bundle bundle,int requestCode){
        Intent intent = new Intent(getActivity(), toClsActivity);
        if(bundle!=null)
        {
            intent.putExtras(bundle);
            getActivity().startActivityForResult(intent, requestCode);
        }else{
            getActivity().startActivityForResult(intent,requestCode);
        }

    }
    /**
     * Example: ANIMATION_IN "1" and ANIMATION_OUT missing give inType 1 and outType 0, so
     * setAnimInType uses zoom_in to enter and the default code 4, out_from_left, to exit.
     * Non-numeric text makes Integer.valueOf throw NumberFormatException.
     */
    private void setAnimType(Bundle bundle){
        String strinType = bundle.getString(ANIMATION_IN,"");
        String stroutType = bundle.getString(ANIMATION_OUT, "");
        int inType =0;
        int outType = 0;
        if(strinType != null && !strinType.equals("")){
            inType = Integer.valueOf(strinType);
        }
        if(stroutType != null && !stroutType.equals("")){
            outType = Integer.valueOf(stroutType);
        }
        setAnimInType(inType, outType);
    }
    // 0 selects the default: enter from the right, exit to the left
    private void setAnimInType(int enterType, int exitType){
        enterType = (enterType == 0) ? 7 : enterType;
        exitType = (exitType == 0) ? 4 : exitType;
        getActivity().overridePendingTransition(getAnimId(enterType), getAnimId(exitType));
    }
    // 0 selects the default: enter from the left, exit to the right
    private void setAnimOutType(int enterType, int exitType){
        enterType = (enterType == 0) ? 8 : enterType;
        exitType = (exitType == 0) ? 3 : exitType;
        getActivity().overridePendingTransition(getAnimId(enterType), getAnimId(exitType));
    }
    // Maps an animation type code to its resource id; unknown codes are returned unchanged
    private int getAnimId(int animType){
        // Starting from the code itself is what lets an unmatched value pass through, so a caller
        // can pass a raw anim resource id.
        int resId = animType;
        switch (animType){
            case -1:
                // 0 tells overridePendingTransition to use no animation for that side.
                resId = 0;
                break;
            case 1:
                resId = R.anim.zoom_in;
                break;
            case 2:
                resId = R.anim.zoom_out;
                break;
            case 11:
                resId = R.anim.alpha_in;
                break;
            case 12:
                resId = R.anim.alpha_out;
                break;

            case 9:
                resId = R.anim.in_from_top;
                break;
            case 5:
                resId = R.anim.out_from_top;
                break;
            case 8:
                resId = R.anim.in_from_left;
                break;
            case 4:
                resId = R.anim.out_from_left;
                break;
            case 10:
                resId = R.anim.in_from_bottom;
                break;
            case 6:
                resId = R.anim.out_from_bottom;
                break;
            case 7:
                resId = R.anim.in_from_right;
                break;
            case 3:
                resId = R.anim.out_from_right;
                break;
        }
        return resId;
    }
    /**
     * Static, so one timestamp is shared by every instance of this class.
     */
    private static long lastClickTime;
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: a click at 1000 ms returns false and records 1000; a click at 1300 gives 300
        // and returns true without updating the timestamp; a click at 1600 gives 600, returns
        // false and records 1600. A zero or negative gap also returns false and resets the
        // timestamp.
        if (0 < timeD&&timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
