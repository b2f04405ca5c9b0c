/*
 * The constructors capture the context, the source tag and the hosting fragment once; subclasses
 * then call initViews and fillData. The lifecycle hooks do nothing by default, so a view overrides
 * only the ones it needs.
 */
package com.zalneno.smw.service.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalneno.smw.ui.activity.BaseActivity;
import com.zalneno.smw.ui.activity.MainActivity;
import com.zalneno.smw.ui.fragment.BaseFragment;

/**
 * Base of the group views. The page that shows the view (its pushes and requests go through it)
 * is MainActivity's active page, or the activity's current fragment elsewhere. Subclasses inflate
 * their layout in initViews when no root was given.
 */
public abstract class AbsServiceView implements ServiceView {

    protected Context context;
    protected View root;
    protected BaseFragment fragment;
    protected String from;

    public AbsServiceView(Context context, String from) {
        this.context = context;
        this.from = from;
        // The fragment is read at construction, so a view keeps whichever fragment was active or
        // current then; any other context leaves it null.
        if (context instanceof MainActivity) {
            fragment = ((MainActivity) context).activeFragment;
        } else if (context instanceof BaseActivity) {
            fragment = ((BaseActivity) context).currentFragment;
        }
    }

    public AbsServiceView(View root, String from) {
        this(root.getContext(), from);
        // root is set after the delegated constructor, so subclass constructors that call
        // initViews next already see it and reuse it.
        this.root = root;
    }

    protected abstract void initViews();

    @Override
    public abstract void fillData(Object data, int screenwidth);

    @Override
    public View getView() {
        return root;
    }

    public Activity getActivity() {
        return context instanceof Activity ? (Activity) context : fragment.getActivity();
    }

    @Override
    public void refreshContent(ServiceViewManager svm, int location) {
        // Reports the refresh as done at once so the manager is not left waiting; a view that
        // reloads data can override this.
        svm.onRefreshDone(location);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void logout() {
    }
}
