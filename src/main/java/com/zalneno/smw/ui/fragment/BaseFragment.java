/*
 * Abstract base for the app's fragments. onAttach caches the host activity as mContext, the
 * fragment manager, and a fresh Bundle and JSONObject. onActivityCreated then runs the subclass's
 * findView before setListener, so views are bound before listeners use them. onResume marks this
 * fragment as the host BaseActivity's currentFragment, and onDestroy hands that role to the
 * fragment on top of the back stack. pushFragment replaces the container's content and records a
 * back-stack entry named and tagged by class simple name, which onDestroy and
 * clearAllBackStackFragment rely on, while popBack removes entries.
 */
package com.zalneno.smw.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.ui.activity.BaseActivity;
import com.zalneno.smw.ui.activity.RegistTypeActivity;
import com.zalneno.smw.utils.LogUtil;
import com.zalneno.smw.utils.ResUtil;

import org.json.JSONObject;

public abstract class BaseFragment extends Fragment {

    private static final String      TAG       = "BaseFragment";
    protected Context                mContext;
    protected Bundle                 bundle;
    protected JSONObject             jsonObject;

    protected FragmentManager        fragmentManager;

    protected View                   containerView;
    protected String                 titleName;

    public final static String       VPCONTENT_FLAG = "#vpcontent";

    public void setTitleName( String title ) {
        this.titleName = title;
    }

    public String getTitleName() {
        return titleName;
    }

    public BaseFragment() {
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach( Activity activity ) {
        fragmentManager = this.getFragmentManager();
        // mContext is the hosting activity. pushFragment and clearAllBackStackFragment later cast
        // it to FragmentActivity.
        mContext = getActivity();
        // Both objects are recreated on every attach, so their contents do not survive a detach
        // and reattach.
        bundle = new Bundle();
        jsonObject = new JSONObject();

        super.onAttach(activity);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState ) {
        // Subclasses rely on this order: findView assigns the fields that setListener then uses,
        // e.g. AboutFragment's tvTel.
        findView();
        setListener();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * fragment 中findView方法
     */
    protected abstract void findView();

    /**
     * fragment中设置监听方法
     */
    protected abstract void setListener();

    /**
     * fragment中实现返回键
     * @param keyCode
     * @param event
     * @return
     */
    public abstract boolean onkeyDown( int keyCode, KeyEvent event );

    @Override
    public void onResume() {

        LogUtil.logE(TAG, "onResume( )  ......." + this.getClass().getName());
        FragmentActivity fa = getActivity();
        // Only BaseActivity hosts track the current fragment. Other hosts skip this step.
        if (fa instanceof BaseActivity)
            ((BaseActivity) fa).currentFragment = BaseFragment.this;
        // The page name is requested but its value is not used.
        getUmsAgentPageName();

        super.onResume();
    }

    public abstract String getUmsAgentPageName();

    @Override
    public void onPause() {

        super.onPause();
    }

    /**
     * 设置友盟时间统计
     * @param tongJiName
     */
    protected void setFragmentYouMengTongJi( @NonNull String tongJiName ) {
        // A null or empty name becomes "", so the tracker call always receives a string.
        if (tongJiName == null || tongJiName.equals("")) {
            tongJiName = "";
        }
        // The host must be a BaseActivity, or this cast throws.
        BaseActivity mainAc = (BaseActivity) getActivity();
        mainAc.getYouMengInstance().setYouMentShiJianTongJi(mainAc.getApplicationContext(), tongJiName);
    }

    @Override
    public void onDestroy() {

        FragmentActivity fa = getActivity();
        if (fa instanceof BaseActivity) {
            // On destroy, currentFragment is moved to the fragment whose tag matches the top
            // back-stack entry's name (pushFragment tags each fragment so). It becomes null if none
            // matches, and is left unchanged when the stack is empty.
            int stackcount = getActivity().getSupportFragmentManager().getBackStackEntryCount();

            if (stackcount > 0) {
                String stackname = getActivity().getSupportFragmentManager()
                        .getBackStackEntryAt(stackcount - 1)
                        .getName();
                ((BaseActivity) fa).currentFragment = (BaseFragment) getActivity().getSupportFragmentManager()
                        .findFragmentByTag(stackname);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    public void popBack() {
        popBack(1);
    }

    /**
     * Pops stackCount entries, one per loop pass. A count of zero or below pops nothing.
     */
    public void popBack( int stackCount ) {
        // getFragmentManager returns null once the fragment is detached. In that case the method
        // only logs and returns.
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            Log.i(TAG, this.getClass().getSimpleName() + " >> FragmentManager is null");
            return;
        }
        while (stackCount > 0) {
            // popBackStack only queues the pop, so the entries are removed after this method
            // returns, not during the loop.
            fm.popBackStack();
            stackCount--;
        }
    }

    /**
     * 弹出fragment栈中所有内容
     * @param fragmentName
     *        指定Fragment名字
     */
    public void clearAllBackStackFragment( String fragmentName ) {
        ((FragmentActivity) mContext).getSupportFragmentManager().popBackStackImmediate(fragmentName,
                                                                                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * 跳转fragment
     * @param resid
     * @param frag
     */
    public void pushFragment( int resid, Fragment frag ) {
        // Does nothing before attach, when mContext is still null, or when there is no fragment.
        if (frag == null || mContext == null) {
            return;
        }
        FragmentTransaction ft = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();

        // The entry is named after the fragment's simple class name, which
        // clearAllBackStackFragment can pass to pop back to and including it. The fragment is
        // tagged with the same name, so onDestroy finds the one on top by the entry's name.
        ft.addToBackStack(frag.getClass().getSimpleName());
        ft.replace(resid, frag, frag.getClass().getSimpleName());
        // Allowing state loss lets the push run even after the host has saved its state. Such a
        // push may then be missing when that state is restored.
        ft.commitAllowingStateLoss();
    }

    public void pushFragment( Fragment frag ) {
        // The container is chosen by host type: registration screens use their own frame, and
        // every other host uses fragment_container.
        if (getActivity() instanceof RegistTypeActivity) {
            pushFragment(ResUtil.getResofR(getActivity()).getId("regist_type_frame_layout"), frag);
        } else {
            pushFragment(ResUtil.getResofR(getActivity()).getId("fragment_container"), frag);
        }

    }

    /**
     * 判断是否有网
     * @return boolean true 有网 false 无网
     */
    public boolean isNetwrokAvaiable() {
        Context context = getActivity();
        // Reports no network while the fragment is detached and has no activity.
        if(context == null){
        	return false;
        }
        
        // The application object must be AppContext, which holds the cached network flag read
        // below.
        AppContext ap = (AppContext) context.getApplicationContext();

        return ap.getNetworkAvailable();
    }

    /**
     * Detaches a view from its current parent so it can be added elsewhere. A view with no parent
     * is left as it is.
     */
    public static void removeParent( View view ) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }
}
